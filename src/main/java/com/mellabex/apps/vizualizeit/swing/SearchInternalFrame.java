/*
 * Wraps a SearchPanel for a given symbol in a rollup internal frame with the find icon, sized to
 * its preferred size. The panel reports symbol changes to the handler passed in, and drops that
 * reach the frame are ignored. Two static blocks run in textual order when the class loads: the
 * first registers the Symbol flavor, the second takes the shared VInfo.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.framework.app.Info;
import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.swing.RollupInternalFrame;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDropEvent;

public class SearchInternalFrame extends RollupInternalFrame
{
	/**
	 * Stays null if the class lookup in the static block fails.
	 */
	private static DataFlavor SymbolFlavor;
    static {
        try
        {
            SymbolFlavor = Transfers.addFlavor("com.mellabex.apps.vizualizeit.db.Symbol", "Symbol");
        } catch(ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

	protected SearchPanel theSearch;

	protected static VInfo theInfo;

	/** SearchInternalFrame Constructor
    *  @param newTitle
    *  @param newSearchSymbol
    *  @param newSymbolChangeHandler
    */
	public SearchInternalFrame(String newTitle, Symbol newSearchSymbol, SymbolChangeHandler newSymbolChangeHandler)
	{
		super(newTitle);

	    // The panel is created before addSearchInternalFrameComponents, which adds it to the
	    // content pane.
	    theSearch = new SearchPanel(newSearchSymbol);
	    theSearch.setSymbolChangeHandler(newSymbolChangeHandler);

		addSearchInternalFrameComponents();
	}

    protected void addSearchInternalFrameComponents()
    {
        setFrameIcon(VInfo.ICON_FIND);

        getContentPane().add(theSearch);

        // pack lays out the panel, and setSize then applies the preferred size explicitly.
        pack();
        setSize(getPreferredSize());
    }

    public void drop(DropTargetDropEvent dtde)
    {
    }

    static {
        // Shared by all instances; the cast requires the application Info to be a VInfo.
        theInfo = (VInfo)Info.getInfo();
    }
}
