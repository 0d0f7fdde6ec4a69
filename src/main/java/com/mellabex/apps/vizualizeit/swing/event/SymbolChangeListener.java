package com.mellabex.apps.vizualizeit.swing.event;

public interface SymbolChangeListener {

    /**
     * Called when another symbol is selected
     */
    public void symbolChanged(SymbolEvent se);

}
