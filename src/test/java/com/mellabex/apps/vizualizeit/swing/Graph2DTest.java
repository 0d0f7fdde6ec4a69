/*
 * Tests the 2D symbol graph, the Tree2D view and the 2D graph frame against a sample symbol
 * database that is filled once for the class and dropped after the last test. Before each test a
 * containment graph rooted at the project is built, sized 600 by 400 and painted once into an
 * off-screen image. Each simulated click is computed from the graph's offset, padding and
 * label-height fields and passed straight to its mouse methods. EventRecorder keeps the symbol
 * events the graph fires so tests can count and inspect them. SymbolDrop lets a test check that a
 * frame accepts a drop before reading its data and then completes it.
 */
package com.mellabex.apps.vizualizeit.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;
import com.mellabex.apps.vizualizeit.swing.event.SymbolChangeListener;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.graph.TreeID;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;
import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.swing.menu.MenuItemGroup;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Graph2DTest
{
	static SymbolTestDatabase theDb;

	/** Keeps the symbol events fired, for the graph tests. */
	@SuppressWarnings("serial")
	static class EventRecorder extends Vector<SymbolEvent> implements SymbolChangeHandler
	{
		/**
		 * Registration is ignored, so fired events go nowhere but into this vector.
		 */
		public void addSymbolChangeListener(SymbolChangeListener listener) {}
		public void removeSymbolChangeListener(SymbolChangeListener listener) {}
		public void fireSymbolChangedEvent(SymbolEvent event)
		{
			// Events are appended in firing order, so size() counts them and get(0) is the first
			// one fired.
			add(event);
		}
	}

	/**
	 * The drop of a symbol from another program on a graph: as the platform's
	 * drop, its data can be read only once the drop is accepted. Keeps the
	 * calls the frame makes on it.
	 */
	static class SymbolDrop extends DropTargetDropEvent
	{
		/**
		 * Names of the accept, reject and complete calls, in the order the frame made them; the
		 * data check in getTransferable reads this list.
		 */
		List<String> theCalls = new ArrayList<String>();
		/**
		 * The object wrapped in Transfers and handed back as the drop's data.
		 */
		Object theSymbol;

		SymbolDrop(Component graph, Object symbol)
		{
			// The graph must already have a DropTarget, since its context is required here; the
			// drop lands at (1,1) as a move, with copy or move allowed by the source.
			super(graph.getDropTarget().getDropTargetContext(), new Point(1, 1),
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE);
			theSymbol = symbol;
		}

		public Transferable getTransferable()
		{
			return new Transfers(theSymbol)
			{
				public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
				{
					// Reading the data before acceptDrop fails with InvalidDnDOperationException,
					// so a frame that reads first can never reach "complete true".
					if (!theCalls.contains("accept"))
						throw new InvalidDnDOperationException("No drop current");
					return super.getTransferData(flavor);
				}
			};
		}

		/**
		 * Records only that the drop was accepted, not the action, so these tests do not check
		 * whether it is a copy or a move.
		 */
		public void acceptDrop(int action)
		{
			theCalls.add("accept");
		}

		public void rejectDrop()
		{
			theCalls.add("reject");
		}

		public void dropComplete(boolean success)
		{
			// Keeps the success flag in the text, so a test can compare against "complete true".
			theCalls.add("complete " + success);
		}
	}

	/**
	 * Rebuilt by makeGraph before every test.
	 */
	Graph2D theGraph;
	/**
	 * JUnit 5 makes a new test instance for each test method by default, so each test starts with
	 * an empty recorder.
	 */
	EventRecorder theEvents = new EventRecorder();

	@BeforeAll
	static void fill() throws Exception
	{
		// Each test class here uses its own database name.
		theDb = new SymbolTestDatabase("test_graph2d");
		theDb.fillSample();
	}

	@AfterAll
	static void drop() throws Exception
	{
		theDb.drop();
	}

	/** A containment graph of the sample project, painted once. */
	@BeforeEach
	void makeGraph() throws Exception
	{
		theGraph = new Graph2D();
		theGraph.setView(Graph2D.CONTAINMENT_VIEW);
		theGraph.setRoot(new SymbolTreeNode(theDb.theRootID, theDb.createStatement(), null, true));
		// The recorder is set before painting and before any click, so it receives every event the
		// tests trigger.
		theGraph.setSymbolChangeHandler(theEvents);
		// Same size as the image paint() draws into.
		theGraph.setSize(600, 400);
		paint();
	}

	void paint()
	{
		// The drawn image is thrown away; tests only need the painting to have run.
		theGraph.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	MouseEvent click(int id, int x, int y, int count)
	{
		// A left-button event with the given id, position and click count, time 0 and no popup
		// trigger.
		return new MouseEvent(theGraph, id, 0, InputEvent.BUTTON1_MASK, x, y, count, false, MouseEvent.BUTTON1);
	}

	/** x and y inside the first child of the root (package shapes). */
	int childX()
	{
		// Sums 10, the first offset and the outer horizontal padding, then goes 2 pixels further
		// in; with an offset of 20 and a padding of 5 this gives 10 + 20 + 5 + 2 = 37.
		return 10 + theGraph.theOffsets[0] + theGraph.theOuterPadX + 2;
	}

	int childY()
	{
		// Below the label, the outer vertical padding and two inner paddings, plus 2 pixels, so
		// the point lands just inside the child's top edge.
		return theGraph.theLabelHeight + theGraph.theOuterPadY + 2 * theGraph.theInnerPadY + 2;
	}

	@Test
	void firstPickSelectsTheSymbol()
	{
		// A single press on the package must fire exactly one event, and that event carries the
		// package's ID.
		theGraph.mousePressed(click(MouseEvent.MOUSE_PRESSED, childX(), childY(), 1));
		assertEquals(1, theEvents.size());
		assertEquals(theDb.thePackageID, theEvents.get(0).getSymbol().getID());

		// picking it again changes nothing
		theGraph.mousePressed(click(MouseEvent.MOUSE_PRESSED, childX(), childY(), 1));
		assertEquals(1, theEvents.size());
	}

	@Test
	void doubleClickExpandsAndCollapses()
	{
		// The key the graph keeps in theExpanded for the package as the root's child.
		TreeID shapes = new TreeID(theDb.thePackageID, theDb.theRootID, 1);
		theGraph.mouseClicked(click(MouseEvent.MOUSE_CLICKED, childX(), childY(), 2));
		assertTrue(theGraph.theExpanded.contains(shapes));

		// Painted again after the first double-click expands the package; a second double-click at
		// the same point must collapse it.
		paint();
		theGraph.mouseClicked(click(MouseEvent.MOUSE_CLICKED, childX(), childY(), 2));
		assertFalse(theGraph.theExpanded.contains(shapes));
	}

	@Test
	void zoomOutStopsBeforeTheGraphVanishes()
	{
		// Six zoom-out presses at (5,5); the scale must stay above zero and the preferred size
		// must keep a positive width and height.
		theGraph.setClickOperation(Graph.ZOOMOUT_OPERATION);
		for (int i = 0; i < 6; i++)
			theGraph.mousePressed(click(MouseEvent.MOUSE_PRESSED, 5, 5, 1));
		assertTrue(theGraph.scale > 0);
		assertTrue(theGraph.getPreferredSize().width > 0 && theGraph.getPreferredSize().height > 0);
	}

	@Test
	void sizeToFitScalesTheGraphIntoItsView()
	{
		// The scroll pane gives the graph a viewport, which sizeToFit measures against.
		JScrollPane pane = new JScrollPane(theGraph);
		pane.setSize(800, 600);
		// Laying out the pane gives the viewport its real size before the fit.
		pane.doLayout();
		paint();
		theGraph.sizeToFit();
		assertTrue(theGraph.scale > 0);
		// The graph's extent times the scale must fit inside the viewport in both directions.
		assertTrue(theGraph.theWidth * theGraph.scale <= pane.getViewport().getWidth()
			&& theGraph.theHeight * theGraph.scale <= pane.getViewport().getHeight());
	}

	@Test
	void dropOfASymbolShowsItAndCompletesTheDrop() throws Exception
	{
		// The frame gets an empty title and the shared recorder.
		Graph2DInternalFrame frame = new Graph2DInternalFrame("", theEvents);
		SymbolDrop drop = new SymbolDrop(frame.theGraph, new SymbolTreeNode(theDb.theCircleID, theDb.createStatement()));
		// invokeAndWait runs the drop on the event dispatch thread and blocks until it has
		// finished, so the assertions see its result.
		SwingUtilities.invokeAndWait(() -> frame.drop(drop));
		assertEquals(theDb.theCircleID, frame.theGraph.getRoot().getID());
		// The drop must be accepted before its data is read and completed with success, and never
		// rejected.
		assertEquals(List.of("accept", "complete true"), drop.theCalls);
	}

	@Test
	void graphFrameHasItsOptionsMenu()
	{
		// The frame must offer exactly one menu group, named Options.
		MenuItemGroup[] groups = new Graph2DInternalFrame("", theEvents).getMenus().getMenuItemGroups();
		assertEquals(1, groups.length);
		assertEquals("Options", groups[0].getName());
	}

	@Test
	void pickInTheTreeSelectsAChildOfTheRoot() throws Exception
	{
		// Built and painted the same way as the graph in makeGraph, so the same hit arithmetic
		// finds the root's first child.
		Tree2D tree = new Tree2D();
		tree.setView(Tree2D.CONTAINMENT_VIEW);
		tree.setRoot(new SymbolTreeNode(theDb.theRootID, theDb.createStatement(), null, true));
		tree.setSymbolChangeHandler(theEvents);
		tree.setSize(600, 400);
		tree.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics());

		// the first child of the root, on the root's row
		tree.mousePressed(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK,
			10 + tree.theOffsets[0] + tree.theOuterPadX + 2,
			tree.theLabelHeight + tree.theOuterPadY + 2 * tree.theInnerPadY + 2, 1, false, MouseEvent.BUTTON1));
		// The pick fires one event, and that event selects the package.
		assertEquals(1, theEvents.size());
		assertEquals(theDb.thePackageID, theEvents.get(0).getSymbol().getID());
	}
}
