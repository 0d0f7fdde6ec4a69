/*
 * Wraps a Symbol as a Swing TreeNode whose children are group label nodes: "Classes" for category
 * 5 children, "Methods" for category 7 children, and, for a category 5 symbol only, "Super-class"
 * and "Sub-classes" from its references. The root builds its groups in its constructor. Every
 * other node builds them the first time a child, count, index or leaf query reaches it.
 */
package com.mellabex.apps.vizualizeit.swing.tree;

import com.mellabex.apps.vizualizeit.db.Symbol;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class ClassBrowserTreeNode implements TreeNode
{
	protected Symbol theSymbol;
	protected TreeNode theParentTreeNode;
	protected boolean isRoot;
	protected Vector theChildren;
	/**
	 * Stays false until createSubNodes finishes, and each child accessor checks it first.
	 */
	protected boolean theLoaded = false;

	public ClassBrowserTreeNode(Symbol newSymbol)
	{
		theSymbol = newSymbol;
		isRoot = true;
		// The root loads at once; nodes made by the second constructor defer loading.
		createSubNodes();	
	}
	
	public ClassBrowserTreeNode(Symbol newSymbol, TreeNode newTreeParent)
	{
		theSymbol = newSymbol;
		theParentTreeNode = newTreeParent;
		isRoot = false;
	}

	protected void createSubNodes()
	{
		// Starting with a new Vector means a second build replaces the groups rather than adding
		// to them.
		theChildren = new Vector();
		
		if(theSymbol.hasChildren(5))
		{
			LabelTreeNode classes = new LabelTreeNode("Classes", this);
			Symbol[] symbols = theSymbol.getChildren(5);
			ClassBrowserTreeNode[] nodes  = new ClassBrowserTreeNode[symbols.length];
			for(int i = 0; i < nodes.length; i++)
			{
				// Each symbol node's parent is the label node, not this node, so getParent walks
				// up through the group.
				nodes[i] = new ClassBrowserTreeNode(symbols[i], classes);		
			}
			classes.addAll(nodes);
			theChildren.addElement(classes);
		}


		if(theSymbol.hasChildren(7))
		{
			LabelTreeNode meths = new LabelTreeNode("Methods", this);
			Symbol[] symbols = theSymbol.getChildren(7);
			ClassBrowserTreeNode[] nodes  = new ClassBrowserTreeNode[symbols.length];
			for(int i = 0; i < nodes.length; i++)
			{
				nodes[i] = new ClassBrowserTreeNode(symbols[i], meths);		
			}
			meths.addAll(nodes);
			theChildren.addElement(meths);
		}
		
		// Example: a class with two nested classes and one super-class ends with the groups
		// Classes and Super-class, so getChildAt(1) returns Super-class.
		switch(theSymbol.getCat())
		{
			case 5:
				{
					Symbol[] symbols = theSymbol.getRefs(2);
					if(symbols.length > 0)
					{
						LabelTreeNode supers = new LabelTreeNode("Super-class", this);
						ClassBrowserTreeNode[] nodes  = new ClassBrowserTreeNode[symbols.length];
					
						for(int i = 0; i < nodes.length; i++)
						{
							nodes[i] = new ClassBrowserTreeNode(symbols[i], supers);		
						}
						supers.addAll(nodes);
						theChildren.addElement(supers);
					}

					symbols = theSymbol.getRefs(3);
					if(symbols.length > 0)
					{
						LabelTreeNode subs = new LabelTreeNode("Sub-classes", this);
						ClassBrowserTreeNode[] nodes  = new ClassBrowserTreeNode[symbols.length];
					
						for(int i = 0; i < nodes.length; i++)
						{
							nodes[i] = new ClassBrowserTreeNode(symbols[i], subs);		
						}
						subs.addAll(nodes);
						theChildren.addElement(subs);
					}
				}
			break;
		}
		
		// Set only after all groups exist, so later queries reuse the Vector.
		theLoaded = true;
	}

	public Enumeration children()
	{
		if(!theLoaded)
		{
			createSubNodes();	
		}
		return theChildren.elements();
	}

	public boolean getAllowsChildren()
	{
		return true;
	}

	public TreeNode getChildAt(int childIndex)
	{
		if(!theLoaded)
		{
			createSubNodes();	
		}
		return (TreeNode)theChildren.elementAt(childIndex);
	}

	public int getChildCount()
	{
		if(!theLoaded)
		{
			createSubNodes();	
		}
		return theChildren.size();
	}

	public int getIndex(TreeNode node)
	{
		if(!theLoaded)
		{
			createSubNodes();	
		}
		return theChildren.indexOf(node);
	}

	public TreeNode getParent()
	{
		// The root reports itself as its parent instead of null.
		return isRoot?this:theParentTreeNode;
	}

	public boolean isLeaf()
	{
		if(!theLoaded)
		{
			createSubNodes();	
		}
		// A symbol with no groups is a leaf; this query also triggers the lazy build.
		return theChildren.size() == 0;
	}

	public String toString()
	{
		return theSymbol.getName();
	}
}
