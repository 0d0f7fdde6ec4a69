package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VInfo;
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
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;

import javax.swing.JPanel;
import javax.swing.JViewport;

public class Graph2D extends JPanel
implements Graph, MouseListener, MouseMotionListener
{
	public static final int CONTAINMENT_VIEW	= 0;
	public static final int XREF_VIEW			= 1;

	public static final int RIGHT			= 0;
	public static final int LEFT			= 1;

	protected int theClickOp				= DEFAULT_OPERATION;

	protected int theRefType				= 1; 	// Initialize indicator to USES
	protected int theDirection				= RIGHT;	// Initialize indicator to RIGHT

	// Root is a XRefSymbol for now
	protected XRefSymbol			theRoot;

//
//	Symbol Change Handler
//
	protected SymbolChangeHandler theSCH	= null;

//
//	Expand Tree ID
//
	protected HashSet	theExpanded;

//
//	Spacing
//
	protected int		theOuterPadX		= 40;
	protected int		theOuterPadY		= 30;

	protected int		theInnerPadX		= 5;
	protected int		theInnerPadY		= 5;

	protected int		theConnPadY			= 3;

	protected int		theLabelWidth		= 50;
	protected int		theLabelHeight		= 20;

	protected int		theConnWidth		= 3;
	protected int		theConnHeight		= 5;

//
//	Record keeping data for entire tree
//
	protected int		theWidth			= -1;
	protected int		theHeight			= -1;
	protected int		offsetX				= 0;
	protected int		offsetY				= 0;

//
//	Font data
//
	protected Font		theCurrFont;
	protected FontMetrics theFM;

//
//	Color data
//
	protected Color		theTextColor		= Color.black;
	protected Color		theNodeColor		= new Color(110,110,255);

//
//	Data that should be recalculated whenever root changes
//
	protected boolean	theTreeChanged;			// Init to true
	protected int		theNLeaf;
	protected int[]		theOffsets;

//
//	What kind of VIEW are we looking at?
//

	protected int		theView				= XREF_VIEW;

	// Viewport that the graph lives in
	protected JViewport	theViewport			= null;

	protected XRefSymbol theCurrentSymbol	= null;

	//Save these for dragging
	protected int oldX	= -1;
	protected int oldY	= -1;

	// Default to 100%
	protected float		scale				= 1.0f;

//============= END OF DECLARATIONS =============

	public Graph2D()
	{
		super ();
		theRoot = null;
		updateFontInfo();
		theTreeChanged = true;
		theExpanded = new HashSet();
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public Graph2D(XRefSymbol newRoot)
	{
		super();
		// newRoot must not be null, because its ID is read below.
		theRoot = newRoot;
		updateFontInfo();
		theTreeChanged = true;
		// Expansion is keyed by symbol ID, parent ID and depth, so the same symbol reached along
		// different paths expands on its own. The root uses its own ID as its parent ID, at level
		// 0.
		theExpanded = new HashSet();
		//
		// Add the root to theExpanded
		//
		theExpanded.add(new TreeID(theRoot.getID(), theRoot.getID(), 0));
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void setRoot(XRefSymbol newRoot)
	{
		// A null root is ignored, so the current tree, expansion and layout stay as they are.
		if (newRoot != null)
		{
			theRoot = newRoot;
			// XXX Should we clear theExpanded?
			theExpanded.clear();
			//
			// Add the root to theExpanded
			//
			theExpanded.add(new TreeID(theRoot.getID(), theRoot.getID(), 0));
			theTreeChanged = true;
			repaint();
		}
	}

	public XRefSymbol getRoot()
	{
		return theRoot;
	}

	public void setView(int newView)
	{
		theView = newView;
		// Re-setting the root clears theExpanded and forces a relayout, since TreeIDs recorded
		// under another view do not match the new traversal. With no root, only the field changes.
		setRoot(theRoot);
	}

	public int getView()
	{
		return theView;
	}

	public void setRefType(int newType)
	{
		theRefType = newType;
		// Same reset as setView; the expansion state is lost.
		setRoot(theRoot);
	}

	public int getRefType()
	{
		return theRefType;
	}

	public void setDirection(int newDir)
	{
		theDirection = newDir;
		// Same reset as setView; the expansion state is lost.
		setRoot(theRoot);
	}

	public int getDirection()
	{
		return theDirection;
	}

	//
	// Symbol Change Handler
	//
	public void setSymbolChangeHandler(SymbolChangeHandler newSCH)
	{
		theSCH = newSCH;
	}

	//
	//	Is there still a need for this?
	//
	public SymbolChangeHandler getSymbolChangeHandler()
	{
		return theSCH;
	}

	public void setClickOperation(int newOp)
	{
		theClickOp = newOp;
	}

	public void center()
	{
		if (theViewport != null)
		{
			// Half the scaled graph minus half the viewport puts the graph's middle in the
			// viewport's middle.
			int offsetX = (int)(theWidth * scale) / 2 -
				theViewport.getSize().width / 2;
			int offsetY = (int)(theHeight * scale) / 2 -
				theViewport.getSize().height / 2;
			theViewport.setViewPosition(new Point(offsetX, offsetY));
		}
	}

	public void sizeToFit()
	{
		if (theViewport != null)
		{
			// Find min of width ratio and height ratio and multiply
			//	everything by 70%

			//	XXX Save a inital ideal scale... if that's possible
			//		Maybe make THE_BEST_SCALE constant

			float	f1 = (float)theViewport.getSize().width / theWidth;
			float	f2 = (float)theViewport.getSize().height / theHeight;

			// Fits the tighter of the two axes, then leaves 30% slack. A 700x500 viewport and a
			// 1000x400 graph give f1 = 0.7, f2 = 1.25, scale = 0.49. This relies on theWidth and
			// theHeight from init(), so a paint must have run first.
			scale = 0.7f * (f1 < f2 ? f1 : f2);
			this.setPreferredSize(new Dimension((int)(theWidth * scale),
												(int)(theHeight * scale)));
			theViewport.setViewPosition(new Point(0, 0));	// Start from beginning
		}
		else
		{
			// Find min of width ratio and height ratio and multiply
			//	everything by 70%

			//	XXX Save a inital ideal scale... if that's possible
			//		Maybe make THE_BEST_SCALE constant

			float	f1 = (float)this.getSize().width / theWidth;
			float	f2 = (float)this.getSize().height / theHeight;

			scale = 0.7f * (f1 < f2 ? f1 : f2);
			this.setPreferredSize(new Dimension((int)(theWidth * scale),
												(int)(theHeight * scale)));
		}
	}

	public void view(int view)
	{
	}

	protected void updateFontInfo()
	{
		theCurrFont = getFont();
		// theLabelHeight is taken from the font size, and it feeds every row height and hit box.
		theFM = this.getFontMetrics(theCurrFont);
		// We could get width of string as well... XXX
		theLabelHeight = theCurrFont.getSize();
	}

	protected int countCLeaf(XRefSymbol parent, int parID, int level)
	{
		// A leaf and a collapsed node each occupy exactly one row.
		if (parent.getChildCount() == 0)
			return 1;

		// Otherwise...
		// If node not in theExpanded, return 1
		//
		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
			return 1;

		// Otherwise...
		int retval = 0;
		for (int i = 0; i < parent.getChildCount(); ++i)
		{
			XRefSymbol current = parent.getSymbolAt(i);
			retval += countCLeaf(current, parent.getID(), level + 1);
		}
		return retval;
	}

	protected int findCDepth(XRefSymbol parent, int parID, int level)
	{
		// An unexpanded node contributes only its own level. An expanded node with no children
		// also returns its level, because the loop runs zero times.
		int deepest = level;

		// If node is not in list of expanded...
		//	return current depth
		//
		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
			return level;

		// Otherwise
		int currD = 0;
		for (int i = 0; i < parent.getChildCount(); ++i)
		{
			// We're scanning for max...
			currD = findCDepth(parent.getSymbolAt(i), parent.getID(), level + 1);
			if (currD > deepest)
				deepest = currD;
		}
		return deepest;
	}

	protected void populateCOffsets(XRefSymbol parent, int parID, int level)
	{
		String name = parent.toString();
		int strWidth = theFM.stringWidth(name) + 2 * theInnerPadX;

		// Keeps the widest label seen at this level, padding included, so every box in a column
		// has the same width.
		if (theOffsets[level] < strWidth)
			theOffsets[level] = strWidth;

		// If node has no children or isn't in theExpanded...
		// 
		if (parent.getChildCount() == 0 ||
			!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
		{
			// Don't bother going deeper.
			return;
		}

		// Otherwise
		for (int i = 0; i < parent.getChildCount(); ++i)
		{
			XRefSymbol current = parent.getSymbolAt(i);
			populateCOffsets(current, parent.getID(), level + 1);
		}
	}

	protected int countXLeaf(XRefSymbol parent, int parID, int level)
	{
		XRefSymbol from[];	// What this one uses
		XRefSymbol to[];	// What uses this one

		// With LEFT the two lists swap, so "from" always holds the references drawn first, off the
		// upper connector. Every walk in this class swaps the same way.
		if (theDirection == RIGHT)
		{
			from = parent.getRefsFrom(theRefType);
			to = parent.getRefsTo(theRefType);
		}
		else
		{
			from = parent.getRefsTo(theRefType);
			to = parent.getRefsFrom(theRefType);
		}

		// If node has no USES or USED BY...
		//
		if (from.length + to.length == 0)
			return 1;

		// Otherwise...
		// If node not in theExpanded, return 1
		//
		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
			return 1;

		// Otherwise...
		int retval = 0;
		XRefSymbol current;
		for (int i = 0; i < from.length; ++i)
		{
			current = from[i];
			retval += countXLeaf(current, parent.getID(), level + 1);
		}
		for (int i = 0; i < to.length; ++i)
		{
			current = to[i];
			retval += countXLeaf(current, parent.getID(), level + 1);
		}
		return retval;
	}

	protected int findXDepth(XRefSymbol parent, int parID, int level)
	{
		int deepest = level;

		// If node is not in list of expanded...
		//	return current depth
		//
		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
			return level;

		// Otherwise
		int currD = 0;

		XRefSymbol from[];	// What this one uses
		XRefSymbol to[];	// What uses this one

		if (theDirection == RIGHT)
		{
			from = parent.getRefsFrom(theRefType);
			to = parent.getRefsTo(theRefType);
		}
		else
		{
			from = parent.getRefsTo(theRefType);
			to = parent.getRefsFrom(theRefType);
		}

		for (int i = 0; i < from.length; ++i)
		{
			// We're scanning for max...
			currD = findXDepth(from[i], parent.getID(), level + 1);
			if (currD > deepest)
				deepest = currD;
		}
		for (int i = 0; i < to.length; ++i)
		{
			// We're scanning for max...
			currD = findXDepth(to[i], parent.getID(), level + 1);
			if (currD > deepest)
				deepest = currD;
		}

		return deepest;
	}

	protected void populateXOffsets(XRefSymbol parent, int parID, int level)
	{
		XRefSymbol from[];	// What this one uses
		XRefSymbol to[];	// What uses this one

		if (theDirection == RIGHT)
		{
			from = parent.getRefsFrom(theRefType);
			to = parent.getRefsTo(theRefType);
		}
		else
		{
			from = parent.getRefsTo(theRefType);
			to = parent.getRefsFrom(theRefType);
		}

		String name = parent.toString();
		int strWidth = theFM.stringWidth(name) + 2 * theInnerPadX;

		if (theOffsets[level] < strWidth)
			theOffsets[level] = strWidth;

		// Only go deeper if node has USES or USED BY and is in theExpanded
		// 
		if (from.length + to.length != 0 &&
			theExpanded.contains(new TreeID(parent.getID(), parID, level)))
		{
			XRefSymbol current;
			for (int i = 0; i < from.length; ++i)
			{
				current = from[i];
				populateXOffsets(current, parent.getID(), level + 1);
			}
			for (int i = 0; i < to.length; ++i)
			{
				current = to[i];
				populateXOffsets(current, parent.getID(), level + 1);
			}
		}
	}

	protected void init()
	{
		theOffsets = null;
		int depth = 0;
		int nLeaf = 0;

		switch (theView)
		{
			case CONTAINMENT_VIEW:
				depth = findCDepth(theRoot, theRoot.getID(), 0);
				nLeaf = countCLeaf(theRoot, theRoot.getID(), 0);
				break;
			case XREF_VIEW:
				depth = findXDepth(theRoot, theRoot.getID(), 0);
				nLeaf = countXLeaf(theRoot, theRoot.getID(), 0);
				break;
		}

		// depth is the deepest level index, so the array needs depth + 1 entries. If theView
		// matches neither view constant, depth and nLeaf stay 0. That leaves one empty column and
		// a height of only the outer padding.
		theOffsets = new int[depth + 1];	// Depth is index value
		for (int i = 0; i < depth + 1; ++i)
			theOffsets[i] = 0;

		// Now populate this thing with actual offset values

		switch (theView)
		{
			case CONTAINMENT_VIEW:
				populateCOffsets(theRoot, theRoot.getID(), 0);
				break;
			case XREF_VIEW:
				populateXOffsets(theRoot, theRoot.getID(), 0);
				break;
		}

		// Compute width and height from theOffsets[]
		theWidth = theOuterPadX;
		for (int i = 0; i < depth + 1; ++i)
		{
			// Each column is the widest label at that depth plus padding. With theOffsets {60,
			// 80}: 40 + (60 + 40 + 10) + (80 + 40 + 10) = 280.
			theWidth += (theOffsets[i] + theOuterPadX + 2 * theInnerPadX);
		}

		// Each leaf or collapsed node takes one row: label height, outer padding and inner padding
		// top and bottom. The whole tree gets outer padding above and below. With a 12-point font,
		// 3 rows give 3 * (12 + 30 + 10) + 60 = 216.
		theHeight = nLeaf * (theLabelHeight +
			theOuterPadY + 2 * theInnerPadY) + 2 * theOuterPadY;

		// Set preferred size given the new scale.
		this.setPreferredSize(new Dimension((int)(theWidth * scale),
											(int)(theHeight * scale)));

		// Adjust viewport
		Container par = getParent();
		if (par instanceof JViewport)
		{
			// theViewport is set only here. Until the first layout with a JViewport parent,
			// center, sizeToFit and the scrolling in expandNodeAt do nothing.
			theViewport = (JViewport) par;
			theViewport.revalidate();
		}
	}

	protected void paintChildNodes(Graphics g)
	{
		// Call the recursive method
		paintChildNodes(g, theRoot, 10, theRoot.getID(), 0);
	}

	/**
	 * Paints parent and, if it is expanded, its subtree in the column starting at x. Returns the
	 * top y of parent's box. The caller must have reset theNLeaf.
	 */
	protected int paintChildNodes(Graphics g, XRefSymbol parent, int x, int parID, int level)
	{
		int		lastY = 0;
		XRefSymbol	from[] = null; // What this one uses
		XRefSymbol	to[] = null;   // What uses this one

		// A node's row comes from theNLeaf, which counts the rows already closed by leaves or
		// collapsed nodes earlier in this same walk. The row is fixed before the children are
		// visited, so a parent sits on the row of its first descendant. paint() resets the counter
		// to 1, so the first row starts one row height down.
		int y = theNLeaf * (theLabelHeight + theOuterPadY + 2 * theInnerPadY);

		int height = theLabelHeight + theInnerPadY + theInnerPadY;

		// Fill node's box
		g.setColor(VInfo.theCatBGColor[parent.getCat()]);
		// Colours are indexed by getCat(), so every category value must be a valid index into
		// VInfo.theCatBGColor and theCatTextColor.
		g.fillRect(x, y, theOffsets[level], height);
		// Draw a rectangle around node
		g.setColor(Color.black);
		g.drawRect(x, y, theOffsets[level], theLabelHeight + theInnerPadY + theInnerPadY);

		switch (theView)
		{
			case CONTAINMENT_VIEW:

				// If node has no children ==> Draw label and return
				if (parent.getChildCount() == 0)
				{
					g.setColor(VInfo.theCatTextColor[parent.getCat()]);
					g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight + theInnerPadY);
					// A leaf closes one row, which moves the next node down.
					theNLeaf++;
					return y;
				}

				// Come back to draw label later since mouseable
				//	area is only in the node rect

				// Draw connector
				if (parent.getChildCount() > 0)
				{
					// Fill connector's box
					g.setColor(VInfo.theCatBGColor[parent.getCat()]);
					g.fillRect(x + theOffsets[level],
						y + theConnPadY, theConnWidth, theConnHeight);
					g.setColor(Color.black);
					g.drawLine(x + theOffsets[level],
						y + theConnPadY, x + theOffsets[level] + theConnWidth, y + theConnPadY);
					g.drawLine(x + theOffsets[level] + theConnWidth,
						y + theConnPadY, x + theOffsets[level] + theConnWidth, y + theConnPadY + theConnHeight);
					g.drawLine(x + theOffsets[level],
						y + theConnPadY + theConnHeight, x + theOffsets[level] + theConnWidth, y + theConnPadY + theConnHeight);
				}
				break;
			case XREF_VIEW:
				if (theDirection == RIGHT)
				{
					from = parent.getRefsFrom(theRefType);
					to = parent.getRefsTo(theRefType);
				}
				else
				{
					from = parent.getRefsTo(theRefType);
					to = parent.getRefsFrom(theRefType);
				}

				// If node has no USES or USED BY ==> Draw label and return
				if (from.length + to.length == 0)
				{
					g.setColor(VInfo.theCatTextColor[parent.getCat()]);
					g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight + theInnerPadY);
					theNLeaf++;
					return y;
				}

				// Come back to draw label later since mouseable
				//	area is only in the node rect

				// Draw connectors for up-arrows (USED BY) e.g., (REF TO)
				if (to.length > 0)
				{
					// Fill connector's box
					g.setColor(VInfo.theCatBGColor[parent.getCat()]);
					g.fillRect(x + theOffsets[level],
						y + height - theConnPadY - theConnHeight, theConnWidth, theConnHeight);
					g.setColor(Color.black);
					g.drawRect(x + theOffsets[level],
						y + height - theConnPadY - theConnHeight, theConnWidth, theConnHeight);
				}

				// Draw connector for down-arrow (USES) e.g., (REF FROM)
				if (from.length > 0)
				{
					// Fill connector's box
					g.setColor(VInfo.theCatBGColor[parent.getCat()]);
					g.fillRect(x + theOffsets[level],
						y + theConnPadY, theConnWidth, theConnHeight);
					g.setColor(Color.black);
					g.drawLine(x + theOffsets[level],
						y + theConnPadY, x + theOffsets[level] + theConnWidth, y + theConnPadY);
					g.drawLine(x + theOffsets[level] + theConnWidth,
						y + theConnPadY, x + theOffsets[level] + theConnWidth, y + theConnPadY + theConnHeight);
					g.drawLine(x + theOffsets[level],
						y + theConnPadY + theConnHeight, x + theOffsets[level] + theConnWidth, y + theConnPadY + theConnHeight);
				}
				break;
		}

		// Now draw label
		g.setColor(VInfo.theCatTextColor[parent.getCat()]);
		g.drawString(parent.toString(), x + theInnerPadX, y + theLabelHeight + theInnerPadY);

		// Otherwise... 
		// If node's treeID not in theExpanded ==> don't bother recursing down

		if (!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
		{
			// A collapsed node closes one row just like a leaf.
			theNLeaf++;
			return y;
		}

		// Then ask all its children to draw themselves
		XRefSymbol current;
		int endY = 0;	// Save x and y of local dot
		boolean drawLine = false;
		boolean firstTime = true;
		switch (theView)
		{
			case CONTAINMENT_VIEW:
				for (int i = 0; i < parent.getChildCount(); ++i)
				{
					current = parent.getSymbolAt(i);
					// The child returns the top y of its own box. Its incoming line is drawn at
					// the middle of its connector at that height.
					lastY = paintChildNodes(g, current, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
					// Draw a line from parent
					// XXX

					endY = lastY + theConnPadY + theConnHeight / 2;
					g.setColor(Color.black);

					// e.g., from parent's connector
					if (i == 0)
					{
						g.drawLine(x + theOffsets[level] + theConnWidth,
							endY, x + theOffsets[level] + theOuterPadX, endY);
					}
					else
					{
						// Later children get only a short stub, starting near the vertical
						// grouping line. With theOuterPadX 40 the stub starts at 40 - 13 = 27 and
						// the grouping line is at 80 / 3 = 26.
						g.drawLine(x + theOffsets[level] + theOuterPadX - theOuterPadX / 3,
							endY, x + theOffsets[level] + theOuterPadX, endY);
					}
					// e.g., to child's connector
					g.drawLine(x + theOffsets[level] + theOuterPadX - 4,
						endY - 3, x + theOffsets[level] + theOuterPadX - 1, endY);
					g.drawLine(x + theOffsets[level] + theOuterPadX - 4,
						endY + 3, x + theOffsets[level] + theOuterPadX - 1, endY);
				}
				// Draw a vertical grouping line off first and last child's lines
				g.drawLine(x + theOffsets[level] + 2 * theOuterPadX / 3, y + theConnPadY + theConnHeight / 2,
							x + theOffsets[level] + 2 * theOuterPadX / 3, lastY + theConnPadY + theConnHeight / 2);
				break;

			case XREF_VIEW:
				// Change this to watch out for references via theRefType
				drawLine = false;
				firstTime = true;

				// FIRST PASS
				// Calculate the center-y of all of parent's from ref's
				for (int i = 0; i < from.length; ++i)
				{
					current = from[i];		// Will always have some USES
					drawLine = true;
					lastY = paintChildNodes(g, current, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
					// Draw a line from parent
					// XXX

					endY = lastY + theConnPadY + theConnHeight / 2;
					g.setColor(Color.black);

					// e.g., from parent's connector
					if (firstTime)
					{
						firstTime = false;
						g.drawLine(x + theOffsets[level] + theConnWidth,
							endY, x + theOffsets[level] + theOuterPadX, endY);
					}
					else
					{
						g.drawLine(x + theOffsets[level] + theOuterPadX - theOuterPadX / 3,
							endY, x + theOffsets[level] + theOuterPadX, endY);
					}
					// e.g., to child's connector
					g.drawLine(x + theOffsets[level] + theOuterPadX - 4,
						endY - 3, x + theOffsets[level] + theOuterPadX - 1, endY);
					g.drawLine(x + theOffsets[level] + theOuterPadX - 4,
						endY + 3, x + theOffsets[level] + theOuterPadX - 1, endY);
				}

				// Only draws the line if there was at least one from arrow
				if (drawLine)
				{
					// Draw a vertical grouping line off first and last child's lines
					g.drawLine(x + theOffsets[level] + 2 * theOuterPadX / 3, y + theConnPadY + theConnHeight / 2,
								x + theOffsets[level] + 2 * theOuterPadX / 3, lastY + theConnPadY + theConnHeight / 2);
				}

				// SECOND PASS
				// Calc y of dot at end of Used By ....
				drawLine = false;
				firstTime = true;
				// Used-by children hang off the lower connector. The line from the parent's lower
				// connector is drawn for the first child only. Each child then gets a stub at the
				// same lower offset in its own row, and a vertical line at a third of theOuterPadX
				// joins them.
				for (int i = 0; i < to.length; ++i)
				{
					current = to[i];	// Will always have some USED BY
					drawLine = true;

					if (firstTime)
					{
						firstTime = false;

						// Draw line on parent from parent's connector
						endY = y + (height) - theConnPadY - theConnHeight / 2;

						g.setColor(Color.black);
						// e.g., from parent's connector
						g.drawLine(x + theOffsets[level] + theConnWidth,
							endY, x + theOffsets[level] + theOuterPadX / 3, endY);

						// Draw the arrow "head".
						g.drawLine(x + theOffsets[level] + theConnWidth + 1,
							endY, x + theOffsets[level] + theConnWidth + 4,
							endY - 3);
						g.drawLine(x + theOffsets[level] + theConnWidth + 1,
							endY, x + theOffsets[level] + theConnWidth + 4,
							endY + 3);
					}

					// Now ask child to paint itself so it will return lastY
					lastY = paintChildNodes(g, current, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);

					// Now un-desc by offset since we've already painted over 
					endY = lastY + height - theConnPadY - theConnHeight / 2; 
					// Draw a line from child to the line above ...

					// XXX
					g.setColor(Color.black);

					// e.g., to child's connector
					g.drawLine(x + theOffsets[level] + theOuterPadX - 2 * theOuterPadX / 3,
						endY, x + theOffsets[level] + theOuterPadX, endY);
				}

				// Only draw the line if there was at least one USED BY arrow
				if (drawLine)
				{
					// Draw a vertical grouping line off first and last child's lines
					g.drawLine(x + theOffsets[level] + theOuterPadX / 3, y + height - theConnPadY - theConnHeight / 2,
								x + theOffsets[level] + theOuterPadX / 3, endY);
				}
				break;
		}

		// Returning the top of this node's box lets the parent line its connector lines up with
		// it.
		return y;	// Relative to this node's box (top-most)
	}

	protected XRefSymbol getNodeAt(XRefSymbol parent, int targX, int targY,
									int x, int parID, int level)
	{
		// Must compute y exactly as paintChildNodes does, and advance theNLeaf at the same nodes
		// in the same child order (from, then to). Otherwise hit boxes drift away from what is
		// drawn.
		int y = theNLeaf * (theLabelHeight + theOuterPadY + 2 * theInnerPadY);

		if (targX >= x &&
			targY >= y &&
			targX <= x + theOffsets[level] &&
			targY <= y + theLabelHeight + theInnerPadY + theInnerPadY)
		{
			return parent;
		}

		// Otherwise, look at parent's children
		//
		XRefSymbol current;
		XRefSymbol retval;

		switch (theView)
		{
			case CONTAINMENT_VIEW:
				// if the node has no children or its treeID is not in theExpanded
				if (parent.getChildCount() == 0 ||
					!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
				{
					System.err.println(parent.getName() + ", no children.");
					theNLeaf++;	// Make sure this is right
					return null;
				}

				// otherwise ask children
				for (int i = 0; i < parent.getChildCount(); ++i)
				{
					current = parent.getSymbolAt(i);
					System.err.println("looking at child: " + current.getName());
					retval = getNodeAt(current, targX, targY, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
					if (retval != null)
						return retval;
				}
				break;

			case XREF_VIEW:
				XRefSymbol[] from;	// What this one uses
				XRefSymbol[] to;	// What uses this one

				if (theDirection == RIGHT)
				{
					from = parent.getRefsFrom(theRefType);
					to = parent.getRefsTo(theRefType);
				}
				else
				{
					from = parent.getRefsTo(theRefType);
					to = parent.getRefsFrom(theRefType);
				}

				// No children in current view ==>
				if (from.length + to.length == 0 ||
					!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
				{
					theNLeaf++;	// Make sure this is right
					return null;
				}

				// Otherwise, look through USES
				for (int i = 0; i < from.length; ++i)
				{
					current = from[i];	// Will always have some USES
					retval = getNodeAt(current, targX, targY, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
					if (retval != null)
						return retval;
				}

				// Otherwise, look through USED BY
				for (int i = 0; i < to.length; ++i)
				{
					current = to[i];	// Will always have some USED BY
					retval = getNodeAt(current, targX, targY, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
					if (retval != null)
						return retval;
				}
				break;
		}
		return null;
	}


	public XRefSymbol getNodeAt(int x, int y)
	{
		// Reset theNLeaf
		theNLeaf = 1;
		// Call the recursive method
		return getNodeAt(theRoot, x, y, 10, theRoot.getID(), 0);
	}

	protected TreeID getTreeIDAt(XRefSymbol parent, int targX, int targY,
									int x, int parID, int level)
	{
		// This uses the same row bookkeeping as paintChildNodes and getNodeAt. A change to
		// traversal order in one must also be made in the other two and in the count and offset
		// walks.
		int y = theNLeaf * (theLabelHeight + theOuterPadY + 2 * theInnerPadY);

		if (targX >= x &&
			targY >= y &&
			targX <= x + theOffsets[level] &&
			targY <= y + theLabelHeight + theInnerPadY + theInnerPadY)
		{
			return new TreeID(parent.getID(), parID, level);
		}

		// Otherwise, look at parent's children
		//
		XRefSymbol current;
		TreeID retval;

		switch (theView)
		{
			case CONTAINMENT_VIEW:
				// if the node has no children or its treeID is not in theExpanded
				if (parent.getChildCount() == 0 ||
					!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
				{
					theNLeaf++;	// Make sure this is right
					return null;
				}

				// otherwise ask children
				for (int i = 0; i < parent.getChildCount(); ++i)
				{
					current = parent.getSymbolAt(i);
					retval = getTreeIDAt(current, targX, targY, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
					if (retval != null)
						return retval;
				}
				break;

			case XREF_VIEW:
				XRefSymbol from[];	// What this one uses
				XRefSymbol to[];	// What uses this one

				if (theDirection == RIGHT)
				{
					from = parent.getRefsFrom(theRefType);
					to = parent.getRefsTo(theRefType);
				}
				else
				{
					from = parent.getRefsTo(theRefType);
					to = parent.getRefsFrom(theRefType);
				}

				// No children in current view ==>
				if (from.length + to.length == 0 ||
					!theExpanded.contains(new TreeID(parent.getID(), parID, level)))
				{
					theNLeaf++;	// Make sure this is right
					return null;
				}

				// Otherwise, look through USES
				for (int i = 0; i < from.length; ++i)
				{
					current = from[i];	// Will always have some USES
					retval = getTreeIDAt(current, targX, targY, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
					if (retval != null)
						return retval;
				}

				// Otherwise, look through USED BY
				for (int i = 0; i < to.length; ++i)
				{
					current = to[i];	// Will always have some USED BY
					retval = getTreeIDAt(current, targX, targY, x + theOffsets[level] + theOuterPadX, parent.getID(), level + 1);
					if (retval != null)
						return retval;
				}
				break;
		}
		return null;
	}

	protected TreeID getTreeIDAt(int x, int y)
	{
		// Reset theNLeaf
		theNLeaf = 1;
		// Call the recursive method
		return getTreeIDAt(theRoot, x, y, 10, theRoot.getID(), 0);
	}

	/**
	 * Expects layout coordinates, already divided by scale.
	 */
	public void expandNodeAt(int x, int y)
	{
		// 1. Find nodes tree id
		TreeID n = getTreeIDAt(x, y);

		// Nothing under the click
		if (n == null)
			return;

		// 2. IF already in, Remove it and recalc sizes
		if (theExpanded.contains(n))
		{
			// Acts as a toggle: a second double click on an expanded node collapses it.
			theExpanded.remove(n);
			theTreeChanged = true;
			repaint();
		}
		// otherwise add and recalc
		else
		{
			theExpanded.add(n);
			theTreeChanged = true;

			// Amount of scroll should be = to amount of x and y
			//	from clicked to child's size.
			if (theViewport != null)
			{
				// Moves the view left by the theOffsets entry at n.l and up by one row height from
				// the clicked point. The result is then converted to scaled view coordinates.
				theViewport.setViewPosition(new Point((int)((x - theOffsets[n.l]) * scale), (int)((y - 
					(theLabelHeight + theOuterPadY + 2 * theInnerPadY)) * scale)));
				theViewport.revalidate();
			}
			super.repaint();
		}
	}

	/**
	 * If nothing is under the point, getTreeIDAt returns null. Removing null from the HashSet
	 * changes nothing, but a relayout is still scheduled.
	 */
	public void collapseNodeAt(int x, int y)
	{
		// 1. Find nodes tree id
		// 2. Remove it and recalc sizes
		theExpanded.remove(getTreeIDAt(x, y));
		theTreeChanged = true;
		repaint();
	}

	/**
	 * Also revalidates the viewport, so a changed preferred size reaches the scroll pane on every
	 * repaint.
	 */
	public void repaint()
	{
		super.repaint();
		if (theViewport != null)
			theViewport.revalidate();
	}

	public void paint(Graphics g)
	{
		// The panel is painted first, then the Graphics is scaled, so all layout below draws in
		// unscaled coordinates. The mouse handlers divide by scale before hit-testing to match.
		super.paint(g);
		
		((Graphics2D)g).scale(scale,scale);

		// If we have a root, then draw stuff!
		if (theRoot != null)
		{
			if (!theCurrFont.equals(getFont()))
				updateFontInfo();

			if (theTreeChanged)
			{
				// Layout is computed lazily, on the first paint after anything sets
				// theTreeChanged. Until a paint has run, theWidth, theHeight and theOffsets are
				// unset or stale.
				init();		// Set the offsets for child creation
				theTreeChanged = false;
			}

			//	Recurse down tree paint offsets
			theNLeaf = 1;
			// Starts from theNLeaf = 1, the same start value getNodeAt and getTreeIDAt use.
			paintChildNodes(g);
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		int mod = e.getModifiers();

		System.err.println("Mouse clicked at: (" + e.getX() + "," +
			e.getY() + ")");

		// Coordinates are divided by scale to reach layout space. Because expandNodeAt toggles, a
		// double click on an expanded node collapses it.
		if ((mod & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK
			&& e.getClickCount() == 2)
		{
			// Double click expands the child
			expandNodeAt((int)(e.getX() / scale), (int)(e.getY() / scale));
		}
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e)
	{
		switch (theClickOp)
		{
			case DEFAULT_OPERATION: // Pick Symbol
			{
				// The change event fires only for a hit that differs from the current symbol, and
				// only when a handler is set.
				XRefSymbol sym = getNodeAt((int)(e.getX() / scale), (int)(e.getY() / scale));
				oldX = e.getX();
				oldY = e.getY();

				// New thing selected, change symbol
				if (sym != null &&
					(theCurrentSymbol == null || !theCurrentSymbol.equals(sym)) &&
					theSCH != null)
				{
					theSCH.fireSymbolChangedEvent(
									new SymbolEvent(sym, this));
				}

				// A press on empty space clears the current symbol, so pressing the same node
				// again afterwards fires the event again.
				theCurrentSymbol = sym;
				break;
			}
			case ZOOMIN_OPERATION: // Zoom In
				// Each step adds 0.2 with no upper bound. The preferred size follows the new scale
				// so the viewport can scroll over it.
				scale += 0.2f;
				repaint();
				this.setPreferredSize(
					new Dimension((int)(theWidth * scale),
												(int)(theHeight * scale)));

				if (theViewport != null)
					theViewport.revalidate();
				break;
			// The guard keeps scale above 0.1, so zooming out stops at the last step that still
			// leaves a positive size.
			case ZOOMOUT_OPERATION: // Zoom Out
				// Stop at the last step before nothing is left
				if (scale - 0.2f > 0.1f)
					scale -= 0.2f;
				repaint();
				this.setPreferredSize(
						new Dimension((int)(theWidth * scale),
												(int)(theHeight * scale)));
				if (theViewport != null)
					theViewport.revalidate();
				break;
		}
	}
	public void mouseReleased(MouseEvent e) {}

	public void mouseMoved(MouseEvent e)
	{
		switch (theClickOp)
		{
			case DEFAULT_OPERATION: // Pick Symbol
				break;
			case ZOOMIN_OPERATION: // Zoom In
				break;
			case ZOOMOUT_OPERATION: // Zoom Out
				break;
		}
	}
	public void mouseDragged(MouseEvent e)
	{
		switch (theClickOp)
		{
			case DEFAULT_OPERATION: // Pick Symbol
				break;
			case ZOOMIN_OPERATION: // Zoom In
				break;
			case ZOOMOUT_OPERATION: // Zoom Out
				break;
		}
	}
}
