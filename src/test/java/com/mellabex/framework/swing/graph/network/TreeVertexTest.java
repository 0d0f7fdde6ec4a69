/*
 * Paints a TreeVertex whose label is cut down to five characters with an ellipsis, and checks that
 * when the vertex moves, the ellipsis moves with it and leaves no dots at the old spot. paint
 * clears a 300 by 200 image to white each time, so only the current drawing is checked.
 */
package com.mellabex.framework.swing.graph.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TreeVertexTest
{
	static final int WHITE = Color.white.getRGB();

	BufferedImage paint(TreeVertex vertex)
	{
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 300, 200);
		vertex.paint(g);
		g.dispose();
		return image;
	}

	@Test
	void ellipsisFollowsTheVertexWhenItMoves()
	{
		GraphPreferences gp = new GraphPreferences();
		gp.maxGraphLabelLength = 5;
		// The 1 by 1 image only supplies a Graphics to the constructor.
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		TreeVertex vertex = new TreeVertex(20, 50, "a long label", gp, 1.0f, image.getGraphics());
		vertex.mapToNetworkNode(new ControllerNode("a"));

		image = paint(vertex);
		// Four pixels in from the right edge of the bounds and one above labelY, a spot the test
		// expects the dots to cover.
		int x = (int) (vertex.getBounds2D().getMaxX() - 4);
		int y = (int) vertex.labelY - 1;
		assertNotEquals(WHITE, image.getRGB(x, y));

		// moved down: no dots left where the ellipsis was
		vertex.setLocation(20, 150);
		image = paint(vertex);
		// The same spot is white again, while the matching spot above the new labelY is drawn.
		assertEquals(WHITE, image.getRGB(x, y));
		assertNotEquals(WHITE, image.getRGB(x, (int) vertex.labelY - 1));
	}
}
