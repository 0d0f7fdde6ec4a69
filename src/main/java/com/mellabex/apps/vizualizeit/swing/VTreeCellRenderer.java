package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the main tree: symbols are shown by their HTML name, so that
 * the parameter types of methods stand out; projects as the default
 * renderer shows them.
 */
public class VTreeCellRenderer extends DefaultTreeCellRenderer
{
	public Component getTreeCellRendererComponent(JTree tree, Object value,
		boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof SymbolTreeNode)
		{
			setText(((SymbolTreeNode)value).getHTMLName());
		}
		return this;
	}
}
