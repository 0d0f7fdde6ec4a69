package com.mellabex.framework.swing.menu;

import java.util.Vector;

import javax.swing.JMenuBar;

/** Provides a typesafe list of menu item groups.
 */

public class Menus 
{
    protected Vector theMenuItemGroups;

    /** Empty Constructor
     */

    public Menus() 
	{
		theMenuItemGroups = new Vector();
    }
    /**
     * Builds one group per menu, in menu bar order.
     */
    public Menus(JMenuBar menubar)
    {
	theMenuItemGroups = new Vector();
	for (int i = 0;i<menubar.getMenuCount();i++)
	{
	    this.addMenuItemGroup(new MenuItemGroup(menubar.getMenu(i)));
	}
    }

    /** Removes the MenuItemGroup from the list of menu items groups
	@param menu	the MenuItemGroup to be removed*/
    public void removeMenu(MenuItemGroup menu)
    {
	// Removes only the first equal entry and does nothing if the group is absent.
	theMenuItemGroups.remove(menu);
    }

    /** Add a MenuItemGroup to the list of MenuItemGroup's
	@param newMenu	the MenuItemGroup to be added
	@see	<code>MenuItemGroup</code>
    */
    public void addMenuItemGroup(MenuItemGroup newMenu)
    {
	theMenuItemGroups.addElement(newMenu);
    }

    public MenuItemGroup[] getMenuItemGroups()
    {
	MenuItemGroup[] retval = new MenuItemGroup[theMenuItemGroups.size()];
	theMenuItemGroups.toArray(retval);
	return retval;
    }

    /** Add a <code>Menus</code> object to another <code>Menus</code> object.
	@param toAdd	the <code>Menus</code> object to add.*/


    public void addMenus(Menus toAdd)
    {
	// Appends the same group objects rather than copies. toAdd itself is left unchanged.
	theMenuItemGroups.addAll(toAdd.theMenuItemGroups);
    }
}
