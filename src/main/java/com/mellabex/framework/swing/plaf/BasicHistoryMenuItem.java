/*
 * Stores the recent-history list as a serialized TreeMap of string values in a file named
 * FILE_NAME under the application's log directory. loadHistoryValues reads that map back into the
 * shared fields theNItems, theMaxItems, theHasDisplayNames and theHistoryItems, and
 * saveHistoryValues writes the same keys from those fields.
 */
package com.mellabex.framework.swing.plaf;

import com.mellabex.framework.app.Info;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.HistoryMenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TreeMap;

/** History Menu that stores its values in a file in the log directory */
public class BasicHistoryMenuItem extends HistoryMenuItem
{
    protected TreeMap thePrefs;
    public BasicHistoryMenuItem(ProjectHandler newProjectHandler)
    {
	super(newProjectHandler);
    }
    protected void loadHistoryValues()
    {
	try
	{
	    FileInputStream istream = new FileInputStream(new File(Info.getInfo().getLogDir(),FILE_NAME));
	    ObjectInputStream p = new ObjectInputStream(istream);
	    TreeMap prefs;
	    prefs = (TreeMap)p.readObject();
	    p.close();
	    istream.close();
	    
	    // Counts and flags are stored as strings, so they are parsed back here; a missing key
	    // gives null, which makes parseInt or equals throw into the catch below.
	    theNItems = Integer.parseInt((String)prefs.get(NITEMS));
	    theMaxItems = Integer.parseInt((String)prefs.get(MAX_NITEMS));
	    theHasDisplayNames = ((String)prefs.get(HAS_DISPLAY_NAMES)).equals("true");
	    System.err.println("["+prefs.get(HAS_DISPLAY_NAMES)+"]");
	    // The array is sized by the maximum, not the count, so later additions have room; for
	    // example NITEMS "3" and MAX_NITEMS "10" give ten slots with only 0 to 2 filled.
	    theHistoryItems = new HistoryItem[theMaxItems];
	    String target;
	    for (int i = 0;i<theNItems;i++)
	    {
		target = (String)prefs.get(ITEM_TARGET+i);
		if (theHasDisplayNames)
		{
		    theHistoryItems[i] = new HistoryItem(target,(String)prefs.get(ITEM_DISPLAY+i));
		}
		else
		    theHistoryItems[i] = new HistoryItem(target);
	    }
	    theHasChanged = true;
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	    // Any failure, such as a missing file, a bad cast or a bad number, falls back to an empty
	    // array of default capacity, while theNItems keeps whatever value it already had.
	    theMaxItems = MAX_AMOUNT;
	    theHistoryItems = new HistoryItem[theMaxItems];
	}
    }
    protected void saveHistoryValues()
    {
	try
	{
	    File history = new File(Info.getInfo().getLogDir(),FILE_NAME);
	    // Creates the log directory and file first, so the first save also works when the
	    // directory does not exist yet.
	    if (!history.exists())
	    {
		history.getParentFile().mkdirs();
		history.createNewFile();
	    }
	    FileOutputStream ostream = new FileOutputStream(history);
	    ObjectOutputStream p = new ObjectOutputStream(ostream);
	    TreeMap prefs = new TreeMap();
	    for (int i = 0;i<theNItems;i++)
	    {
		prefs.put(ITEM_TARGET+i,theHistoryItems[i].getTarget());
		// Both target and display name are stored for every item, which is why HAS_DISPLAY_NAMES
		// is always written as "true" below.
		prefs.put(ITEM_DISPLAY+i,theHistoryItems[i].getDisplayName());
	    }
	    
	    // Written as strings to match the parseInt calls in loadHistoryValues.
	    prefs.put(NITEMS,""+theNItems);
	    prefs.put(MAX_NITEMS,""+theMaxItems);
	    prefs.put(HAS_DISPLAY_NAMES,"true");
	    
	    p.writeObject(prefs);
	    p.close();
	    ostream.close();
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
    }
}
