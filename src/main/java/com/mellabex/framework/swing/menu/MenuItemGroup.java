package com.mellabex.framework.swing.menu;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**Class that describes a model for a group of Menu items.
 */
public class MenuItemGroup
{
    /** Name of the MenuItemGroup
     */
    protected String theName;
    /**
     * Holds JMenuItem and JSeparator components in the order they were added.
     */
    protected Vector theMenuItems;
    /**
     * Kept apart from thePreferredIndex because any int, -1 included, may be set as a preferred
     * index.
     */
    protected boolean theIsPreferredIndexSet;
    protected int thePreferredIndex;
    /**
     * -1 means no mnemonic has been set.
     */
    protected int theMnemonic;

    public MenuItemGroup(String name)
    {
	theName = name;
	theMenuItems = new Vector();
	theIsPreferredIndexSet = false;
	thePreferredIndex = -1;
	theMnemonic = -1;
    }

    /**
     * Copies the menu's items and separators in menu order. Components of any other type are
     * skipped.
     */
    public MenuItemGroup(JMenu menu)
    {
	theName = menu.getText();
	theMenuItems = new Vector();
	System.err.println("Menu:"+menu.getText());
	System.err.println("Count:"+menu.getMenuComponentCount());
	for (int i = 0;i<menu.getMenuComponentCount();i++)
	{
	    Component c = menu.getMenuComponent(i);
	    if (c instanceof JMenuItem)
		addMenuItem((JMenuItem)c);
	    else if (c instanceof JSeparator)
		addSeparator();
	}
	
	theIsPreferredIndexSet = false;
	thePreferredIndex = -1;
	// JMenu.getMnemonic returns an int key code, so the int overload is used.
	setMnemonic(menu.getMnemonic());
    }
    
    /** Sets the name of the group.
     * @param newName	the name of the group
     */
    public void setName(String newName)
    {
	theName = newName;
    }
    /** Gets the name of the group.
     * @return	the name of the group
     */
    public String getName()
    {
	return theName;
    }

    /** Set the preferred index for this group.
     * @param index	The index at which this <code>MenuItemGroup</code> should appear
     */
    public void setPreferredIndex(int index)
    {
	theIsPreferredIndexSet = true;
	thePreferredIndex = index;
    }

    /** Gets the preferred index for this group.
     * @return	The preferred index.
     */
    public int getPreferredIndex()
    {
	return thePreferredIndex;
    }
    /** Returns whether or not a preferred index has been set
     * @return	true if the index has been set
     */
    public boolean isPreferredIndexSet()
    {
	return theIsPreferredIndexSet;
    }

    /** Adds a new <code>JMenuItem</code> to the group.
     * @param newItem	The item to add to the group
     */

    public void addMenuItem(JMenuItem newItem)
    {
	theMenuItems.addElement(newItem);
    }
    public void addSeparator()
    {
	// Each call makes a new JSeparator, since a Swing component can sit in only one container.
	theMenuItems.addElement(new JSeparator());
    }
    
    public void setMnemonic(char mnemonic)
    {
	theMnemonic = (int)mnemonic;
    }

    public void setMnemonic(int mnemonic)
    {
	theMnemonic = mnemonic;
    }

    public int getMnemonic(){return theMnemonic;}
    
    /**
     * An empty group yields a zero-length array.
     */
    public Component[] getComponents()
    {
	Component[] retval = new Component[theMenuItems.size()];
	theMenuItems.toArray(retval);
	return retval;
    }
}
