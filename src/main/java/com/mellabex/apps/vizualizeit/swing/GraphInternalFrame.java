/*
 * Hosts a Graph3D view inside an internal frame with a status line, a menu set and three toolbar
 * groups, and sends user input to the graph. Toolbar buttons and menu items deliver commands to
 * actionPerformed, which either changes the graph's click operation and the cursor or asks the
 * graph to turn, center or fit. A drop target on the graph passes dropped objects to drop(), which
 * makes an XRefSymbol the graph root and activates the frame. A single right click on the graph
 * opens the shared popup from PopupFactory. drop, mouseClicked and actionPerformed all use
 * theGraph, which only addGraphInternalFrameComponents sets.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.VInfo;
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

public class GraphInternalFrame extends DNDInternalFrame implements ActionListener, MouseListener
{
	/**
	 * Flavor used to read an XRefSymbol out of a drop; it is registered once when the class loads
	 * and stays null if the class lookup below fails.
	 */
	private static DataFlavor XRefSymbolNodeFlavor;
    static {
        try
        {
            XRefSymbolNodeFlavor = Transfers.addFlavor("com.mellabex.apps.vizualizeit.db.XRefSymbol", "XRefSymbol");
        } catch(ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Label in the south status strip; it starts with placeholder text.
	 */
	protected JLabel theStatusLabel;

    /**
     * The graph canvas; it is null until addGraphInternalFrameComponents runs, and the drop, mouse
     * and action handlers all dereference it.
     */
    protected Graph3D theGraph;

	/** GraphInternalFrame Constructor
    *  @param newTitle
    *  @param newSymbolChangeHandler
    */
	public GraphInternalFrame(String newTitle, SymbolChangeHandler newSymbolChangeHandler)
	{
		super(newTitle);

		// GraphMenus registers this frame as the listener for its items, so their commands arrive
		// at actionPerformed.
		setMenus(new GraphMenus(this));

		setToolBarItemGroups(createToolBarItemGroups());
		
		// Built last; theGraph stays null until this call returns.
		addGraphInternalFrameComponents(newSymbolChangeHandler);
	}

    /** create our ToolBarItemGroups */
    private ToolBarItemGroup[] createToolBarItemGroups()
    {
        // A raw Vector only collects the groups before they are copied into a typed array.
        Vector groups = new Vector();

        //Manipulator group
        JToggleButton norm = SwingFactory.createToolBarToggleButton("/images/general/MousePointer16.gif",
                VCommands.GRAPH_DEFAULT_COMMAND,"Default",this);
        JToggleButton zoomin = SwingFactory.createToolBarToggleButton("/images/general/ZoomIn16.gif",
                VCommands.GRAPH_ZOOM_IN_COMMAND,"Zoom In",this);
        JToggleButton zoomout = SwingFactory.createToolBarToggleButton("/images/general/ZoomOut16.gif",
                VCommands.GRAPH_ZOOM_OUT_COMMAND,"Zoom Out",this);
        JToggleButton pan = SwingFactory.createToolBarToggleButton("/images/general/Move16.gif",
                VCommands.GRAPH_PAN_COMMAND,"Pan",this);

        // The ButtonGroup makes the four click-mode toggles mutually exclusive, which matches
        // actionPerformed keeping only one click operation on the graph at a time.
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

        //View group
        JButton front = SwingFactory.createToolBarButton(
            "/images/toolbar/vizualizeit/Front16.gif",VCommands.GRAPH_VIEW_FRONT_COMMAND,"View Front", this);
        JButton back = SwingFactory.createToolBarButton(
            "/images/toolbar/vizualizeit/Back16.gif",VCommands.GRAPH_VIEW_BACK_COMMAND,"View Back", this);
        JButton left = SwingFactory.createToolBarButton(
            "/images/toolbar/vizualizeit/Left16.gif",VCommands.GRAPH_VIEW_LEFT_COMMAND,"View Left", this);
        JButton right = SwingFactory.createToolBarButton(
            "/images/toolbar/vizualizeit/Right16.gif",VCommands.GRAPH_VIEW_RIGHT_COMMAND,"View Right", this);
        JButton top = SwingFactory.createToolBarButton(
            "/images/toolbar/vizualizeit/Top16.gif",VCommands.GRAPH_VIEW_TOP_COMMAND,"View Top", this);
        JButton bottom = SwingFactory.createToolBarButton(
            "/images/toolbar/vizualizeit/Bottom16.gif",VCommands.GRAPH_VIEW_BOTTOM_COMMAND,"View Bottom", this);

        ToolBarItemGroup view = new ToolBarItemGroup("View");
        view.addItem(front);
        view.addItem(back);
        view.addItem(left);
        view.addItem(right);
        view.addItem(top);
        view.addItem(bottom);

        //Position group
        JButton center = SwingFactory.createToolBarButton("/images/general/Center16.gif",
            VCommands.GRAPH_CENTER_COMMAND,"Center Graph", this);
        JButton fitTo = SwingFactory.createToolBarButton("/images/general/FitTo16.gif",
            VCommands.GRAPH_FIT_TO_COMMAND,"Size To Fit", this);

        ToolBarItemGroup pos = new ToolBarItemGroup("Position");
        pos.addItem(center);
        pos.addItem(fitTo);

        //Add in reverse order

        groups.addElement(pos);
        groups.addElement(view);
        groups.addElement(manip);

        // With the order above, the returned array is [Position, View, Graph].
        ToolBarItemGroup[] retval = new ToolBarItemGroup[groups.size()];
        groups.toArray(retval);
        return retval;
    }

	/**
	 * Builds the status strip and the graph, points the graph's handler, mouse and drop listeners
	 * at this frame, and lays them out with the scrollable graph in the middle and the status
	 * strip at the bottom.
	 */
	protected void addGraphInternalFrameComponents(SymbolChangeHandler symbolChangeHandler)
	{

		theStatusLabel = new JLabel("Hello");

		JPanel statusPanel = new JPanel(new BorderLayout());
		statusPanel.add(theStatusLabel, BorderLayout.WEST);
    
        theGraph = new Graph3D();
        // Symbol changes made in the graph go to the handler given to the constructor.
        theGraph.setSymbolChangeHandler(symbolChangeHandler);
        theGraph.addMouseListener(this);
        theGraph.setBackground(Color.black);        
		// The frame itself is the drop listener, so anything dropped on the graph reaches drop().
		theGraph.setDropTarget(new DropTarget(theGraph,this));

		getContentPane().setLayout(new BorderLayout());
		// BorderLayout puts a component added without a constraint in CENTER, so the scroll pane
		// takes all remaining space.
		getContentPane().add(new JScrollPane(theGraph));
		getContentPane().add(statusPanel, BorderLayout.SOUTH);

	}

    /**
     * Accepts the drop as a copy, then reads it as an XRefSymbol. A null result or an unreadable
     * flavor ends the drop as failed. Any non-null result becomes the graph root only if it is an
     * XRefSymbol, but in either case the frame is selected and focused and the drop is reported as
     * successful.
     */
    public void drop(DropTargetDropEvent dtde)
    {
    	try
    	{
    		Transferable t = dtde.getTransferable();
            
            Object obj = null;
            // The drop is accepted before getTransferData, and each path below then closes it with
            // dropComplete.
            dtde.acceptDrop(DnDConstants.ACTION_COPY);
            try
            {
            	obj = t.getTransferData(XRefSymbolNodeFlavor);
            }catch(UnsupportedFlavorException ufe)
            {
            	// An unsupported flavor leaves obj null, and the next check turns that into a
            	// failed drop.
            	ufe.printStackTrace();
            }
            
            if(obj == null)
            {
            	dtde.dropComplete(false);
            }
            else
            {
                if(obj instanceof XRefSymbol)
                {    
    				XRefSymbol node = (XRefSymbol)obj;
                   
    				theGraph.setRoot(node);

                    theGraph.grabFocus();
                }
 
            	try
            	{
            		// A listener can veto selection; the veto is printed and the drop still
            		// succeeds.
            		setSelected(true);
            	} catch ( PropertyVetoException e )
            	{
            		e.printStackTrace();
            	}
            	requestFocus();
            	dtde.dropComplete(true);
            }
        } catch ( IOException io )
        {
        	// An I/O error while reading the data ends the drop as failed.
        	io.printStackTrace();
        	dtde.dropComplete(false);
    	}
    }

    /**
     * Only a single click with the third mouse button opens the popup; double clicks and other
     * buttons do nothing. The menu is prepared for the current symbol with no source window and
     * shown at the click point in the graph's coordinates.
     */
    public void mouseClicked(MouseEvent e)
    {
        int mod = e.getModifiers();
        // The mask test stays true when other modifier bits, such as Shift, are set as well.
        if((mod&InputEvent.BUTTON3_MASK)==InputEvent.BUTTON3_MASK)
        {
            //right click
            if(e.getClickCount() == 1)
            {
                JPopupMenu  p = PopupFactory.createPopup();
                p.show(theGraph,e.getX(),e.getY());
            }
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }
    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

	/**
	 * Picks the action by command string. The first four commands set the click operation and a
	 * matching cursor on the content pane, the next six turn the view to a fixed side, and the
	 * last two move or resize the graph. Any other command is ignored.
	 */
	public void actionPerformed(ActionEvent ae)
	{
        String actionCommand = ae.getActionCommand();

        if(actionCommand.equals(VCommands.GRAPH_DEFAULT_COMMAND))
        {
                // A null cursor makes the pane inherit its parent's cursor, which clears a zoom or
                // pan cursor.
                getContentPane().setCursor(null);
                theGraph.setClickOperation(Graph.DEFAULT_OPERATION);
        }
        else if(actionCommand.equals(VCommands.GRAPH_ZOOM_IN_COMMAND))
        {
                getContentPane().setCursor(VInfo.ZOOMIN_CURSOR);
                theGraph.setClickOperation(Graph.ZOOMIN_OPERATION);
        }
        else if(actionCommand.equals(VCommands.GRAPH_ZOOM_OUT_COMMAND))
        {
                getContentPane().setCursor(VInfo.ZOOMOUT_CURSOR);
                theGraph.setClickOperation(Graph.ZOOMOUT_OPERATION);
        }
        else if(actionCommand.equals(VCommands.GRAPH_PAN_COMMAND))
        {
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                theGraph.setClickOperation(Graph.PAN_OPERATION);
        }
        else if(actionCommand.equals(VCommands.GRAPH_VIEW_FRONT_COMMAND))
        {
            System.out.println("view front");
            theGraph.view(Graph.FRONT);
        }
        else if(actionCommand.equals(VCommands.GRAPH_VIEW_BACK_COMMAND))
        {
            System.out.println("view back");
            theGraph.view(Graph.BACK);
        }
        else if(actionCommand.equals(VCommands.GRAPH_VIEW_LEFT_COMMAND))
        {
            System.out.println("view left");
            theGraph.view(Graph.LEFT);
        }
        else if(actionCommand.equals(VCommands.GRAPH_VIEW_RIGHT_COMMAND))
        {
            System.out.println("view right");
            theGraph.view(Graph.RIGHT);
        }
        else if(actionCommand.equals(VCommands.GRAPH_VIEW_TOP_COMMAND))
        {
            System.out.println("view top");
            theGraph.view(Graph.TOP);
        }
        else if(actionCommand.equals(VCommands.GRAPH_VIEW_BOTTOM_COMMAND))
        {
            System.out.println("view bottom");
            theGraph.view(Graph.BOTTOM);
        }
        else if(actionCommand.equals(VCommands.GRAPH_CENTER_COMMAND))
        {
            // Center and fit are followed by an explicit repaint; the view commands are not.
            theGraph.center();
            theGraph.repaint();
        }
        else if(actionCommand.equals(VCommands.GRAPH_FIT_TO_COMMAND))
        {
            theGraph.sizeToFit();
            theGraph.repaint();
        }
	}

}
