/*
 * Tests the 3D graph and its frames against a sample database filled once for the class, reusing
 * EventRecorder and SymbolDrop from Graph2DTest. A click target is found by painting the graph
 * into an image and scanning it for the background colour of a symbol category. The reference test
 * checks the children that setReferences produces, and it checks the layout's ymin before and
 * after a double-click unfolds a node. The frame tests cover drops, the center and fit commands
 * after a pan, and that repeated zoom-out never brings the scale to zero.
 */
package com.mellabex.apps.vizualizeit.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;
import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Graph3DTest
{
	/**
	 * Shared by all tests; created in fill and removed in drop.
	 */
	static SymbolTestDatabase theDb;

	@BeforeAll
	static void fill() throws Exception
	{
		theDb = new SymbolTestDatabase("test_graph3d");
		theDb.fillSample();
	}

	@AfterAll
	static void drop() throws Exception
	{
		theDb.drop();
	}

	@Test
	void clickOnTheDrawnRootSelectsIt() throws Exception
	{
		Graph2DTest.EventRecorder events = new Graph2DTest.EventRecorder();
		Graph3D graph = new Graph3D();
		graph.setSymbolChangeHandler(events);
		graph.setSize(400, 300);
		graph.setRoot(new SymbolTreeNode(theDb.theRootID, theDb.createStatement(), null, true));
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		graph.paint(image.getGraphics());

		// the project is the one node in its category's colour
		int rgb = VInfo.theCatBGColor[1].getRGB();
		// i is a linear pixel index read row by row: x = i % 400 and y = i / 400, so i = 1203 is
		// (3, 3).
		int i = 0;
		while (image.getRGB(i % 400, i / 400) != rgb)
			i++;
		graph.mouseClicked(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0,
			InputEvent.BUTTON1_MASK, i % 400, i / 400, 1, false, MouseEvent.BUTTON1));
		// One click on that pixel must fire one event, and that event selects the root.
		assertEquals(1, events.size());
		assertEquals(theDb.theRootID, events.get(0).getSymbol().getID());
	}

	@Test
	void referenceTreeOfAMethod() throws Exception
	{
		Graph3D graph = new Graph3D();
		// The reference view is set up before the root, so setRoot builds the reference tree.
		graph.setReferences(1, Graph2D.RIGHT);
		SymbolTreeNode circleArea = new SymbolTreeNode(theDb.theCircleAreaID, theDb.createStatement());
		graph.setRoot(circleArea);
		// what it uses, then what uses it
		XRefSymbol[] children = graph.getChildren(circleArea);
		// What the method uses comes before what uses it, and the call outside the project comes
		// last.
		assertArrayEquals(new String[] {"area()", "Math.sqrt(double)"},
			Arrays.stream(children).map(Symbol::getName).toArray());
		// The first child, area(), leads back only to the method it was reached from.
		assertArrayEquals(new int[] {theDb.theCircleAreaID},
			Arrays.stream(graph.getChildren(children[0])).mapToInt(Symbol::getID).toArray());
		// the root and what it references, until one of them is unfolded
		assertEquals(-80, graph.tree.ymin, 1e-3);
		graph.setSize(400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		graph.paint(image.getGraphics());
		// Shape's area(), a method one level below the root
		int rgb = VInfo.theCatBGColor[7].getRGB();
		// Scans backwards from the last pixel, (399, 299), so it finds the lowest and rightmost
		// pixel of the category 7 colour.
		int i = 400 * 300 - 1;
		while (image.getRGB(i % 400, i / 400) != rgb)
			i--;
		// Click count 2 makes this a double-click, which unfolds the node under the pixel.
		graph.mouseClicked(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0,
			InputEvent.BUTTON1_MASK, i % 400, i / 400, 2, false, MouseEvent.BUTTON1));
		// ymin moves from -80 to -140, so the unfolded node adds 60 units of height above the
		// previous top.
		assertEquals(-140, graph.tree.ymin, 1e-3);
	}

	@Test
	void dropOfASymbolShowsItAndCompletesTheDrop() throws Exception
	{
		SymbolTreeNode circle = new SymbolTreeNode(theDb.theCircleID, theDb.createStatement());

		// Both frame kinds must accept a drop, show the dropped symbol as the root and complete
		// the drop with success.
		Graph3DInternalFrame frame = new Graph3DInternalFrame("", new Graph2DTest.EventRecorder());
		Graph2DTest.SymbolDrop drop = new Graph2DTest.SymbolDrop(frame.theGraph, circle);
		SwingUtilities.invokeAndWait(() -> frame.drop(drop));
		assertEquals(theDb.theCircleID, frame.theGraph.theRoot.getID());
		assertEquals(List.of("accept", "complete true"), drop.theCalls);

		GraphInternalFrame plain = new GraphInternalFrame("", new Graph2DTest.EventRecorder());
		Graph2DTest.SymbolDrop plainDrop = new Graph2DTest.SymbolDrop(plain.theGraph, circle);
		SwingUtilities.invokeAndWait(() -> plain.drop(plainDrop));
		assertEquals(theDb.theCircleID, plain.theGraph.theRoot.getID());
		assertEquals(List.of("accept", "complete true"), plainDrop.theCalls);
	}

	@Test
	void centerAndSizeToFitUndoPanAndZoom() throws Exception
	{
		GraphInternalFrame frame = new GraphInternalFrame("", new Graph2DTest.EventRecorder());
		Graph3D graph = frame.theGraph;
		// The graph's parent is the viewport and the viewport's parent is the scroll pane.
		JScrollPane pane = (JScrollPane)graph.getParent().getParent();
		pane.setSize(400, 300);
		// Laying out the pane gives the viewport the size that the center and fit commands
		// measure.
		pane.doLayout();
		graph.setRoot(new SymbolTreeNode(theDb.theRootID, theDb.createStatement(), null, true));
		graph.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());

		graph.setClickOperation(Graph.PAN_OPERATION);
		// A pan press at (100,100) dragged to (150,120) moves the view by 50 and 20.
		graph.mousePressed(new MouseEvent(graph, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 100, 100, 1, false, MouseEvent.BUTTON1));
		graph.mouseDragged(new MouseEvent(graph, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, 150, 120, 1, false, MouseEvent.BUTTON1));
		// The click operation switches to zoom-in before the release, so the release is handled
		// under zoom-in.
		graph.setClickOperation(Graph.ZOOMIN_OPERATION);
		graph.mouseReleased(new MouseEvent(graph, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, 150, 120, 1, false, MouseEvent.BUTTON1));

		// The commands are sent through actionPerformed, in the same way a menu would send them.
		frame.actionPerformed(new ActionEvent(frame, 0, VCommands.GRAPH_CENTER_COMMAND));
		frame.actionPerformed(new ActionEvent(frame, 0, VCommands.GRAPH_FIT_TO_COMMAND));
		JViewport view = pane.getViewport();
		// The center is half the viewport size, using integer division.
		assertEquals(view.getWidth() / 2, graph.theCenterX);
		assertEquals(view.getHeight() / 2, graph.theCenterY);
		// After the fit, the scale equals xfac.
		assertEquals(graph.xfac, graph.scale);
	}

	@Test
	void zoomOutStopsBeforeTheGraphVanishes() throws Exception
	{
		// The graph gets its size before the root here, as in the click test.
		Graph3D graph = new Graph3D();
		graph.setSize(400, 300);
		graph.setRoot(new SymbolTreeNode(theDb.theRootID, theDb.createStatement(), null, true));
		graph.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
		graph.setClickOperation(Graph.ZOOMOUT_OPERATION);

		// Thirty zoom-out releases at one point must still leave a positive scale.
		for (int i = 0; i < 30; i++)
			graph.mouseReleased(new MouseEvent(graph, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, 100, 100, 1, false, MouseEvent.BUTTON1));
		assertTrue(graph.scale > 0);

		// and a long drag
		graph.sizeToFit();
		// Under zoom-out, a press at x 50 dragged to x 350 is a 300-pixel horizontal drag, and the
		// scale must still stay above zero.
		graph.mousePressed(new MouseEvent(graph, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 50, 100, 1, false, MouseEvent.BUTTON1));
		graph.mouseDragged(new MouseEvent(graph, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, 350, 100, 1, false, MouseEvent.BUTTON1));
		assertTrue(graph.scale > 0);
	}
}
