/*
 * Checks that dropping a symbol on the tree frame makes it the tree's root and that the frame
 * accepts the drop as a copy and completes it with success.
 */
package com.mellabex.apps.vizualizeit.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mellabex.apps.vizualizeit.swing.tree.RefSymbol;
import com.mellabex.framework.awt.datatransfer.Transfers;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;

class TreeInternalFrameTest
{
	@Test
	void droppedSymbolBecomesTheRootAndTheDropIsCompleted()
	{
		TreeInternalFrame frame = new TreeInternalFrame("Tree");
		// The tree is taken to be the first component of the content pane.
		JTree tree = (JTree)frame.getContentPane().getComponent(0);
		List<String> calls = new ArrayList<String>();
		// Unlike SymbolDrop, this drop lets its data be read at any time and records the action
		// passed to acceptDrop.
		frame.drop(new DropTargetDropEvent(tree.getDropTarget().getDropTargetContext(), new Point(1, 1),
			DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE)
		{
			public Transferable getTransferable()
			{
				// The dropped data is a symbol named "Shape", with 5 as its second argument.
				return new Transfers(new RefSymbol("Shape", 5));
			}

			public void acceptDrop(int action)
			{
				calls.add("accept " + action);
			}

			public void rejectDrop()
			{
				calls.add("reject");
			}

			public void dropComplete(boolean success)
			{
				calls.add("complete " + success);
			}
		});
		// The root's text must be the dropped symbol's name.
		assertEquals("Shape", tree.getModel().getRoot().toString());
		// shown, not moved: the drag source keeps the symbol
		assertEquals(List.of("accept " + DnDConstants.ACTION_COPY, "complete true"), calls);
	}
}
