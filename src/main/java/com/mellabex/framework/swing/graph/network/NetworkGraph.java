/*
 * A Swing panel that draws a Tree3D in 3D and lets the mouse and keyboard rotate, zoom and pan it.
 * Input handlers change just three things: the running rotation amat (multiplied by a freshly
 * built tmat), the scale, or the drawing center, and then repaint. Each paint rebuilds the tree's
 * matrix from those: center the bounding box, rotate, scale with y flipped, then move to the
 * drawing center. The tree is drawn only after a root is given through the constructor or
 * setRootNode.
 */
package com.mellabex.framework.swing.graph.network;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeNode;

public class NetworkGraph extends JPanel implements
		KeyListener, MouseListener, MouseMotionListener {

	/**
	 * Last mouse position, set on press and after each drag step; every drag uses the change since
	 * then.
	 */
	int prevx = 0, prevy = 0;

	/** Default mouse operation: rotate the graph. */
	public static final int DEFAULT_OPERATION = 0;

	/** Zoom in mouse operation. */
	public static final int ZOOMIN_OPERATION = 1;

	/** Zoom out mouse operation. */
	public static final int ZOOMOUT_OPERATION = 2;

	/** Pan mouse operation. */
	public static final int PAN_OPERATION = 3;

	/**
	 * View codes accepted by view().
	 */
	public static final int TOP = 0, LEFT = 1, RIGHT = 2,

	BOTTOM = 3, FRONT = 4, BACK = 5;

	TreeNode theRoot;

	boolean theRootSet;

	boolean theFirstTime = true;

	/**
	 * Fit factor from packTree; paint uses scale, not this value.
	 */
	float xfac;

	/**
	 * amat holds the rotation built up over all events; tmat is scratch, reset before each use.
	 */
	Matrix3D amat, tmat;

	float rotx, roty, rotz, scale;

	/** Current mouse operation */
	int theCurrentOp = DEFAULT_OPERATION;

	/** The center of the panel, updated by panning. */
	int theCenterX = 0, theCenterY = 0;

	public Tree3D tree;

	// Color array.
	static Color[] gr;

	public NetworkGraph() {
		super();
		amat = new Matrix3D();
		tmat = new Matrix3D();
		theRootSet = false;
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		rotz = roty = rotx = 0.0f;
		scale = 1.0f;
		Node.setJComponent(this);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public NetworkGraph(TreeNode newRoot) {
		super();
		amat = new Matrix3D();
		tmat = new Matrix3D();
		theRoot = newRoot;
		tree = new Tree3D(theRoot);
		theRootSet = true;
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		rotz = roty = rotx = 0.0f;
		scale = 1.0f;
		Node.setJComponent(this);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public void setRootNode(TreeNode newRoot) {
		theRoot = newRoot;
		tree = new Tree3D(theRoot);
		theRootSet = true;
		rotz = roty = rotx = 0.0f;
		scale = 1.0f;
	}

	public void packTree()// Scale to fit the window initially
	{
		tree.findBB();
		float xw = tree.xmax - tree.xmin;
		float yw = tree.ymax - tree.ymin;
		float zw = tree.zmax - tree.zmin;
		if (yw > xw)
			xw = yw;
		if (zw > xw)
			xw = zw;
		// Example: an 800x600 panel and a largest extent of 200 give f1 4 and f2 3, so xfac is 3 x
		// 0.7 = 2.1.
		float f1 = ((float) getSize().width) / xw;
		float f2 = ((float) getSize().height) / xw;
		xfac = ((f1 < f2) ? f1 : f2) * .7f * (1.0f);
		repaint();
	}

	/** Set the current operation to use for the mouse clicks. */
	public void setClickOperation(int newOp) {
		theCurrentOp = newOp;
	}

	public String getToolTipText(MouseEvent e) {
		if (tree == null)
			return "";
		Object retval = tree.getNodeAt(e.getX(), e.getY());
		if (retval == null)

			return "";
		return retval.toString();
	}

	public void view(int toView) {
		switch (toView) {
		// TOP view
		case TOP:
			// Every view first resets amat to the identity, so a view replaces the current
			// rotation instead of adding to it.
			amat.unit();
			tmat.unit();
			tmat.xrot(-90.0);
			amat.mult(tmat);
			repaint();
			break;

		case LEFT:
			amat.unit();
			tmat.unit();
			tmat.yrot(90.0);
			amat.mult(tmat);
			repaint();
			break;

		case RIGHT:
			amat.unit();
			tmat.unit();
			tmat.yrot(-90.0);
			amat.mult(tmat);
			repaint();
			break;

		case BOTTOM:
			amat.unit();
			tmat.unit();
			tmat.xrot(90.0);
			amat.mult(tmat);
			repaint();
			break;
		case FRONT:
			amat.unit();
			repaint();
			break;

		case BACK:
			amat.unit();
			tmat.unit();
			tmat.yrot(180.0);
			amat.mult(tmat);
			repaint();

		default:
			break;
		}
	}

	public void paint(Graphics g) {

		// The center is taken once, at the first paint when the size is known; later resizes do
		// not move it, and pans before then are replaced.
		if (theFirstTime) {

			theCenterX = getSize().width / 2;
			theCenterY = getSize().height / 2;
			theFirstTime = false;
		}

		super.paint(g);

		if (theRootSet) {
			g.setColor(Color.white);
			tree.scale = scale;
			tree.mat.unit();
			// Moving the bounding-box center to the origin first makes the rotation turn the graph
			// about its own middle.
			tree.mat.translate(-(tree.xmin + tree.xmax) / 2,
					-(tree.ymin + tree.ymax) / 2, -(tree.zmin + tree.zmax) / 2);

			tree.mat.mult(amat);

			// The negative y scale makes larger y values go up on screen.
			tree.mat.scale(scale, -scale, 16 * scale / getSize().width);
			tree.mat.translate(theCenterX, theCenterY, (8));
			tree.transformed = false;
			tree.paint(g);

		}
	}

	public void mouseEntered(MouseEvent e) {
		grabFocus();
	}

	public void mouseExited(MouseEvent e) {
		transferFocus();
	}

	public void mouseClicked(MouseEvent e) {
		tree.getNodeAt(e.getX(), e.getY());
	}

	public void mousePressed(MouseEvent e) {
		prevx = e.getX();
		prevy = e.getY();
		e.consume();
	}

	public void mouseReleased(MouseEvent e) {
		switch (theCurrentOp) {
		case ZOOMIN_OPERATION:// Zoom in

			// Each release in zoom-in mode raises scale by 0.2; the angles are zeroed first so the
			// rotation step adds no turn.
			tmat.unit();
			rotx = 0;
			roty = 0;
			rotz = 0;
			scale += 0.2f;
			tmat.xrot(rotx);
			tmat.yrot(roty);
			tmat.zrot(rotz);
			amat.mult(tmat);
			revalidate();

			repaint();

			break;

		case ZOOMOUT_OPERATION:// Zoom out

			tmat.unit();
			rotx = 0;
			roty = 0;
			rotz = 0;
			scale -= 0.2f;
			tmat.xrot(rotx);
			tmat.yrot(roty);
			tmat.zrot(rotz);
			amat.mult(tmat);
			repaint();

			break;

		default: // Do Nothing.
			break;
		}
	}

	public void mouseDragged(MouseEvent e) {

		switch (theCurrentOp) {
		case DEFAULT_OPERATION:// Rotating

			int x = e.getX();
			int y = e.getY();

			tmat.unit();
			// A drag across the full panel width or height turns 360 degrees; e.g. width 720 and a
			// 10 pixel upward drag give 10 x 0.5 = 5 degrees about x.
			float xtheta = (prevy - y) * (360.0f / getSize().width);
			float ytheta = (x - prevx) * (360.0f / getSize().height);
			tmat.xrot(xtheta);
			tmat.yrot(ytheta);

			amat.mult(tmat);
			repaint();

			prevx = x;
			prevy = y;
			e.consume();

			break;

		case ZOOMIN_OPERATION:// Zoom in

			x = e.getX();
			y = e.getY();

			// Zoom follows the distance dragged: 30 pixels right and 10 down add (30 + 10) / 20 =
			// 2 to scale.
			scale += (Math.abs(x - prevx) + Math.abs(prevy - y)) / 20f;
			repaint();

			prevx = x;
			prevy = y;

			e.consume();

			break;

		case ZOOMOUT_OPERATION:// Zoom out

			x = e.getX();
			y = e.getY();

			scale -= (Math.abs(x - prevx) + Math.abs(prevy - y)) / 20f;
			repaint();

			prevx = x;
			prevy = y;

			e.consume();

			break;

		case PAN_OPERATION: // Pan/Drag the graph

			x = e.getX();
			y = e.getY();

			theCenterX += (x - prevx);
			// This equals adding y - prevy, so the graph follows the mouse in both directions.
			theCenterY -= (prevy - y);

			repaint();

			prevx = x;
			prevy = y;

			e.consume();

			break;

		default: // Do Nothing.
			break;
		}

	}

	public void mouseMoved(MouseEvent e) {

	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {

		System.out.println("typed");
	}

	/**
	 * Arrows turn about y or x and page keys about z, each by 1800 / height degrees, e.g. 3
	 * degrees at height 600; keypad plus and minus change scale by 0.2.
	 */
	public void keyReleased(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			System.out.println("right");
			tmat.unit();
			roty = 1800.0f / getSize().height;
			rotx = 0;
			rotz = 0;

		} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			System.out.println("left");
			tmat.unit();
			roty = -1800.0f / getSize().height;
			rotx = 0;
			rotz = 0;
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			System.out.println("up");
			tmat.unit();
			rotx = 1800.0f / getSize().height;
			roty = 0;
			rotz = 0;
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			System.out.println("down");
			tmat.unit();
			rotx = -1800.0f / getSize().height;
			roty = 0;
			rotz = 0;
		} else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
			System.out.println("pg_dn");
			tmat.unit();
			rotx = 0;
			roty = 0;
			rotz = -1800.0f / getSize().height;
		} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
			System.out.println("pg_up");
			tmat.unit();
			rotx = 0;
			roty = 0;
			rotz = 1800.0f / getSize().height;
		} else if (e.getKeyCode() == KeyEvent.VK_ADD) {
			System.out.println("+");
			tmat.unit();
			rotx = 0;
			roty = 0;
			rotz = 0;
			scale += 0.2f;
		} else if (e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
			System.out.println("-");
			tmat.unit();
			rotx = 0;
			roty = 0;
			rotz = 0;
			scale -= 0.2f;
		} else {
			System.out.println("KeyCode: " + e.getKeyCode());
			// Other keys leave before the matrix update, so they neither rotate nor repaint.
			return;
		}
		tmat.xrot(rotx);
		tmat.yrot(roty);
		tmat.zrot(rotz);
		amat.mult(tmat);
		repaint();

	}
}
