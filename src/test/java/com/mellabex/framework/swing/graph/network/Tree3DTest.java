package com.mellabex.framework.swing.graph.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Tree3DTest
{
	/**
	 * getRGB on an RGB image reports alpha 0xff, so the expected colour includes it.
	 */
	static final int NODE_RGB = 0xff6e6eff;

	DefaultMutableTreeNode theRoot;
	Tree3D theTree;
	BufferedImage theImage = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);

	/** r with children a (with child c) and b, drawn with the root at (200, 200). */
	@BeforeEach
	void makeTree()
	{
		DefaultMutableTreeNode r = theRoot = new DefaultMutableTreeNode("r");
		DefaultMutableTreeNode a = new DefaultMutableTreeNode("a");
		r.add(a);
		r.add(new DefaultMutableTreeNode("b"));
		a.add(new DefaultMutableTreeNode("c"));
		Node.setJComponent(new JPanel());
		theTree = new Tree3D(r);
		theTree.mat.translate(200, 200, 0);
	}

	void paint()
	{
		theTree.transformed = false;
		theTree.paint(theImage.getGraphics());
	}

	@Test
	void boundingBoxOfTheCones()
	{
		// a and b stand 20 off the root's axis one level (60) down, c under a
		assertEquals(-40, theTree.xmin, 1e-3);
		assertEquals(40, theTree.xmax, 1e-3);
		assertEquals(-140, theTree.ymin, 1e-3);
		assertEquals(20, theTree.ymax, 1e-3);
		assertEquals(-20, theTree.zmin, 1e-3);
		assertEquals(20, theTree.zmax, 1e-3);
	}

	@Test
	void getNodeAtFindsTheNodeDrawnThere()
	{
		paint();
		// The pixel is checked first, so a failed lookup cannot come from a node that was not
		// drawn.
		assertEquals(NODE_RGB, theImage.getRGB(220, 80));
		assertEquals("c", theTree.getNodeAt(220, 80).toString());
		// on c's name, unless names are hidden
		assertEquals("c", theTree.getNodeAt(232, 80).toString());
		theTree.toggleNamesVisible();
		// With names hidden, (232, 80) falls off c.
		assertNull(theTree.getNodeAt(232, 80));
		assertNull(theTree.getNodeAt(300, 300));
	}

	@Test
	void doubleClickFoldsAndUnfolds()
	{
		// (220, 140) is a, 20 right of the root and 60 up. Folding a hides c, so ymin goes from
		// -140 to -80.
		theTree.invertNodeState(220, 140);
		theTree.reload();
		assertEquals(-80, theTree.ymin, 1e-3);
		paint();
		assertNull(theTree.getNodeAt(220, 80));

		theTree.invertNodeState(220, 140);
		theTree.reload();
		assertEquals(-140, theTree.ymin, 1e-3);
	}

	@Test
	void onlyTheSkeletonWhileRotating()
	{
		theTree.toggleSkelRotation();
		// With skeleton rotation on and rotating set, c's spot is not filled in the node colour.
		theTree.rotating = true;
		paint();
		assertNotEquals(NODE_RGB, theImage.getRGB(220, 80));
	}

	@Test
	void networkGraphSpreadsTheTreeOverItsSize()
	{
		NetworkGraph graph = new NetworkGraph(theRoot);
		graph.setSize(400, 400);
		graph.paint(theImage.getGraphics());
		// centred on the bounding box and turned upright: c below the root, not on it
		assertEquals("r", graph.tree.getNodeAt(200, 140).toString());
		assertEquals("c", graph.tree.getNodeAt(220, 260).toString());
	}

	/** Drags from (200, 200) to the right in ten steps of the given length, then paints. */
	void drag(NetworkGraph graph, int op, int step)
	{
		graph.setClickOperation(op);
		graph.mousePressed(new MouseEvent(graph, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 200, 1, false));
		for (int i = 1; i <= 10; i++)
		{
			graph.mouseDragged(new MouseEvent(graph, MouseEvent.MOUSE_DRAGGED, 0, 0, 200 + i * step, 200, 0, false));
		}
		graph.paint(theImage.getGraphics());
	}

	@Test
	void networkGraphPansAndZoomsByDragging()
	{
		NetworkGraph graph = new NetworkGraph(theRoot);
		graph.setSize(400, 400);
		graph.paint(theImage.getGraphics());

		// panned 50 to the right: the root follows the mouse
		drag(graph, NetworkGraph.PAN_OPERATION, 5);
		assertEquals("r", graph.tree.getNodeAt(250, 140).toString());
		assertNull(graph.tree.getNodeAt(200, 140));

		// zoomed in by small steps: twice the size, c twice as far from the centre
		drag(graph, NetworkGraph.ZOOMIN_OPERATION, 2);
		// Around (250, 200): the root, 60 above, ends at y 80; c, 60 below and 20 right, ends at
		// (290, 320).
		assertEquals("r", graph.tree.getNodeAt(250, 80).toString());
		assertEquals("c", graph.tree.getNodeAt(290, 320).toString());
	}
}
