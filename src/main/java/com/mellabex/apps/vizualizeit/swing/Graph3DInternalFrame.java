/*
 * Hosts one Graph3D in a scroll pane above a status label. The toolbar buttons send their action
 * commands to actionPerformed, which maps each command to a Graph3D mode, view, position or option
 * call. A symbol reaches the graph through loadSymbol or by dropping an XRefSymbol on it, and both
 * paths call setRoot. The frame also listens to the graph's mouse events, alongside the graph's
 * own listener, and uses them only to show a popup on a right click.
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
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

@SuppressWarnings( "serial" )
public class Graph3DInternalFrame extends DNDInternalFrame implements
	java.awt.event.ActionListener,
	java.awt.event.MouseListener 
{
	/**
	 * Registered once in a static block, so all frames share one flavor for reading dropped
	 * XRefSymbols.
	 */
	private static DataFlavor XRefSymbolNodeFlavor;
	static {
		try {
			XRefSymbolNodeFlavor = Transfers
					.addFlavor("com.mellabex.apps.vizualizeit.db.XRefSymbol",
							"XRefSymbol");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	protected Graph3D theGraph;
	protected JLabel theStatusLabel;

	/**
	 * Constructor for the Graph3DInternalFrame object
	 */
	public Graph3DInternalFrame(String title, 
			SymbolChangeHandler sch) {
		super(title);
		setMenus(new GraphMenus(this));
		setToolBarItemGroups(createToolBarItemGroups());
		addGraphInternalFrameComponents(sch);
	}

	/**
	 * Builds four groups. The four mode toggles share a ButtonGroup so at most one mode is
	 * selected. The view and position groups use plain buttons. The two option toggles stand
	 * outside the group, so each switches on and off by itself.
	 */
	private ToolBarItemGroup[] createToolBarItemGroups() {
		ToolBarItemGroup[] retval = null;
		Vector<ToolBarItemGroup> groups = new Vector<ToolBarItemGroup>(); 
		JToggleButton norm;
		JButton front, back, left, right, top, bottom;
		JToggleButton zoomin, zoomout, pan, names, skel;
		ButtonGroup cbgroup;
		ToolBarItemGroup manip, view, options, pos;
		JButton center, fitTo;

		norm = SwingFactory.createToolBarToggleButton(
				"/images/general/MousePointer16.gif",
				VCommands.GRAPH_DEFAULT_COMMAND, "Default", this);

		zoomin = SwingFactory.createToolBarToggleButton(
				"/images/general/ZoomIn16.gif",
				VCommands.GRAPH_ZOOM_IN_COMMAND, "Zoom In", this);

		zoomout = SwingFactory.createToolBarToggleButton(
				"/images/general/ZoomOut16.gif",
				VCommands.GRAPH_ZOOM_OUT_COMMAND, "Zoom Out", this);

		pan = SwingFactory.createToolBarToggleButton(
				"/images/general/Move16.gif",
				VCommands.GRAPH_PAN_COMMAND, "Pan", this);

		cbgroup = new ButtonGroup();
		cbgroup.add(norm);
		cbgroup.add(zoomin);
		cbgroup.add(zoomout);
		cbgroup.add(pan);

		manip = new ToolBarItemGroup("Graph");
		manip.addItem(norm);
		manip.addItem(zoomin);
		manip.addItem(zoomout);
		manip.addItem(pan);

		front = SwingFactory.createToolBarButton(
				"/images/toolbar/vizualizeit/Front16.gif",
				VCommands.GRAPH_VIEW_FRONT_COMMAND, "View Front", this);

		back = SwingFactory.createToolBarButton(
				"/images/toolbar/vizualizeit/Back16.gif",
				VCommands.GRAPH_VIEW_BACK_COMMAND, "View Back", this);

		left = SwingFactory.createToolBarButton(
				"/images/toolbar/vizualizeit/Left16.gif",
				VCommands.GRAPH_VIEW_LEFT_COMMAND, "View Left", this);
		
		right = SwingFactory.createToolBarButton(
				"/images/toolbar/vizualizeit/Right16.gif",
				VCommands.GRAPH_VIEW_RIGHT_COMMAND, "View Right", this);

		top = SwingFactory.createToolBarButton(
				"/images/toolbar/vizualizeit/Top16.gif",
				VCommands.GRAPH_VIEW_TOP_COMMAND, "View Top", this);

		bottom = SwingFactory.createToolBarButton(
				"/images/toolbar/vizualizeit/Bottom16.gif",
				VCommands.GRAPH_VIEW_BOTTOM_COMMAND, "View Bottom", this);

		view = new ToolBarItemGroup("View");
		view.addItem(front);
		view.addItem(back);
		view.addItem(left);
		view.addItem(right);
		view.addItem(top);
		view.addItem(bottom);

		center = SwingFactory.createToolBarButton(
				"/images/general/Center16.gif",
				VCommands.GRAPH_CENTER_COMMAND, "Center Graph", this);

		fitTo = SwingFactory.createToolBarButton(
				"/images/general/FitTo16.gif",
				VCommands.GRAPH_FIT_TO_COMMAND, "Size To Fit", this);

		pos = new ToolBarItemGroup("Position");
		pos.addItem(center);
		pos.addItem(fitTo);

		names = SwingFactory.createToolBarToggleButton(
				"/images/general/Move16.gif",
				VCommands.GRAPH_TOGGLE_NAMES_COMMAND, "Show/Hide Names", this);
		
		
		skel = SwingFactory.createToolBarToggleButton(
				"/images/general/ZoomOut16.gif",
				VCommands.GRAPH_SKELETON_ROT_COMMAND, "Skeleton Rotation", this);

		options = new ToolBarItemGroup("Options");
		options.addItem(names);
		options.addItem(skel);

		// The groups are returned in this order: options, position, view, then manipulation.
		groups.addElement(options);
		groups.addElement(pos);
		groups.addElement(view);
		groups.addElement(manip);

		retval = new ToolBarItemGroup[groups.size()];
		groups.toArray(retval);
	
		return retval;
	}
	
	/**
	 *  Adds components to the Graph viewer frame
	 */
	protected void addGraphInternalFrameComponents(
			SymbolChangeHandler sch) {
		setFrameIcon(VInfo.ICON_GRAPH3D);
		setTitle("3D Graph");
		theStatusLabel = new JLabel("");
		JPanel statusPanel = new JPanel(new BorderLayout());
		statusPanel.add(theStatusLabel, BorderLayout.WEST);
		theGraph = new Graph3D();
		theGraph.setSymbolChangeHandler(sch);
		theGraph.addMouseListener(this);
		theGraph.setBackground( Color.white );
		// Drops on the graph go to this frame's drop method, which acts as the DropTargetListener.
		theGraph.setDropTarget( 
			new DropTarget(theGraph, this) );
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(theGraph));
		getContentPane().add(statusPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Anything that is not an XRefSymbol is ignored. Only this path puts the symbol's name in the
	 * title.
	 */
	public void loadSymbol( Symbol s ) {
		if ( s instanceof XRefSymbol ) {
			XRefSymbol node = (XRefSymbol)s;
			setTitle("3D Graph - " + s.getName());
			theGraph.setRoot(node);
			theGraph.grabFocus();
		}
	}

	/**
	 * The drop is accepted as a copy before its data is read. An unsupported flavor leaves the
	 * data null, so the drop completes as failed. Data of another type still completes as
	 * successful but leaves the graph unchanged.
	 */
	public void drop(DropTargetDropEvent dtde) {
		Transferable transferable;

		try {
			transferable = dtde.getTransferable();
			Object data = null;
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
			try {
				data = transferable
					.getTransferData(XRefSymbolNodeFlavor);
			} catch (UnsupportedFlavorException ufe) {
				ufe.printStackTrace();
			}
			
			if (data == null) {
				dtde.dropComplete(false);
				return;
			}
			
			if ( data instanceof XRefSymbol ) {
				XRefSymbol node = (XRefSymbol)data;
				theGraph.setRoot(node);
				theGraph.grabFocus();
			}
			try {
				// Makes this the selected frame; a veto is only printed and the drop still
				// succeeds.
				setSelected(true);
			} catch (PropertyVetoException e1) {
				e1.printStackTrace();
			}
			
			requestFocus();
			dtde.dropComplete(true);
			
		} catch (java.io.IOException e) {
			e.printStackTrace();
			dtde.dropComplete(false);
		}
	}
	
	/**
	 * Because this listener is attached to the graph, the popup's coordinates are already in the
	 * graph's space.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		int mod;
		mod = e.getModifiers();
		// look for right mouse click
		if ((mod & java.awt.event.InputEvent.BUTTON3_MASK) == java.awt.event.InputEvent.BUTTON3_MASK) {
			// check for single click
			if (e.getClickCount() == 1) {
				JPopupMenu p = PopupFactory
						.createPopup(VInfo.GRAPH3D);
				p.show(theGraph, e.getX(), e.getY());
			}
		}
	}

	/**
	 *  Unimplemented MouseListener Methods
	 */
	@Override
	public void mouseEntered(java.awt.event.MouseEvent e) {
	}

	@Override
	public void mouseExited(java.awt.event.MouseEvent e) {
	}

	@Override
	public void mousePressed(java.awt.event.MouseEvent e) {
	}

	@Override
	public void mouseReleased(java.awt.event.MouseEvent e) {
	}

	/**
	 * Mode commands set both the cursor and the graph's click operation; a null cursor makes the
	 * content pane use its parent's cursor. View and toggle calls repaint inside Graph3D, but
	 * center and sizeToFit do not, so a repaint follows them. Unknown commands are ignored.
	 */
	@Override
	public void actionPerformed(java.awt.event.ActionEvent ae) {
		String actionCommand = ae.getActionCommand();
		// Default button
		if (actionCommand.equals(VCommands.GRAPH_DEFAULT_COMMAND)) {
			getContentPane().setCursor(null);
			theGraph.setClickOperation(Graph.DEFAULT_OPERATION);
		}
		// Zoom in button
		else if (actionCommand.equals(VCommands.GRAPH_ZOOM_IN_COMMAND)) {
			getContentPane().setCursor(VInfo.ZOOMIN_CURSOR);
			theGraph.setClickOperation(Graph.ZOOMIN_OPERATION);
		}
		// Zoom out button
		else if (actionCommand.equals(VCommands.GRAPH_ZOOM_OUT_COMMAND)) {
			getContentPane().setCursor(VInfo.ZOOMOUT_CURSOR);
			theGraph.setClickOperation(Graph.ZOOMOUT_OPERATION);
		}
		// Pan button
		else if (actionCommand.equals(VCommands.GRAPH_PAN_COMMAND)) {
			getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			theGraph.setClickOperation(Graph.PAN_OPERATION);
		}
		// View front
		else if (actionCommand.equals(VCommands.GRAPH_VIEW_FRONT_COMMAND)) {
			theGraph.view(Graph.FRONT);
		}
		else if (actionCommand.equals(VCommands.GRAPH_VIEW_BACK_COMMAND)) {
			theGraph.view(Graph.BACK);
		}
		else if (actionCommand.equals(VCommands.GRAPH_VIEW_LEFT_COMMAND)) {
			theGraph.view(Graph.LEFT);
		}
		else if (actionCommand.equals(VCommands.GRAPH_VIEW_RIGHT_COMMAND)) {
			theGraph.view(Graph.RIGHT);
		}
		else if (actionCommand.equals(VCommands.GRAPH_VIEW_TOP_COMMAND)) {
			theGraph.view(Graph.TOP);
		}
		else if (actionCommand.equals(VCommands.GRAPH_VIEW_BOTTOM_COMMAND)) {
			theGraph.view(Graph.BOTTOM);
		}
		else if (actionCommand.equals(VCommands.GRAPH_CENTER_COMMAND)) {
			theGraph.center();
			theGraph.repaint();
		}
		else if (actionCommand.equals(VCommands.GRAPH_FIT_TO_COMMAND)) {
			theGraph.sizeToFit();
			theGraph.repaint();
		}
		else if (actionCommand.equals(VCommands.GRAPH_TOGGLE_NAMES_COMMAND)) {
			theGraph.toggleNamesVisible();
		}
		else if (actionCommand.equals(VCommands.GRAPH_SKELETON_ROT_COMMAND)) {
			theGraph.toggleSkelRotation();
		}
	}
}
