/*
 * Carries a new set of menus and toolbar item groups from an event source to context change
 * listeners. The constructor stores both as given, and the getters return them unchanged.
 */
package com.mellabex.framework.swing.event;

import com.mellabex.framework.swing.menu.Menus;
import com.mellabex.framework.swing.toolbar.ToolBarItemGroup;

import java.util.EventObject;

public class ContextChangeEvent extends EventObject {

    protected Menus theMenus;
    /**
     * The array is held by reference and not copied, so getToolBarItemGroups returns the caller's
     * own array.
     */
    protected ToolBarItemGroup[] theToolbarItemGroups;
    
    /**
     * Creates a ContextChangeEvent
     */
    public ContextChangeEvent(Object source, Menus newMenus, ToolBarItemGroup[] newToolbarItemGroups) {

        super(source);        
        
        theMenus = newMenus;
        theToolbarItemGroups = newToolbarItemGroups;
        
    }
    
    public Menus getMenus() {

        return theMenus;
        
    }
    
    public ToolBarItemGroup[] getToolBarItemGroups() {

        return theToolbarItemGroups;
        
    }    
        
}
