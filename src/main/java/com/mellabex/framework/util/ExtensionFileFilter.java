package com.mellabex.framework.util;

import java.io.File;
import java.util.Vector;

/**
   A file filter for JFileChooser and File.listFiles that accepts the
   files with one of its extensions (case does not matter) and every
   directory, so that choosers and directory walks can go into them.
*/
public class ExtensionFileFilter extends javax.swing.filechooser.FileFilter implements java.io.FileFilter
{
    /**
       The accepted extensions, lower case and without the dot
    */
    private Vector theExtensions = new Vector();

    /**
       Creates a filter that accepts no files until extensions are added
    */
    public ExtensionFileFilter()
    {
    }

    /**
       Creates a filter accepting files with the given extension, e.g. "prj"
    */
    public ExtensionFileFilter( String extension )
    {
	addExtension( extension );
    }

    /**
       Adds an extension (without the dot) to the accepted ones
    */
    public void addExtension( String extension )
    {
	theExtensions.addElement( extension.toLowerCase() );
    }

    /**
       Accepts directories and the files with one of the extensions
    */
    public boolean accept( File f )
    {
	if ( f.isDirectory() )
	    return true;

	String name = f.getName();
	int dot = name.lastIndexOf( '.' );

	return dot >= 0 && theExtensions.contains( name.substring( dot + 1 ).toLowerCase() );
    }

    /**
       The description shown in a JFileChooser, e.g. "*.java, *.jav"
    */
    public String getDescription()
    {
	StringBuffer description = new StringBuffer();

	for ( int i = 0; i < theExtensions.size(); i++ ) {
	    if ( i > 0 )
		description.append( ", " );
	    description.append( "*." + theExtensions.elementAt( i ) );
	}

	return description.toString();
    }
}
