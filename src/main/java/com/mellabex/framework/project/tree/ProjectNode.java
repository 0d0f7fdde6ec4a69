/*
 * Wraps a Swing tree node so it can be passed through drag-and-drop or clipboard transfer. It
 * offers one flavor, built once for the DefaultMutableTreeNode class, and hands back the wrapped
 * node only when that flavor is requested; getProjectNodeFlavor exposes the same flavor to
 * receivers.
 */
package com.mellabex.framework.project.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.MutableTreeNode;

public class ProjectNode implements Transferable {

	MutableTreeNode node = null;
	static DataFlavor dataFlavors[] = null;

	static {
		dataFlavors = new DataFlavor[1];
		
		try {
			// If the class lookup fails, the slot stays null, so no flavor matches and
			// getTransferData always throws.
			dataFlavors[0] = new DataFlavor(Class.forName("javax.swing.tree.DefaultMutableTreeNode"), "Tree File");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public ProjectNode(MutableTreeNode n) {
		super();
		node = n;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {

		if (!flavor.equals(dataFlavors[0])) 
			throw new UnsupportedFlavorException(flavor);
			
		return node;
	}
	
	public DataFlavor[] getTransferDataFlavors() {
		return dataFlavors;
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		
		if (flavor.equals(dataFlavors[0]))
			return true;
			
		return false;
	}
	
	public static DataFlavor getProjectNodeFlavor() {
		return dataFlavors[0];
	}
}
