package com.mellabex.apps.vizualizeit.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;
import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Graph3DTest
{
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
		int i = 0;
		while (image.getRGB(i % 400, i / 400) != rgb)
			i++;
		graph.mouseClicked(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0,
			InputEvent.BUTTON1_MASK, i % 400, i / 400, 1, false, MouseEvent.BUTTON1));
		assertEquals(1, events.size());
		assertEquals(theDb.theRootID, events.get(0).getSymbol().getID());
	}

	@Test
	void referenceTreeOfAMethod() throws Exception
	{
		Graph3D graph = new Graph3D();
		graph.setReferences(1, Graph2D.RIGHT);
		SymbolTreeNode circleArea = new SymbolTreeNode(theDb.theCircleAreaID, theDb.createStatement());
		graph.setRoot(circleArea);
		// what it uses, then what uses it
		XRefSymbol[] children = graph.getChildren(circleArea);
		assertArrayEquals(new String[] {"area()", "Math.sqrt(double)"},
			Arrays.stream(children).map(Symbol::getName).toArray());
		assertArrayEquals(new int[] {theDb.theCircleAreaID},
			Arrays.stream(graph.getChildren(children[0])).mapToInt(Symbol::getID).toArray());
		// the root and what it references, until one of them is unfolded
		assertEquals(-80, graph.tree.ymin, 1e-3);
		graph.setSize(400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		graph.paint(image.getGraphics());
		// Shape's area(), a method one level below the root
		int rgb = VInfo.theCatBGColor[7].getRGB();
		int i = 400 * 300 - 1;
		while (image.getRGB(i % 400, i / 400) != rgb)
			i--;
		graph.mouseClicked(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0,
			InputEvent.BUTTON1_MASK, i % 400, i / 400, 2, false, MouseEvent.BUTTON1));
		assertEquals(-140, graph.tree.ymin, 1e-3);
	}
}
