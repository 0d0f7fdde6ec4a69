/*
 * Swing tree model that keeps a root Symbol and a Vector of tree model listeners; getRoot,
 * getChildCount, getIndexOfChild, isLeaf and getChild return fixed values rather than reading the
 * root.
 */
package com.mellabex.apps.vizualizeit.swing.tree;

import com.mellabex.apps.vizualizeit.db.Symbol;

import java.util.Vector;

import javax.swing.event.TreeModelListener;

public class ClassBrowserTreeModel implements javax.swing.tree.TreeModel
{
	protected Vector theTreeModelListeners;
	protected Symbol theRoot;
	
	public ClassBrowserTreeModel(Symbol newRoot)
	{
		theRoot = newRoot;
		theTreeModelListeners = new Vector();		
	}

	public java.lang.Object getChild(java.lang.Object parent, int index)
	{
		Symbol node = (Symbol)parent;
		// Case 5 has no break and falls into case 7, so category 5 prints the message twice; every
		// category returns null.
		switch(node.getCat())
		{
			case 5:
				System.err.println("meth");
			case 7:
				System.err.println("meth");
		}
		return null;
	}

	public int getChildCount(java.lang.Object parent)
	{
		return -1;
	}

	public int getIndexOfChild(java.lang.Object parent, java.lang.Object child)
	{
		return -1;
	}

	public java.lang.Object getRoot()
	{
		return null;
	}

	public boolean isLeaf(java.lang.Object node)
	{
		return false;
	}

	public void valueForPathChanged(javax.swing.tree.TreePath path, java.lang.Object newValue)
	{
	}
	public void addTreeModelListener(TreeModelListener listener)
	{
		// Vector accepts duplicates, and remove drops only the first equal entry.
		theTreeModelListeners.add(listener);
	}
	public void removeTreeModelListener(TreeModelListener listener)
	{
		theTreeModelListeners.remove(listener);
	}
}
