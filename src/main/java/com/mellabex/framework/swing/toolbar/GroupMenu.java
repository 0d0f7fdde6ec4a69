package com.mellabex.framework.swing.toolbar;

import java.util.Vector;

/**
   Keeps the tool bar item groups that have been put on the application's
   tool bar, each once.
*/
public class GroupMenu
{
    /**
       The groups, in the order they first came
    */
    private static Vector theGroups = new Vector();

    /**
       Adds the group unless it is already there
    */
    public static void addGroup( ToolBarItemGroup group )
    {
	if ( !theGroups.contains( group ) )
	    theGroups.addElement( group );
    }
}
