/*
 * Fixed text node that groups child tree nodes; children arrive through addChild or addAll and are
 * kept in insertion order with no lazy loading.
 */
package com.mellabex.apps.vizualizeit.swing.tree;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

class LabelTreeNode implements TreeNode
{

	protected String theLabel;
	protected Vector theChildren;
	protected TreeNode theParent;

	public LabelTreeNode(String label, TreeNode newParent)
	{
		theLabel = label;
		theChildren = new Vector();
		theParent = newParent;
	}
	
	public void addChild(TreeNode child)
	{
		theChildren.addElement(child);
	}
	public void addAll(TreeNode[] children)
	{
		// Appends in array order and keeps duplicates; an empty array adds nothing.
		for(int i = 0; i < children.length; i++)
		{
			theChildren.addElement(children[i]);
		}
	}

	public Enumeration children()
	{
		return theChildren.elements();
	}

	public boolean getAllowsChildren()
	{
		return true;
	}

	public TreeNode getChildAt(int childIndex)
	{
		return (TreeNode)theChildren.elementAt(childIndex);
	}

	public int getChildCount()
	{
		return theChildren.size();
	}

	public int getIndex(TreeNode node)
	{
		// Matches by equals and returns -1 when the node is not a child.
		return theChildren.indexOf(node);
	}

	public TreeNode getParent()
	{
		return theParent;
	}

	public boolean isLeaf()
	{
		return theChildren.size() == 0;
	}

	public String toString()
	{
		return theLabel;
	}
}
