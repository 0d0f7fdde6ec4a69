/*
 * Declares the contract for objects that keep symbol change listeners and send a SymbolEvent to
 * them.
 */
package com.mellabex.apps.vizualizeit.swing.handler;

import com.mellabex.apps.vizualizeit.swing.event.SymbolChangeListener;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;

public interface SymbolChangeHandler
{
	public void addSymbolChangeListener(SymbolChangeListener listener);
	public void removeSymbolChangeListener(SymbolChangeListener listener);
	
	public void fireSymbolChangedEvent(SymbolEvent event);
}
