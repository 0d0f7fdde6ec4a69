/*
 * Wraps a Graph2D in an internal frame, with a scroll pane, a status panel and two toolbar groups.
 * A root is set through loadSymbol or by dropping an XRefSymbol. actionPerformed turns toolbar
 * commands into a click operation plus a cursor, or into center and size-to-fit calls. The view,
 * reference type and direction accessors forward straight to the graph, so the graph must exist
 * before they run. For that reason the longer constructors call the two-argument one, which builds
 * the components, before setting reference type and then direction.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.swing.DNDInternalFrame;
import com.mellabex.framework.swing.SwingFactory;
import com.mellabex.framework.swing.toolbar.ToolBarItemGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

public class Graph2DInternalFrame extends DNDInternalFrame implements ActionListener, MouseListener
{		
	// Statics
	private static DataFlavor XRefSymbolNodeFlavor;

	// Protected fields
	protected Graph2D theGraph;
	protected JLabel theStatusLabel;
		
	/**
	 * Registers the XRefSymbol flavor once per class load; if the class lookup fails, the flavor
	 * stays unset.
	 */
	static 
	{
		try
		{
			XRefSymbolNodeFlavor = Transfers.addFlavor("com.mellabex.apps.vizualizeit.db.XRefSymbol", "XRefSymbol");		
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		} 
	}

	/**
	 * Builds the frame through the three-argument constructor, which sets the reference type, then
	 * applies the direction.
	 */
	public Graph2DInternalFrame(String title, SymbolChangeHandler sch, int refType, int dir)
	{
		this(title, sch, refType);
		this.setDirection(dir);
	}

	public Graph2DInternalFrame(String title, SymbolChangeHandler sch, int refType)
	{
		this(title, sch);
		this.setRefType(refType);
	}

	/**
	 * Menus and toolbar groups are set before the components exist; the toolbar buttons report
	 * back to this frame's actionPerformed.
	 */
	public Graph2DInternalFrame(String title, SymbolChangeHandler sch)
	{
		super(title);
	
		this.setMenus(new GraphMenus(this));
		this.setToolBarItemGroups(createToolBarItemGroups());
				
		addGraphInternalFrameComponents(sch);
	}	

	private ToolBarItemGroup[] createToolBarItemGroups()
	{
		Vector groups = new Vector();
		
	    JToggleButton norm    = SwingFactory.createToolBarToggleButton("/images/general/MousePointer16.gif", VCommands.GRAPH_DEFAULT_COMMAND, "Default", this);
	    JToggleButton zoomin  = SwingFactory.createToolBarToggleButton("/images/general/ZoomIn16.gif",       VCommands.GRAPH_ZOOM_IN_COMMAND, "Zoom In", this);
	    JToggleButton zoomout = SwingFactory.createToolBarToggleButton("/images/general/ZoomOut16.gif",      VCommands.GRAPH_ZOOM_OUT_COMMAND, "Zoom Out", this);
	    JToggleButton pan     = SwingFactory.createToolBarToggleButton("/images/general/Move16.gif",           VCommands.GRAPH_PAN_COMMAND, "Pan", this);

	    // Grouping the four toggles lets only one click mode be selected at a time.
	    ButtonGroup cbgroup = new ButtonGroup();

	    cbgroup.add(norm);
	    cbgroup.add(zoomin);
	    cbgroup.add(zoomout);
	    cbgroup.add(pan);

	    ToolBarItemGroup manip = new ToolBarItemGroup("Graph");
	    
		manip.addItem(norm);
	    manip.addItem(zoomin);
		manip.addItem(zoomout);
		manip.addItem(pan);

	    JButton center    = SwingFactory.createToolBarButton("/images/general/Center16.gif", VCommands.GRAPH_CENTER_COMMAND, "Center Graph", this);
	    JButton fitTo     = SwingFactory.createToolBarButton("/images/general/FitTo16.gif", VCommands.GRAPH_FIT_TO_COMMAND, "Size To Fit", this);

	    ToolBarItemGroup pos = new ToolBarItemGroup("Position");
	
    	pos.addItem(center);
    	pos.addItem(fitTo);

		// Position is added before Graph, so the returned array holds Position at index 0 and
		// Graph at index 1.
		groups.addElement(pos);
		groups.addElement(manip);

		// The array is sized to the Vector, so toArray fills it in place and returns it.
		ToolBarItemGroup[] retval = new ToolBarItemGroup[groups.size()];

		groups.toArray(retval);
		
		return retval;
	}

	protected void addGraphInternalFrameComponents(SymbolChangeHandler sch)
	{
		setFrameIcon(VInfo.ICON_GRAPH2D);
		setTitle("2D Graph");

	    theStatusLabel = new JLabel("");

		JPanel statusPanel = new JPanel(new BorderLayout());
		statusPanel.add(theStatusLabel, BorderLayout.WEST);

		// The frame listens to the graph for clicks that open popups and for drops; the change
		// handler is handed to the graph itself.
		theGraph = new Graph2D();
		theGraph.setSymbolChangeHandler(sch);
		theGraph.addMouseListener(this);
	    theGraph.setBackground(Color.white);
		theGraph.setDropTarget(new DropTarget(theGraph, this));

	    getContentPane().setLayout(new BorderLayout());
	    // Added without a constraint, the scroll pane takes the BorderLayout center, and the
	    // status panel goes below it.
	    getContentPane().add(new JScrollPane(theGraph));
	    getContentPane().add(statusPanel, BorderLayout.SOUTH);
	}
	
	public void loadSymbol(Symbol s)
	{
		// Anything other than an XRefSymbol, including null, is ignored, leaving the title and
		// root unchanged.
		if (s instanceof XRefSymbol)
		{			
			XRefSymbol node = (XRefSymbol)s;			
			System.err.println("about to set the root: " + s.getName());
			
			// Set root
			this.setTitle("2D Graph - " + s.getName());
			theGraph.setRoot(node);
			theGraph.grabFocus();
		}
	}

	public void setView(int newView)
	{
		theGraph.setView(newView);
	}

	public int getView()
	{
		return theGraph.getView();
	}
	
	public void setRefType(int newType)
	{
		theGraph.setRefType(newType);
	}

	public int getRefType()
	{
		return theGraph.getRefType();
	}
	
	public void setDirection(int newDir)
	{
		theGraph.setDirection(newDir);
	}

	public int getDirection()
	{
		return theGraph.getDirection();
	}

	public void drop(DropTargetDropEvent dtde)
	{
		try
		{			
			Transferable transferable = dtde.getTransferable();
			Object data = null;
				
			// Accepted as a copy before reading. Only the XRefSymbol flavor is tried; an
			// unsupported flavor leaves data null and the drop fails.
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
			try
			{
				data = transferable.getTransferData(XRefSymbolNodeFlavor);
			}
			catch (UnsupportedFlavorException ufe) 
			{
				ufe.printStackTrace();
			}

			if (data == null)
			{
				dtde.dropComplete(false);
				return;
			}
				
			// Non-null data of another type sets no root, yet the drop still reaches
			// dropComplete(true) below.
			if (data instanceof XRefSymbol)
			{
				XRefSymbol node = (XRefSymbol)data;				
				theGraph.setRoot(node);
				theGraph.grabFocus();		
			}
			
			try
			{
				setSelected(true);
			}
			catch (PropertyVetoException e ) 
			{
				e.printStackTrace();
			} 			
			
			this.requestFocus();				
			// Reported only after the frame has been selected and focused.
			dtde.dropComplete(true);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			dtde.dropComplete(false);
		}
	}	

	public void mouseClicked(MouseEvent e)
	{
		// Single right-button click shows the popup
		int mod = e.getModifiers();
	    boolean popupTrigger = ((mod & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK);
	    JPopupMenu p = null;
	    
	    // Unlike the editor, no current symbol is needed; the popup is built without arguments.
	    if (popupTrigger && (e.getClickCount() == 1)) 
	    {
			p = PopupFactory.createPopup();		
			p.show(theGraph, e.getX(), e.getY());
		}
	}
	
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Compares the action command against the toolbar commands; an unknown command does nothing.
	 * Cursors are set on the content pane, and a null cursor makes it use its parent's cursor
	 * again.
	 */
	public void actionPerformed(java.awt.event.ActionEvent ae)
	{
		// Get the action command to see what we should do
		String actionCommand = ae.getActionCommand();

		if (actionCommand.equals(VCommands.GRAPH_DEFAULT_COMMAND))
		{
			// Set our default cursor
			getContentPane().setCursor(null);

			// Change mouse button actions
			theGraph.setClickOperation(Graph.DEFAULT_OPERATION);
		}
		else if (actionCommand.equals(VCommands.GRAPH_ZOOM_IN_COMMAND))
		{
			// Change our cursor
			getContentPane().setCursor(VInfo.ZOOMIN_CURSOR);

			// Change mouse button actions
			theGraph.setClickOperation(Graph.ZOOMIN_OPERATION);
		}
		else if (actionCommand.equals(VCommands.GRAPH_ZOOM_OUT_COMMAND))
		{
			// Change our cursor
			getContentPane().setCursor(VInfo.ZOOMOUT_CURSOR);

			// Change mouse button actions
			theGraph.setClickOperation(Graph.ZOOMOUT_OPERATION);
		}
		else if (actionCommand.equals(VCommands.GRAPH_PAN_COMMAND))
		{
			// Change our cursor
			getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

			// Change mouse button actions
			theGraph.setClickOperation(Graph.PAN_OPERATION);
		}
		else if (actionCommand.equals(VCommands.GRAPH_CENTER_COMMAND))
		{
			// Repaints after centering or fitting so the new position is drawn.
			theGraph.center();
			theGraph.repaint();
		}
		else if (actionCommand.equals(VCommands.GRAPH_FIT_TO_COMMAND))
		{
			theGraph.sizeToFit();
			theGraph.repaint();
		}
	}
}
