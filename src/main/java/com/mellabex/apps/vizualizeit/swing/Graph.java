/*
 * Contract for a graph view: click-operation codes and six side codes, a root cross-reference
 * symbol, the handler told of symbol changes, and center and fit commands.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;

public interface Graph 
{
	/**
	 * Codes passed to setClickOperation; Graph2DInternalFrame maps its toolbar commands to these.
	 */
	public static final int DEFAULT_OPERATION 			= 0;
 	public static final int ZOOMIN_OPERATION 			= 1;
 	public static final int ZOOMOUT_OPERATION 			= 2;
 	public static final int PAN_OPERATION 				= 3;

 	/**
 	 * Side codes for view, ranging from 0 to 5.
 	 */
 	public static final int TOP							= 0;
 	public static final int LEFT 						= 1;
 	public static final int RIGHT 						= 2;
 	public static final int BOTTOM 						= 3;
 	public static final int FRONT 						= 4;
 	public static final int BACK 						= 5;

	public void setRoot(XRefSymbol root);

	public void setSymbolChangeHandler(SymbolChangeHandler handler);
	
	public void setClickOperation(int operation);

	public void view(int side);

	public void center();

	public void sizeToFit();
}
