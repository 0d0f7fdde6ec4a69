/*
 * Shows a SymbolInfoPanel inside a rollup internal frame and updates it whenever a symbol change
 * event arrives, also recording that symbol as the current one in the shared VInfo object. Its
 * size methods take the width from the panel and add the panel's minimum height to the frame's own
 * minimum height.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.swing.event.SymbolChangeListener;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.framework.app.Info;
import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.swing.RollupInternalFrame;

import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDropEvent;

public class SymbolInfoInternalFrame 
	extends RollupInternalFrame
	implements SymbolChangeListener
{
	//derive and store default Symbol data flavor
	private static DataFlavor SymbolFlavor;
		//static initializer runs once
	static{
		try {
			// Registered once, when the class loads. If the Symbol class cannot be found, the
			// stack trace is printed and SymbolFlavor stays null.
			SymbolFlavor = Transfers.addFlavor("com.mellabex.apps.vizualizeit.db.Symbol", "Symbol");
		} 
		catch(ClassNotFoundException exp){
			exp.printStackTrace();
		}
	}

	protected SymbolInfoPanel theSymbolInfo;
	/**
	 * Application-wide info object, cast to VInfo and shared by all instances.
	 */
	protected static VInfo theInfo = (VInfo)Info.getInfo();

	//***********************************************************/
	public SymbolInfoInternalFrame(String title)
	{
		super(title);
		addSymbolInfoInternalFrameComponents();
	}

	//***********************************************************************
	protected void addSymbolInfoInternalFrameComponents()
	{
		setFrameIcon(VInfo.ICON_INFO);

		theSymbolInfo = new SymbolInfoPanel();
		getContentPane().add(theSymbolInfo);
		
		// pack() lays out the children; the size is then replaced by this class's
		// getPreferredSize.
		pack();
		
		setSize(getPreferredSize());
	}

	//***********************************************************************
	public Dimension getMinimumSize()
	{
		return new Dimension(
			theSymbolInfo.getMinimumSize().width, 
			super.getMinimumSize().height +
				theSymbolInfo.getMinimumSize().height);
	}

	//***********************************************************************
	public Dimension getPreferredSize()
	{
		// Height uses the minimum heights of both the frame and the panel, so the frame opens at
		// its minimum height but at the panel's preferred width.
		return new Dimension(
			theSymbolInfo.getPreferredSize().width, 
			super.getMinimumSize().height +
				theSymbolInfo.getMinimumSize().height);
	}

	//***********************************************************
	// No upper limit on the frame size
	public Dimension getMaximumSize()
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	//*************************************************************************
	public void drop(DropTargetDropEvent dtde)
	{
	}

	//*************************************************************************
	public void symbolChanged(SymbolEvent se)
	{
		// The current symbol is recorded before the panel is updated.
		theInfo.theCurrentSymbol = se.getSymbol();
		theSymbolInfo.setSymbol(se.getSymbol());
	}

}
