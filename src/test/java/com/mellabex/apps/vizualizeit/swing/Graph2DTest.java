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

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JScrollPane;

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
		public void addSymbolChangeListener(SymbolChangeListener listener) {}
		public void removeSymbolChangeListener(SymbolChangeListener listener) {}
		public void fireSymbolChangedEvent(SymbolEvent event)
		{
			add(event);
		}
	}

	Graph2D theGraph;
	EventRecorder theEvents = new EventRecorder();

	@BeforeAll
	static void fill() throws Exception
	{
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
		theGraph.setSymbolChangeHandler(theEvents);
		theGraph.setSize(600, 400);
		paint();
	}

	void paint()
	{
		theGraph.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	MouseEvent click(int id, int x, int y, int count)
	{
		return new MouseEvent(theGraph, id, 0, InputEvent.BUTTON1_MASK, x, y, count, false, MouseEvent.BUTTON1);
	}

	/** x and y inside the first child of the root (package shapes). */
	int childX()
	{
		return 10 + theGraph.theOffsets[0] + theGraph.theOuterPadX + 2;
	}

	int childY()
	{
		return theGraph.theLabelHeight + theGraph.theOuterPadY + 2 * theGraph.theInnerPadY + 2;
	}

	@Test
	void firstPickSelectsTheSymbol()
	{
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
		TreeID shapes = new TreeID(theDb.thePackageID, theDb.theRootID, 1);
		theGraph.mouseClicked(click(MouseEvent.MOUSE_CLICKED, childX(), childY(), 2));
		assertTrue(theGraph.theExpanded.contains(shapes));

		paint();
		theGraph.mouseClicked(click(MouseEvent.MOUSE_CLICKED, childX(), childY(), 2));
		assertFalse(theGraph.theExpanded.contains(shapes));
	}

	@Test
	void sizeToFitScalesTheGraphIntoItsView()
	{
		JScrollPane pane = new JScrollPane(theGraph);
		pane.setSize(800, 600);
		pane.doLayout();
		paint();
		theGraph.sizeToFit();
		assertTrue(theGraph.scale > 0);
		assertTrue(theGraph.theWidth * theGraph.scale <= pane.getViewport().getWidth()
			&& theGraph.theHeight * theGraph.scale <= pane.getViewport().getHeight());
	}
}
