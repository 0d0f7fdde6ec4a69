/*
 * Draws a left-to-right tree of XRefSymbol nodes on a Swing panel. Depending on theView, a node's
 * children are either its contained symbols or the symbols from getRefsFrom(1) followed by those
 * from getRefsTo(1). Open nodes are kept in theExpanded as TreeID keys of symbol ID, parent ID and
 * level, so one symbol can be open in one place and closed in another. On paint, init measures
 * depth, row count and per-level column widths once per change. A recursive walk then draws boxes
 * row by row, counting rows in the shared field theNLeaf. Hit testing replays the same walk to map
 * a mouse point to a node, which drives selection events and double-click expansion.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.graph.TreeID;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;

import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * Each visible row holds one leaf or closed node, and row n has top y = n * (theLabelHeight +
 * theOuterPadY + 2 * theInnerPadY), starting at n = 1. An open node sits on the row of its first
 * child.
 */
public class Tree2D extends JPanel implements MouseListener {
	/**
	 * Modes for theView: 0 follows contained children, 1 follows references in both directions.
	 */
	public static final int CONTAINMENT_VIEW = 0;
	public static final int XREF_VIEW = 1;

	protected XRefSymbol theRoot;
	protected SymbolChangeHandler theSCH = null;
	/**
	 * Open nodes as TreeID(symbol ID, parent ID, level); membership is judged by TreeID's equals
	 * and hashCode, and any node whose key is absent is drawn closed.
	 */
	protected HashSet theExpanded;
	/**
	 * Gap between columns; connector bars also sit at one third and two thirds of it past a box's
	 * right edge, so with 40 at 13 and 26.
	 */
	protected int theOuterPadX = 40;
	/**
	 * Added to every row height, and twice to the preferred height as top and bottom margin.
	 */
	protected int theOuterPadY = 30;
	/**
	 * Horizontal text inset; column widths include it on both sides.
	 */
	protected int theInnerPadX = 5;
	/**
	 * Space above and below the label inside a box, so a box is theLabelHeight + 10 high by
	 * default.
	 */
	protected int theInnerPadY = 5;
	/**
	 * Inset of the small connector tabs from the top and bottom edges of a box.
	 */
	protected int theConnPadY = 3;
	protected int theLabelWidth = 50;
	/**
	 * Replaced by the font size in updateFontInfo.
	 */
	protected int theLabelHeight = 20;
	/**
	 * Size of the tabs drawn at the right edge of a box that has children.
	 */
	protected int theConnWidth = 3;
	protected int theConnHeight = 5;
	protected Font theCurrFont;
	protected FontMetrics theFM;

	protected Color theTextColor = Color.black;
	protected Color theNodeColor = new Color(110, 110, 255);

	/**
	 * Set whenever the root or the expansion state changes; paint reruns init only while it is
	 * true.
	 */
	protected boolean theTreeChanged;

	/**
	 * Row counter shared by layout, painting and hit testing. Each walk resets it and adds one per
	 * leaf or closed node, so y positions only agree if every walk visits nodes in the same order.
	 */
	protected int theNLeaf;
	/**
	 * Width of the widest box at each level, index 0 being the root column; rebuilt by init and
	 * read by painting and hit testing.
	 */
	protected int[] theOffsets;

	protected int theView = XREF_VIEW;

	/**
	 * Enclosing viewport found by init, revalidated after layout and on repaint so the scrollbars
	 * follow the preferred size.
	 */
	protected JViewport theViewport = null;

	/**
	 * Background and text colours indexed by getCat(), which must fall in 0 to 8.
	 */
	protected Color[] theCatBGColor;
	protected Color[] theCatTextColor;

	/**
	 * Symbol under the last mouse press, or null; used to fire events only when the selection
	 * changes.
	 */
	protected XRefSymbol theCurrentSymbol = null;

	/**
	 * Starts with no root; paint draws nothing until setRoot supplies one.
	 */
	public Tree2D() {
		theRoot = null;
		updateFontInfo();
		theTreeChanged = true;
		theExpanded = new HashSet();
		this.addMouseListener(this);
		initCatColors();
	}

	public Tree2D(XRefSymbol newRoot) {
		theRoot = newRoot;
		updateFontInfo();
		theTreeChanged = true;
		theExpanded = new HashSet();
		// The root uses its own ID as parent ID at level 0, the same key init and the walks build
		// for it, so the root starts open.
		theExpanded.add(new TreeID(theRoot.getID(), theRoot.getID(), 0));
		this.addMouseListener(this);
		initCatColors();
	}

	/**
	 * Keys from the previous tree are dropped, the new root starts open, and layout is redone on
	 * the next paint; newRoot must not be null since its ID is read.
	 */
	public void setRoot(XRefSymbol newRoot) {
		theRoot = newRoot;
		theExpanded.clear();
		theExpanded.add(new TreeID(theRoot.getID(), theRoot.getID(), 0));
		theTreeChanged = true;
		repaint();
	}

	public XRefSymbol getRoot() {
		return theRoot;
	}

	/**
	 * Only stores the mode read by init, painting and hit testing; it neither sets theTreeChanged
	 * nor repaints.
	 */
	public void setView(int newView) {
		theView = newView;
	}

	public int getView() {
		return theView;
	}

	public void setSymbolChangeHandler(SymbolChangeHandler newSCH) {
		theSCH = newSCH;
	}

	public SymbolChangeHandler getSymbolChangeHandler() {
		return theSCH;
	}

	protected void initCatColors() {
		theCatBGColor = null;
		theCatBGColor = new Color[9];
		theCatBGColor[0] = Color.white;
		theCatBGColor[1] = new Color(0, 0, 255);
		theCatBGColor[2] = new Color(255, 255, 110);
		theCatBGColor[3] = new Color(255, 255, 255);
		theCatBGColor[4] = new Color(110, 110, 255);
		theCatBGColor[5] = new Color(110, 255, 110);
		theCatBGColor[6] = new Color(255, 255, 255);
		theCatBGColor[7] = new Color(255, 110, 110);
		theCatBGColor[8] = Color.white;

		theCatTextColor = null;
		theCatTextColor = new Color[9];
		theCatTextColor[0] = Color.black;
		theCatTextColor[1] = Color.white;
		theCatTextColor[2] = Color.black;
		theCatTextColor[3] = Color.white;
		theCatTextColor[4] = Color.white;
		theCatTextColor[5] = Color.black;
		theCatTextColor[6] = Color.white;
		theCatTextColor[7] = Color.white;
		theCatTextColor[8] = Color.black;
	}

	/**
	 * Caches the font and its metrics for measuring labels; the label height becomes the font
	 * size, used both for box height and as the text baseline offset.
	 */
	protected void updateFontInfo() {
		theCurrFont = getFont();
		theFM = getFontMetrics(theCurrFont);
		theLabelHeight = theCurrFont.getSize();
	}

	/**
	 * Counts the rows the containment view needs for this subtree: a childless or closed node is
	 * one row, an open one the sum over its children. For example, an open root with one leaf
	 * child and one closed child of five children needs 2 rows.
	 */
	protected int countCLeaf(XRefSymbol parent, int parID, int level) {
		if (parent.getChildCount() == 0)
			return 1;
		// Checked after the child count, so a childless node stays one row even if its key is in
		// the set.
		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
			return 1;

		XRefSymbol current;

		int retval = 0;

		for (int i = 0; i < parent.getChildCount(); i++) {
			current = parent.getSymbolAt(i);
			retval += countCLeaf(current, parent.getID(), level + 1);
		}

		return retval;
	}

	/**
	 * Returns the deepest level reached through open nodes; closed nodes and open childless nodes
	 * return their own level. Recursion ends because level rises along each path and only keys in
	 * theExpanded let it continue.
	 */
	protected int findCDepth(XRefSymbol parent, int parID, int level) {
		int deepest = level, currD = 0;

		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
			return level;

		for (int i = 0; i < parent.getChildCount(); i++) {
			currD = findCDepth(parent.getSymbolAt(i), parent.getID(), level + 1);
			if (currD > deepest)
				deepest = currD;
		}

		return deepest;
	}

	/**
	 * Visits every visible node in paint order and widens theOffsets[level] to the label width
	 * plus the inset on both sides, so a 60-pixel name with inset 5 gives 70. theOffsets must
	 * already span depth + 1 levels. It also bumps theNLeaf once per row, a count that paint later
	 * resets.
	 */
	protected void populateCOffsets(XRefSymbol parent, int parID, int level) {
		String name = parent.toString();

		int strWidth = theFM.stringWidth(name) + 2 * theInnerPadX;

		if (theOffsets[level] < strWidth)
			theOffsets[level] = strWidth;

		if (parent.getChildCount() == 0
				|| !theExpanded.contains(new TreeID(parent.getID(), parID,
						level))) {
			theNLeaf++;
			return;
		}

		XRefSymbol current;

		for (int i = 0; i < parent.getChildCount(); i++) {
			current = parent.getSymbolAt(i);
			populateCOffsets(current, parent.getID(), level + 1);
		}
	}

	/**
	 * Same row count as countCLeaf, except that a node's children are its from references followed
	 * by its to references; a node with neither is one row.
	 */
	protected int countXLeaf(XRefSymbol parent, int parID, int level) {
		XRefSymbol[] from, to;
		XRefSymbol current;

		from = parent.getRefsFrom(1);
		to = parent.getRefsTo(1);

		if (from.length + to.length == 0)
			return 1;
		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
			return 1;

		int retval = 0;

		for (int i = 0; i < from.length; i++) {
			current = from[i];
			retval += countXLeaf(current, parent.getID(), level + 1);
		}

		for (int i = 0; i < to.length; i++) {
			current = to[i];
			retval += countXLeaf(current, parent.getID(), level + 1);
		}

		return retval;
	}

	/**
	 * Reference-view counterpart of findCDepth; it tests expansion before fetching references, so
	 * closed nodes cost no lookup.
	 */
	protected int findXDepth(XRefSymbol parent, int parID, int level) {
		int deepest = level, currD = 0;

		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
			return level;

		XRefSymbol[] from = parent.getRefsFrom(1);
		for (int i = 0; i < from.length; i++) {
			currD = findXDepth(from[i], parent.getID(), level + 1);
			if (currD > deepest)
				deepest = currD;
		}

		XRefSymbol[] to = parent.getRefsTo(1);
		for (int i = 0; i < to.length; i++) {
			currD = findXDepth(to[i], parent.getID(), level + 1);
			if (currD > deepest)
				deepest = currD;
		}

		return deepest;
	}

	/**
	 * Reference-view counterpart of populateCOffsets, visiting from references before to
	 * references just as painting does.
	 */
	protected void populateXOffsets(XRefSymbol parent, int parID, int level) {
		XRefSymbol[] from, to;
		XRefSymbol current;

		from = parent.getRefsFrom(1);
		to = parent.getRefsTo(1);

		String name = parent.toString();

		int strWidth = theFM.stringWidth(name) + 2 * theInnerPadX;

		if (theOffsets[level] < strWidth)
			theOffsets[level] = strWidth;

		if (from.length + to.length == 0
				|| !theExpanded.contains(new TreeID(parent.getID(), parID,
						level))) {
			theNLeaf++;
			return;
		}

		for (int i = 0; i < from.length; i++) {
			current = from[i];
			populateXOffsets(current, parent.getID(), level + 1);
		}

		for (int i = 0; i < to.length; i++) {
			current = to[i];
			populateXOffsets(current, parent.getID(), level + 1);
		}
	}

	/**
	 * Lays out the current tree in three dependent steps: depth is needed to allocate theOffsets,
	 * and the offsets are needed before widths can be summed. Requires a non-null root.
	 */
	protected void init() {
		int depth = 0, nLeaf = 0;

		// Initialize offsets
		theOffsets = null;

		// Find the max depth of collapsed tree
		switch (theView) {
		case CONTAINMENT_VIEW:
			depth = findCDepth(theRoot, theRoot.getID(), 0);
			nLeaf = countCLeaf(theRoot, theRoot.getID(), 0);
			break;
		case XREF_VIEW:
			depth = findXDepth(theRoot, theRoot.getID(), 0);
			nLeaf = countXLeaf(theRoot, theRoot.getID(), 0);
			break;
		}

		// Create offsets
		theOffsets = new int[depth + 1];
		for (int i = 0; i < depth + 1; i++)
			theOffsets[i] = 0;

		// Start at the root and calculate connector offsets and widths
		// Initialize nesting level to 0.
		switch (theView) {
		case CONTAINMENT_VIEW:
			populateCOffsets(theRoot, theRoot.getID(), 0);
			break;
		case XREF_VIEW:
			populateXOffsets(theRoot, theRoot.getID(), 0);
			break;
		}

		// Calculate width
		int width = theOuterPadX;
		// Each column adds its widest box, one gap and both insets after a left margin; with
		// offsets 70 and 50 this gives 40 + 120 + 100 = 260.
		for (int i = 0; i < depth + 1; i++) {
			width += theOffsets[i] + theOuterPadX + 2 * theInnerPadX;
		}

		// Calculate height
		int height = nLeaf * (theLabelHeight + theOuterPadY + 2 * theInnerPadY)
				+ 2 * theOuterPadY;

		// Preferred height is one row per leaf plus two outer margins, so 3 rows at font size 12
		// give 3 * 52 + 60 = 216.
		setPreferredSize(new Dimension(width, height));

		// Let an enclosing viewport pick up the new size
		Container par = getParent();
		if (par instanceof JViewport) {
			theViewport = (JViewport) par;
			theViewport.revalidate();
		}
	}

	/**
	 * Entry point of the paint walk; the root column starts at x = 10, the same origin the hit
	 * tests use. theNLeaf must be reset first, as paint does.
	 */
	protected void paintChildNodes(Graphics g) {
		paintChildNodes(g, theRoot, 10, theRoot.getID(), 0);
	}

	// Returns the y position of the painted node
	protected int paintNode(Graphics g, XRefSymbol parent, int x, int level) {
		System.out.println("paintNode(" + parent.getName() + ")");

		int y = theNLeaf * (theLabelHeight + theOuterPadY + 2 * theInnerPadY);
		XRefSymbol[] from = null, to = null;
		int height = theLabelHeight + theInnerPadY + theInnerPadY;

		g.setColor(theCatBGColor[parent.getCat()]);
		g.fillRect(x, y, theOffsets[level], height);
		g.setColor(Color.black);
		g.drawRect(x, y, theOffsets[level], theLabelHeight + theInnerPadY
				+ theInnerPadY);

		if (!parent.equals(theRoot)) {
			int endY = y + theConnPadY + theConnHeight / 2;
			g.drawLine(x - theOuterPadX / 3, endY, x, endY);
			g.drawLine(x - 4, endY - 3, x - 1, endY);
			g.drawLine(x - 4, endY + 3, x - 1, endY);
		}

		// If leaf, print name and return
		switch (theView) {
		case CONTAINMENT_VIEW:
			if (parent.getChildCount() == 0) {
				g.setColor(theCatTextColor[parent.getCat()]);
				g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight
						+ theInnerPadY);
				theNLeaf += 1;
				return y;
			}
			break;
		case XREF_VIEW:
			from = parent.getRefsFrom(1);
			to = parent.getRefsTo(1);

			// If leaf, print name and return
			if (from.length + to.length == 0) {
				g.setColor(theCatTextColor[parent.getCat()]);
				g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight
						+ theInnerPadY);
				theNLeaf += 1;
				return y;
			}
			break;
		}

		// Draw connectors
		g.setColor(theCatBGColor[parent.getCat()]);
		g.fillRect(x + theOffsets[level], y + theConnPadY, theConnWidth,
				theConnHeight);
		g.fillRect(x + theOffsets[level], y + height - theConnPadY
				- theConnHeight, theConnWidth, theConnHeight);
		g.setColor(Color.black);
		g.drawLine(x + theOffsets[level], y + theConnPadY, x
				+ theOffsets[level] + theConnWidth, y + theConnPadY);
		g.drawLine(x + theOffsets[level] + theConnWidth, y + theConnPadY, x
				+ theOffsets[level] + theConnWidth, y + theConnPadY
				+ theConnHeight);
		g.drawLine(x + theOffsets[level], y + theConnPadY + theConnHeight, x
				+ theOffsets[level] + theConnWidth, y + theConnPadY
				+ theConnHeight);
		g.drawRect(x + theOffsets[level], y + height - theConnPadY
				- theConnHeight, theConnWidth, theConnHeight);

		g.setColor(theCatTextColor[parent.getCat()]);
		g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight
				+ theInnerPadY);

		theNLeaf += 1;

		return y;
	}

	/**
	 * Draws this node's box and, if it is open, its subtree, returning the node's top y so the
	 * caller can end its vertical bar at its last child. An open node does not advance theNLeaf,
	 * so it shares a row with its first child; leaves and closed nodes advance it by one. At font
	 * size 12 rows are 52 high, so a root opened over two leaves sits at y = 52, with the leaves
	 * at 52 and 104.
	 */
	protected int paintChildNodes(Graphics g, XRefSymbol parent, int x,
			int parID, int level) {
		XRefSymbol[] from = null, to = null;
		int y = theNLeaf * (theLabelHeight + theOuterPadY + 2 * theInnerPadY);
		int height = theLabelHeight + theInnerPadY + theInnerPadY;

		g.setColor(theCatBGColor[parent.getCat()]);
		g.fillRect(x, y, theOffsets[level], height);
		g.setColor(Color.black);
		g.drawRect(x, y, theOffsets[level], theLabelHeight + theInnerPadY
				+ theInnerPadY);

		// Non-root nodes get an incoming arrow starting one third of a gap to the left, level with
		// the upper tab centre (y + 5 by default).
		if (!parent.equals(theRoot)) {
			int endY = y + theConnPadY + theConnHeight / 2;
			g.drawLine(x - theOuterPadX / 3, endY, x, endY);
			g.drawLine(x - 4, endY - 3, x - 1, endY);
			g.drawLine(x - 4, endY + 3, x - 1, endY);
		}

		// If leaf, print name and return
		switch (theView) {
		case CONTAINMENT_VIEW:
			if (parent.getChildCount() == 0) {
				g.setColor(theCatTextColor[parent.getCat()]);
				g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight
						+ theInnerPadY);
				theNLeaf += 1;
				return y;
			}
			break;
		case XREF_VIEW:
			from = parent.getRefsFrom(1);
			to = parent.getRefsTo(1);

			// If leaf, print name and return
			if (from.length + to.length == 0) {
				g.setColor(theCatTextColor[parent.getCat()]);
				g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight
						+ theInnerPadY);
				theNLeaf += 1;
				return y;
			}
			break;
		}

		// An open node draws both tabs, a stub toward its children and its label before recursing,
		// and leaves row counting to the children.
		if (theExpanded.contains(new TreeID(parent.getID(), parID, level))) {
			// Connector line from this node toward its children
			g.drawLine(x + theOffsets[level], y + theConnPadY + theConnHeight
					/ 2, x + theOffsets[level] + 2 * theOuterPadX / 3, y
					+ theConnPadY + theConnHeight / 2);

			// Draw connectors
			g.setColor(theCatBGColor[parent.getCat()]);
			g.fillRect(x + theOffsets[level], y + theConnPadY, theConnWidth,
					theConnHeight);
			g.fillRect(x + theOffsets[level], y + height - theConnPadY
					- theConnHeight, theConnWidth, theConnHeight);
			g.setColor(Color.black);
			g.drawLine(x + theOffsets[level], y + theConnPadY, x
					+ theOffsets[level] + theConnWidth, y + theConnPadY);
			g.drawLine(x + theOffsets[level] + theConnWidth, y + theConnPadY, x
					+ theOffsets[level] + theConnWidth, y + theConnPadY
					+ theConnHeight);
			g.drawLine(x + theOffsets[level], y + theConnPadY + theConnHeight,
					x + theOffsets[level] + theConnWidth, y + theConnPadY
							+ theConnHeight);
			g.drawRect(x + theOffsets[level], y + height - theConnPadY
					- theConnHeight, theConnWidth, theConnHeight);

			// Draw label
			g.setColor(theCatTextColor[parent.getCat()]);
			g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight
					+ theInnerPadY);

			// Stays 0 until a child is painted, which is why the reference view guards its first
			// bar on from.length.
			int lastY = 0;
			XRefSymbol current;

			switch (theView) {

				case CONTAINMENT_VIEW:
					for (int i = 0; i < parent.getChildCount(); i++) {
						current = parent.getSymbolAt(i);
						// Children sit one column to the right: this box's width plus the gap.
						lastY = paintChildNodes(g, current, x
								+ theOffsets[level] + theOuterPadX, parent
								.getID(), level + 1);
					}
					// Vertical bar at two thirds of the gap, running from this row down to the
					// last child's row where the child arrows start.
					g.setColor(Color.black);
					g.drawLine(x + theOffsets[level] + 2 * theOuterPadX / 3, y
							+ theConnPadY + theConnHeight / 2, x
							+ theOffsets[level] + 2 * theOuterPadX / 3, lastY
							+ theConnPadY + theConnHeight / 2);
					break;

				case XREF_VIEW:
					for (int i = 0; i < from.length; i++) {
						current = from[i];
						lastY = paintChildNodes(g, current, x
								+ theOffsets[level] + theOuterPadX, parent
								.getID(), level + 1);
					}
					// From references share the bar at two thirds of the gap; it is skipped when
					// there are none, since lastY would still be 0.
					g.setColor(Color.black);
					if (from.length > 0)
						g.drawLine(x + theOffsets[level] + 2 * theOuterPadX / 3, y
								+ theConnPadY + theConnHeight / 2, x
								+ theOffsets[level] + 2 * theOuterPadX / 3, lastY
								+ theConnPadY + theConnHeight / 2);
					for (int i = 0; i < to.length; i++) {
						current = to[i];
						lastY = paintChildNodes(g, current, x
								+ theOffsets[level] + theOuterPadX, parent
								.getID(), level + 1);
					}
					g.setColor(Color.black);

					// To references hang from a second bar at one third of the gap, running down
					// to the lower tab level of the last painted child.
					g.drawLine(x + theOffsets[level] + theOuterPadX / 3, y
							+ theConnPadY + theConnHeight / 2, x
							+ theOffsets[level] + theOuterPadX / 3, lastY
							+ height - theConnPadY - theConnHeight / 2);
					break;
			}
		} else {
			// Draw connectors
			g.setColor(theCatBGColor[parent.getCat()]);
			g.fillRect(x + theOffsets[level], y + theConnPadY, theConnWidth,
					theConnHeight);
			g.fillRect(x + theOffsets[level], y + height - theConnPadY
					- theConnHeight, theConnWidth, theConnHeight);
			g.setColor(Color.black);
			g.drawLine(x + theOffsets[level], y + theConnPadY, x
					+ theOffsets[level] + theConnWidth, y + theConnPadY);
			g.drawLine(x + theOffsets[level] + theConnWidth, y + theConnPadY, x
					+ theOffsets[level] + theConnWidth, y + theConnPadY
					+ theConnHeight);
			g.drawLine(x + theOffsets[level], y + theConnPadY + theConnHeight, x
					+ theOffsets[level] + theConnWidth, y + theConnPadY
					+ theConnHeight);
			g.drawRect(x + theOffsets[level], y + height - theConnPadY
					- theConnHeight, theConnWidth, theConnHeight);

			g.setColor(theCatTextColor[parent.getCat()]);
			g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight
					+ theInnerPadY);

			// A closed node takes one row, like a leaf, so the next sibling moves down.
			theNLeaf += 1;
		}

		return y;
	}

	/**
	 * Replays the paint walk without drawing and returns the first symbol whose box contains the
	 * point, bounds inclusive, or null. Misses on leaves and closed nodes advance theNLeaf exactly
	 * as painting does, so each box is tested at the y it was drawn at. An open node's box is
	 * tested before its children.
	 */
	protected XRefSymbol getNodeAt(XRefSymbol parent, int targX, int targY,
			int x, int parID, int level) {
		int y = theNLeaf * (theLabelHeight + theOuterPadY + 2 * theInnerPadY);

		// At font size 12 a box on row 1 spans y 52 to 74, so a point at y 80 either descends into
		// the children or counts the row and moves on.
		if (targX < x || targY < y || targX > x + theOffsets[level]
				|| targY > y + theLabelHeight + theInnerPadY + theInnerPadY) {
			XRefSymbol current, retval;

			switch (theView) {
				case CONTAINMENT_VIEW:
					if (parent.getChildCount() != 0 && theExpanded.contains(new TreeID(parent.getID(), parID, level))) {
						// Only leaf paints and thus increments
						for (int i = 0; i < parent.getChildCount(); i++) {
							current = parent.getSymbolAt(i);
							retval = getNodeAt(current, targX, targY, x
									+ theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
							if (retval != null)
								return retval;
						}
					}
					else {
						theNLeaf++;
						return null;
					}
					break;

				case XREF_VIEW:
					XRefSymbol[] from = parent.getRefsFrom(1);
					XRefSymbol[] to = parent.getRefsTo(1);

					if (from.length + to.length != 0 && theExpanded.contains(new TreeID(parent.getID(), parID, level))) {
						for (int i = 0; i < from.length; i++) {
							current = from[i];
							retval = getNodeAt(current, targX, targY, x
									+ theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
							if (retval != null)
								return retval;
						}

						for (int i = 0; i < to.length; i++) {
							current = to[i];
							retval = getNodeAt(current, targX, targY, x
									+ theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
							if (retval != null)
								return retval;
						}
					}
					else {
						theNLeaf++;
						return null;
					}
					break;
			}

			return null;
		}

		return parent;
	}

	/**
	 * Starts the counter at 1 and x at 10 to match paint; it reads theOffsets from the last init,
	 * so it needs at least one paint with a root.
	 */
	public XRefSymbol getNodeAt(int x, int y) {
		theNLeaf = 1;
		return getNodeAt(theRoot, x, y, 10, theRoot.getID(), 0);
	}

	/**
	 * Same walk as getNodeAt, but returns the expansion key of the hit node, so a symbol shown in
	 * several places toggles only where it was clicked.
	 */
	protected TreeID getTreeIDAt(XRefSymbol parent, int targX, int targY, int x,
			int parID, int level) {
		int y = theNLeaf * (theLabelHeight + theOuterPadY + 2 * theInnerPadY);
		TreeID retval;

		if (targX < x || targY < y || targX > x + theOffsets[level]
				|| targY > y + theLabelHeight + theInnerPadY + theInnerPadY) {
			XRefSymbol current;

			switch (theView) {
				case CONTAINMENT_VIEW:
					if (parent.getChildCount() != 0
							&& theExpanded.contains(new TreeID(parent.getID(), parID,
									level))) {
						// Only leaf paints and thus increments
						for (int i = 0; i < parent.getChildCount(); i++) {
							current = parent.getSymbolAt(i);
							retval = getTreeIDAt(current, targX, targY, x
									+ theOffsets[level] + theOuterPadX, parent.getID(),
									level + 1);
							if (retval != null) {
								return retval;
							}
						}
					}
					else {
						theNLeaf += 1;
						return null;
					}
					break;

				case XREF_VIEW:
					XRefSymbol[] from = parent
							.getRefsFrom(1);
					XRefSymbol[] to = parent
							.getRefsTo(1);

					if (from.length + to.length != 0
							&& theExpanded.contains(new TreeID(parent.getID(),
									parID, level))) {
						for (int i = 0; i < from.length; i++) {
							current = from[i];
							retval = getTreeIDAt(current, targX, targY, x
									+ theOffsets[level] + theOuterPadX, parent
									.getID(), level + 1);
							if (retval != null)
								return retval;
						}

						for (int i = 0; i < to.length; i++) {
							current = to[i];
							retval = getTreeIDAt(current, targX, targY, x
									+ theOffsets[level] + theOuterPadX, parent
									.getID(), level + 1);
							if (retval != null)
								return retval;
						}
					}
					else {
						theNLeaf += 1;
						return null;
					}
					break;
			}

			return null;
		}

		return new TreeID(parent.getID(), parID, level);
	}

	protected TreeID getTreeIDAt(int x, int y) {
		theNLeaf = 1;
		return getTreeIDAt(theRoot, x, y, 10, theRoot.getID(), 0);
	}

	/**
	 * Toggles the key under the point; a key for a leaf changes nothing shown, since every walk
	 * tests for a leaf before expansion. A miss leaves the state untouched.
	 */
	public void expandNodeAt(int x, int y) {
		System.out.println("expandNodeAt(" + x + "," + y + ")");
		TreeID n = getTreeIDAt(x, y);
		if (n != null) {
			System.out.println("n: " + n.s);
			if (theExpanded.contains(n)) {
				theExpanded.remove(n);
			}
			else {
				theExpanded.add(n);
			}

			theTreeChanged = true;
			repaint();
		}
		else
			System.out.println("found null");
	}

	/**
	 * Removes the key under the point; a miss passes null to remove, which changes nothing, yet
	 * the layout is still marked for rebuild.
	 */
	public void collapseNodeAt(int x, int y) {
		theExpanded.remove(getTreeIDAt(x, y));
		theTreeChanged = true;
		repaint();
	}

	/**
	 * Also revalidates the viewport found by init, so a changed preferred size reaches the scroll
	 * pane.
	 */
	public void repaint() {
		super.repaint();
		if(theViewport!=null) {
			theViewport.revalidate();
		}
	}

	/**
	 * Refreshes the font metrics when the font has changed and rebuilds the layout only when
	 * marked. It then resets the row counter to 1 so the first row sits one row height down,
	 * matching the hit tests.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (theRoot != null) {
			if (!theCurrFont.equals(this.getFont())) {
				updateFontInfo();
			}
			if (theTreeChanged) {
				init();
				theTreeChanged = false;
			}
			theNLeaf = 1;
			paintChildNodes(g);
		}
	}

	/**
	 * Only a double click with the first button toggles expansion; selection is handled on press.
	 */
	public void mouseClicked(MouseEvent e) {
		int mod = e.getModifiers();
		if ((mod & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
			if (e.getClickCount() == 2) {
				expandNodeAt(e.getX(), e.getY());
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Fires a symbol event only when a handler is set and the pressed symbol differs from the last
	 * one. Because a miss stores null, pressing A, then empty space, then A again fires twice,
	 * while the second press of a double click fires nothing.
	 */
	public void mousePressed(MouseEvent e) {
		XRefSymbol sym = getNodeAt(e.getX(), e.getY());
		// Notify the handler when the selected symbol changes
		if (sym != null && (theCurrentSymbol == null
				|| !theCurrentSymbol.equals(sym)) && theSCH != null)
			theSCH.fireSymbolChangedEvent(new SymbolEvent(sym, this));

		theCurrentSymbol = sym;
	}

	public void mouseReleased(MouseEvent e) {
	}
}
