package com.mellabex.framework.util;

import java.util.Hashtable;

import javax.swing.JFileChooser;

/**
   Hands out one JFileChooser per key, so that each place that asks for
   files opens its chooser again in the directory it was left in.
*/
public class FileChooserFactory
{
    /**
       The file choosers by key
    */
    private static Hashtable theFileChoosers = new Hashtable();

    /**
       Returns the open dialog file chooser of the key, set to the selection
       mode (JFileChooser.FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES).
    */
    public static JFileChooser getFileChooser( String key, int mode )
    {
	return getFileChooser( key, JFileChooser.OPEN_DIALOG, mode );
    }

    /**
       Returns the file chooser of the key, set to the dialog type
       (JFileChooser.OPEN_DIALOG, SAVE_DIALOG) and the selection mode, with
       the file filters of its former use removed.
    */
    public static JFileChooser getFileChooser( String key, int dialogType, int mode )
    {
	JFileChooser chooser = (JFileChooser)theFileChoosers.get( key );

	if ( chooser == null ) {
	    chooser = new JFileChooser();
	    theFileChoosers.put( key, chooser );
	}

	chooser.resetChoosableFileFilters();
	chooser.setDialogType( dialogType );
	chooser.setFileSelectionMode( mode );

	return chooser;
    }
}
