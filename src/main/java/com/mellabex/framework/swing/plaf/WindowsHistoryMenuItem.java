/*
 * Stores the same history fields in the user Preferences node NODE_NAME, reading each key with a
 * default in loadHistoryValues and writing and flushing them in saveHistoryValues.
 */
package com.mellabex.framework.swing.plaf;

import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.HistoryMenuItem;

import java.util.prefs.Preferences;

public class WindowsHistoryMenuItem extends HistoryMenuItem
{
    public WindowsHistoryMenuItem(ProjectHandler newProjectHandler)
    {
	super(newProjectHandler);
	
    }
    protected void loadHistoryValues()
    {
	try
	{
	    Preferences prefs = Preferences.userRoot().node(NODE_NAME);
	    // Each key falls back to its default independently, so with no stored node DEFAULT_AMOUNT
	    // items are built from default strings.
	    theNItems = prefs.getInt(NITEMS,DEFAULT_AMOUNT);
	    theMaxItems = prefs.getInt(MAX_NITEMS,MAX_AMOUNT);
	    theHasDisplayNames = prefs.getBoolean(HAS_DISPLAY_NAMES,true);
	    theHistoryItems = new HistoryItem[theMaxItems];
	    for (int i = 0;i<theNItems;i++)
	    {
		// A missing target or display entry falls back to its index as text, so a missing
		// ITEM_TARGET+2 yields the target "2".
		String currFile = prefs.get(ITEM_TARGET+i,""+i);
		String display  = prefs.get(ITEM_DISPLAY+i,""+i);
		if (!theHasDisplayNames)
		    theHistoryItems[i] = new HistoryItem(currFile);
		else
		    theHistoryItems[i] = new HistoryItem(currFile,display);
		System.err.println(theHistoryItems[i].toString());
	    }
	    theHasChanged = true;
	}
	catch(Exception e)
	{e.printStackTrace();}
    }
    protected void saveHistoryValues()
    {
	try
	{
	    Preferences prefs = Preferences.userRoot().node(NODE_NAME);
	    prefs.putInt(NITEMS,theNItems);
	    prefs.putInt(MAX_NITEMS,theMaxItems);
	    prefs.putBoolean(HAS_DISPLAY_NAMES,theHasDisplayNames);
	    for (int i = 0;i<theNItems;i++)
	    {
		prefs.put(ITEM_TARGET+i,theHistoryItems[i].getTarget());
		// Display names are only written when the flag is set; on load they are then ignored
		// because the flag is read back as false.
		if (theHasDisplayNames)
		    prefs.put(ITEM_DISPLAY+i,theHistoryItems[i].getDisplayName());
	    }
	    
	    // Pushes the changes to the backing store now, not at some later time chosen by the
	    // Preferences implementation.
	    prefs.flush();
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
    }
}
