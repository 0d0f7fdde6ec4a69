/*
 * Keeps a single shared right-click menu for symbols and sets which entries are visible before
 * handing it out. The menu is built once when the class loads: View Source, Find Symbol, 2D and 3D
 * graph submenus each with containment, hierarchy and cross-reference items, then Locate in Tree.
 * Callers attach a handler with addPopupActionListener and call a createPopup variant, which runs
 * enableMenuItems for a symbol and a source window code and returns the same menu object every
 * time. Variants without a symbol use the current symbol held in the application's VInfo.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.framework.app.Info;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupFactory
{
	/**
	 * Static field initializers and static blocks run in textual order, so these three objects
	 * exist before the block below uses them.
	 */
	private static JPopupMenu thePopup = new JPopupMenu();
	private static JMenu graph2D = new JMenu("2D Graph");
	private static JMenuItem cont2D = new JMenuItem("Containment");
	private static JMenuItem heir2D;
	private static JMenuItem xRef2D;
	private static JMenu graph3D;
	private static JMenuItem cont3D;
	private static JMenuItem heir3D;
	private static JMenuItem xRef3D;
	private static JMenuItem viewSource;
	private static JMenuItem findSymbol;
	private static JMenuItem locate;
	private static JPopupMenu.Separator lastSeparator;

	/**
	 * Set when the class loads from the shared Info; createPopup reads its current symbol on each
	 * call.
	 */
	private static VInfo theInfo;

    static {
    	cont2D.setActionCommand(VCommands.SYMBOL_2D_CONT);

    	heir2D = new JMenuItem("Heirarchy");
    	heir2D.setActionCommand(VCommands.SYMBOL_2D_HIER);

    	xRef2D = new JMenuItem("Cross-Reference");
    	xRef2D.setActionCommand(VCommands.SYMBOL_2D_XREF);

    	graph2D.add(cont2D);
    	graph2D.add(heir2D);
    	graph2D.add(xRef2D);

    	graph3D = new JMenu("3D Graph");

		cont3D = new JMenuItem("Containment");
    	cont3D.setActionCommand(VCommands.SYMBOL_3D_CONT);

    	heir3D = new JMenuItem("Heirarchy");
    	heir3D.setActionCommand(VCommands.SYMBOL_3D_HIER);

    	xRef3D = new JMenuItem("Cross-Reference");
    	xRef3D.setActionCommand(VCommands.SYMBOL_3D_XREF);

    	graph3D.add(cont3D);
    	graph3D.add(heir3D);
    	graph3D.add(xRef3D);

    	viewSource = new JMenuItem("View Source");
		viewSource.setActionCommand(VCommands.SYMBOL_VIEW_SOURCE);

    	findSymbol = new JMenuItem("Find Symbol");
		findSymbol.setActionCommand(VCommands.SYMBOL_FIND);

    	locate = new JMenuItem("Locate in Tree");
		locate.setActionCommand(VCommands.LOCATE_IN_TREE);

		// Kept in a field, unlike the first separator, so enableMenuItems can hide it together
		// with Locate in Tree.
		lastSeparator = new JPopupMenu.Separator();

        thePopup.add(viewSource);
        thePopup.add(findSymbol);
        thePopup.addSeparator();
        thePopup.add(graph2D);
        thePopup.add(graph3D);
        thePopup.add(lastSeparator);
        thePopup.add(locate);

	    // The cast requires Info.getInfo() to return a VInfo; otherwise the class fails to
	    // initialize.
	    theInfo = (VInfo)Info.getInfo();
	}

	private PopupFactory()
	{
	}
	
	/**
	 * Attaches one listener to all nine leaf items. Because the items are static and shared, the
	 * listener stays until it is passed to removePopupActionListener, and adding it twice makes it
	 * fire twice per click.
	 */
	public static void addPopupActionListener(ActionListener actionListener)
	{
		cont2D.addActionListener(actionListener);
		heir2D.addActionListener(actionListener);
		xRef2D.addActionListener(actionListener);

		cont3D.addActionListener(actionListener);
		heir3D.addActionListener(actionListener);
		xRef3D.addActionListener(actionListener);

    	viewSource.addActionListener(actionListener);
		findSymbol.addActionListener(actionListener);
		locate.addActionListener(actionListener);	
	}
	
	/**
	 * Detaches the listener from the same nine items.
	 */
	public static void removePopupActionListener(ActionListener actionListener)
	{
		cont2D.removeActionListener(actionListener);
		heir2D.removeActionListener(actionListener);
		xRef2D.removeActionListener(actionListener);

		cont3D.removeActionListener(actionListener);
		heir3D.removeActionListener(actionListener);
		xRef3D.removeActionListener(actionListener);

    	viewSource.removeActionListener(actionListener);
		findSymbol.removeActionListener(actionListener);
		locate.removeActionListener(actionListener);	
	}

    /**
     * Sets visibility in two passes, first by where the click came from and then by the symbol's
     * category; the second pass can override the first for View Source. The two submenus, Find
     * Symbol, the last separator and Locate are reset to visible on each call. View Source and the
     * six graph items change only in the cases that name them, so a category outside 0 to 7 leaves
     * them as the previous call set them. Example: a struct (category 5) from window 1 shows both
     * submenus with containment and hierarchy, hides cross-reference, Locate and its separator,
     * and shows View Source.
     */
    protected static void enableMenuItems(Symbol sym, int sourceWindow)
    {
	    graph2D.setVisible(true);
	    graph3D.setVisible(true);
	    findSymbol.setVisible(true);
	    lastSeparator.setVisible(true);
	    locate.setVisible(true);

        switch(sourceWindow)
        {
            // Integer.MIN_VALUE means no source window; the createPopup overloads without a window
            // pass it, and because it is not 0 the View Source checks below treat it like any
            // other window.
            case Integer.MIN_VALUE:
            //no source window given
            break;

            case 0:
            //clicked in left TreeView
            viewSource.setVisible(false);
            break;

            case 1:
            //clicked in right table
            lastSeparator.setVisible(false);
            locate.setVisible(false);
            break;

            case 2:
            //clicked in 2D Graph or 3D Graph
            graph2D.setVisible(false);
            graph3D.setVisible(true);
            break;

            case 3:
            //clicked in 2D Graph or 3D Graph
            graph2D.setVisible(true);
            graph3D.setVisible(false);
            break;

            case 4:
            //clicked in Cross Reference Internal Frame
            break;

            case 5:
            //clicked in FindSymbol
            findSymbol.setVisible(false);
            break;

            default:
            break;
        }

	    // sym must be non-null here, because its category is read.
	    switch(sym.getCat())
        {
            case 0:
            //unknown
            viewSource.setVisible(false);
            break;

            case 1:
            //local var
            case 2:
            //global var
            case 3:
            //function
            cont2D.setVisible(true);
            // Categories 1 to 3 fall through to this branch, which offers only containment graphs
            // and hides View Source for any window.
            heir2D.setVisible(false);
            xRef2D.setVisible(false);
            cont3D.setVisible(true);
            heir3D.setVisible(false);
            xRef3D.setVisible(false);
            viewSource.setVisible(false);
            break;

            case 4:
            //#define
            cont2D.setVisible(true);
            heir2D.setVisible(false);
            xRef2D.setVisible(false);
            cont3D.setVisible(true);
            heir3D.setVisible(false);
            xRef3D.setVisible(false);

            // Window 0 has already hidden View Source above, and this check keeps it hidden.
            if(sourceWindow != 0)
                viewSource.setVisible(true);
            break;

            case 5:
            //struct
            case 6:
            //union
            cont2D.setVisible(true);
            heir2D.setVisible(true);
            xRef2D.setVisible(false);
            cont3D.setVisible(true);
            heir3D.setVisible(true);
            xRef3D.setVisible(false);

            if(sourceWindow != 0)
                viewSource.setVisible(true);
            break;

            case 7:
            //type
            cont2D.setVisible(true);
            heir2D.setVisible(false);
            xRef2D.setVisible(true);
            cont3D.setVisible(true);
            heir3D.setVisible(false);
            xRef3D.setVisible(true);

            if(sourceWindow != 0)
                viewSource.setVisible(true);
            break;

            default:
            break;
        }
    }

    /** creates the popup menu based on last selected symbol
     *@return JPopup */
    public static JPopupMenu createPopup()
    {
    	// Reads the current symbol at call time, so the menu matches whatever VInfo holds now;
    	// that symbol must not be null.
    	PopupFactory.enableMenuItems(theInfo.theCurrentSymbol,Integer.MIN_VALUE);

        return thePopup;
    }

    /** creates the popup menu based on last selected symbol and sourceWindow
     *@return JPopup */
    public static JPopupMenu createPopup(int sourceWindow)
    {
        PopupFactory.enableMenuItems(theInfo.theCurrentSymbol,sourceWindow);

        return thePopup;
    }

    /** creates the popup menu based on symbol and sourceWindow
     *@return JPopup */
    public static JPopupMenu createPopup(Symbol sym, int sourceWindow)
    {
        PopupFactory.enableMenuItems(sym,sourceWindow);

        return thePopup;
    }

    /** creates the popup menu based on symbol
     *@return JPopup */
    public static JPopupMenu createPopup(Symbol sym)
    {
        PopupFactory.enableMenuItems(sym,Integer.MIN_VALUE);

        return thePopup;
    }
}
