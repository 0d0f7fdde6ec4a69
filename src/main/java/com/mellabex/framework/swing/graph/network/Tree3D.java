package com.mellabex.framework.swing.graph.network;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A tree laid out in 3D as cones: the children of a node stand on a circle
 * one level below it, the circle wide enough that the subtrees do not meet.
 * At first each object of the tree is unfolded where it is first met, or
 * only the root when not theUnfoldsAll; a double click folds or unfolds a
 * node. Subclasses tell the children and
 * colour of other objects than TreeNodes.
 */
public class Tree3D {

	/** Width a leaf takes in the layout. */
	protected static final float SPACING = 40.0f;

	/** Distance between two levels. */
	protected static final float LEVEL = 60.0f;

	/** Radius of a drawn node at scale 1. */
	protected static final float RADIUS = 8.0f;

	/** Bounding box of the nodes shown. */
	public float xmin, xmax, ymin, ymax, zmin, zmax;

	/** Transform from the layout to the component. */
	public Matrix3D mat = new Matrix3D();

	public float scale = 1.0f;

	/** False when the nodes must be transformed by mat again. */
	public boolean transformed = false;

	public boolean rotating = false;

	protected boolean theNamesVisible = true;

	protected boolean theSkelRotation = false;

	/** Whether unfolding a node also unfolds the objects below it not yet shown. */
	protected boolean theUnfoldsAll = true;

	protected Node theRoot;

	/** The nodes shown, in the order of the layout. */
	protected Vector theNodes;

	/** The nodes shown, from the farthest to the nearest. */
	protected Node theDrawn[];

	protected Tree3D() {
	}

	public Tree3D(TreeNode root) {
		setRoot(root);
	}

	/** Makes the tree of the given root and lays it out. */
	protected void setRoot(Object root) {
		theRoot = new Node(root);
		HashSet shown = new HashSet();
		shown.add(root);
		unfold(theRoot, shown);
		reload();
	}

	/** The children of an object of the tree. */
	protected Object[] getChildren(Object parent) {
		TreeNode node = (TreeNode) parent;
		Object retval[] = new Object[node.getChildCount()];
		for (int i = 0; i < retval.length; i++) {
			retval[i] = node.getChildAt(i);
		}
		return retval;
	}

	/** The colour of the node of an object. */
	protected Color getColor(Object o) {
		return new Color(110, 110, 255);
	}

	/**
	 * Unfolds a node. The first time, makes its children and, if
	 * theUnfoldsAll, unfolds those whose object is not in shown.
	 */
	protected void unfold(Node node, HashSet shown) {
		node.expanded = true;
		if (node.children != null) {
			return;
		}
		node.children = new Vector();
		Object objects[] = getChildren(node.theObject);
		for (int i = 0; i < objects.length; i++) {
			node.children.addElement(new Node(objects[i]));
		}
		for (int i = 0; i < objects.length; i++) {
			if (theUnfoldsAll && shown.add(objects[i])) {
				unfold((Node) node.children.elementAt(i), shown);
			}
		}
	}

	/** Lays out the unfolded nodes again. */
	public void reload() {
		measure(theRoot);
		theNodes = new Vector();
		place(theRoot, 0.0f, 0.0f, 0.0f, 0.0);
		findBB();
		transformed = false;
	}

	/** Sets the radii of the circles of an unfolded subtree. */
	protected void measure(Node node) {
		node.ring = 0.0f;
		node.radius = SPACING / 2.0f;
		if (!node.expanded || node.children.size() == 0) {
			return;
		}
		float widest = 0.0f;
		for (int i = 0; i < node.children.size(); i++) {
			Node child = (Node) node.children.elementAt(i);
			measure(child);
			widest = Math.max(widest, child.radius);
		}
		int n = node.children.size();
		if (n > 1) {
			node.ring = widest / (float) Math.sin(Math.PI / n);
		}
		node.radius = node.ring + widest;
	}

	/**
	 * Places a node and its unfolded subtree, the first child at the angle
	 * start; each level starts a quarter turn further, so that the tree
	 * is not flat.
	 */
	protected void place(Node node, float x, float y, float z, double start) {
		node.x = x;
		node.y = y;
		node.z = z;
		theNodes.addElement(node);
		if (!node.expanded) {
			return;
		}
		int n = node.children.size();
		for (int i = 0; i < n; i++) {
			double a = start + 2.0 * Math.PI * i / n;
			place((Node) node.children.elementAt(i),
					x + node.ring * (float) Math.cos(a), y - LEVEL,
					z + node.ring * (float) Math.sin(a), start + Math.PI / 2.0);
		}
	}

	/** Finds the box around the nodes shown. */
	public void findBB() {
		float h = SPACING / 2.0f;
		xmin = ymin = zmin = Float.MAX_VALUE;
		xmax = ymax = zmax = -Float.MAX_VALUE;
		for (int i = 0; i < theNodes.size(); i++) {
			Node node = (Node) theNodes.elementAt(i);
			xmin = Math.min(xmin, node.x - h);
			xmax = Math.max(xmax, node.x + h);
			ymin = Math.min(ymin, node.y - h);
			ymax = Math.max(ymax, node.y + h);
			zmin = Math.min(zmin, node.z - h);
			zmax = Math.max(zmax, node.z + h);
		}
	}

	public void toggleNamesVisible() {
		theNamesVisible = !theNamesVisible;
	}

	public void toggleSkelRotation() {
		theSkelRotation = !theSkelRotation;
	}

	/** Transforms the nodes by mat and sorts them by depth. */
	protected void transform() {
		for (int i = 0; i < theNodes.size(); i++) {
			Node node = (Node) theNodes.elementAt(i);
			float p[] = mat.transform(node.x, node.y, node.z);
			node.tx = (int) p[0];
			node.ty = (int) p[1];
			node.tz = (int) p[2];
		}
		theDrawn = new Node[theNodes.size()];
		theNodes.toArray(theDrawn);
		Arrays.sort(theDrawn, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Node) a).tz - ((Node) b).tz;
			}
		});
		transformed = true;
	}

	/** Radius of a drawn node. */
	protected int getRadius() {
		return Math.max(2, (int) (RADIUS * scale));
	}

	/** Draws the lines of the tree, then the nodes unless only the skeleton turns. */
	public void paint(Graphics g) {
		if (!transformed) {
			transform();
		}
		g.setColor(Color.gray);
		for (int i = 0; i < theNodes.size(); i++) {
			Node node = (Node) theNodes.elementAt(i);
			if (node.expanded) {
				for (int j = 0; j < node.children.size(); j++) {
					Node child = (Node) node.children.elementAt(j);
					g.drawLine(node.tx, node.ty, child.tx, child.ty);
				}
			}
		}
		if (rotating && theSkelRotation) {
			return;
		}
		for (int i = 0; i < theDrawn.length; i++) {
			theDrawn[i].paint(g, getColor(theDrawn[i].theObject), getRadius(),
					theNamesVisible);
		}
	}

	/** The nearest node drawn at (x, y), or null. */
	protected Node findNode(int x, int y) {
		if (!transformed) {
			transform();
		}
		for (int i = theDrawn.length - 1; i >= 0; i--) {
			if (theDrawn[i].contains(x, y, getRadius(), theNamesVisible)) {
				return theDrawn[i];
			}
		}
		return null;
	}

	/** The object drawn at (x, y), or null. */
	public Object getNodeAt(int x, int y) {
		Node node = findNode(x, y);
		return (node == null) ? null : node.theObject;
	}

	/** Folds or unfolds the node at (x, y); reload() lays the tree out again. */
	public void invertNodeState(int x, int y) {
		Node node = findNode(x, y);
		if (node == null) {
			return;
		}
		if (node.expanded) {
			node.expanded = false;
			return;
		}
		HashSet shown = new HashSet();
		for (int i = 0; i < theNodes.size(); i++) {
			shown.add(((Node) theNodes.elementAt(i)).theObject);
		}
		unfold(node, shown);
	}

	/** The size that holds the nodes as last transformed. */
	public Dimension getPreferredSize() {
		if (!transformed) {
			transform();
		}
		int r = getRadius();
		Dimension retval = new Dimension(0, 0);
		for (int i = 0; i < theDrawn.length; i++) {
			retval.width = Math.max(retval.width, theDrawn[i].tx + r);
			retval.height = Math.max(retval.height, theDrawn[i].ty + r);
		}
		return retval;
	}
}
