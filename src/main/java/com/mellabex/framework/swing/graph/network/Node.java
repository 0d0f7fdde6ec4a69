package com.mellabex.framework.swing.graph.network;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * A node of a Tree3D: the object it stands for, its place in the layout
 * and where it is drawn. Its name is drawn in the font of the component
 * the nodes are drawn for.
 */
public class Node {

	/** The component the nodes are drawn for. */
	protected static JComponent theComponent;

	/** The object of the tree this node stands for. */
	Object theObject;

	/** The child nodes, made when the node is first unfolded. */
	Vector children;

	boolean expanded = false;

	/** Place in the layout. */
	float x, y, z;

	/** Radius of the circle the unfolded subtree stands on. */
	float radius;

	/** Radius of the circle of the children around this node. */
	float ring;

	/** Place on the component, once transformed. */
	int tx, ty, tz;

	public Node(Object newObject) {
		theObject = newObject;
	}

	public static void setJComponent(JComponent newComponent) {
		theComponent = newComponent;
	}

	/** Where the name is drawn beside a node of radius r. */
	Rectangle getLabelBounds(int r) {
		FontMetrics fm = theComponent.getFontMetrics(theComponent.getFont());
		return new Rectangle(tx + r + 2, ty - fm.getHeight() / 2,
				fm.stringWidth(theObject.toString()), fm.getHeight());
	}

	/** Tells whether (px, py) is on the node drawn with radius r (or on its name). */
	boolean contains(int px, int py, int r, boolean names) {
		if ((px - tx) * (px - tx) + (py - ty) * (py - ty) <= r * r) {
			return true;
		}
		return names && getLabelBounds(r).contains(px, py);
	}

	/** Draws the node as a disc of radius r, and its name. */
	void paint(Graphics g, Color color, int r, boolean names) {
		g.setColor(color);
		g.fillOval(tx - r, ty - r, 2 * r, 2 * r);
		g.setColor(Color.black);
		g.drawOval(tx - r, ty - r, 2 * r, 2 * r);
		if (names) {
			Rectangle b = getLabelBounds(r);
			g.setFont(theComponent.getFont());
			g.drawString(theObject.toString(), b.x,
					b.y + g.getFontMetrics().getAscent());
		}
	}
}
