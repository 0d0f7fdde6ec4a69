package com.mellabex.framework.swing.event;

/**
 * Receives the menus and toolbar item groups for a new context in a ContextChangeEvent.
 */
public interface ContextChangeListener {
        
    /**
     * Called when the context changes
     */
    public void contextChanged(ContextChangeEvent cce);
    
}
