/*
 * Keeps its own Vector of File objects in place of DefaultListModel's storage, overriding getSize
 * and getElementAt to show absolute paths and firing interval events itself after each change.
 * Files enter through addFileToRHS, which filters them by the chooser's current filter and expands
 * directories recursively, so setFileChooser must be called first with an ExtensionFileFilter.
 */
package com.mellabex.framework.swing.project;

import com.mellabex.framework.util.ExtensionFileFilter;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;

/**The model that contains the list of files to be included in the project.  */

public class fileListModel extends DefaultListModel
{
	Vector filenames;
	JFileChooser fileChooser;
	
	public fileListModel()
	{
		super();
		filenames = new Vector();
	}
	
	public void setFileChooser(JFileChooser f)
	{
		fileChooser = f;
	}
	
	public fileListModel( Vector files )
	{
		super();
		// The given vector is kept as the model's storage, so the caller and the model share it.
		filenames = files;
	}
	
	public boolean containsFile( File file )
	{
		return filenames.contains( file );
	}
	
	public void addFileToRHS( File file )
	{
		// Files already present by File.equals are ignored; a directory is walked recursively and
		// only accepted children are added.
		if( !(filenames.contains( file )) )
		{
			ExtensionFileFilter filter = (ExtensionFileFilter)fileChooser.getFileFilter();
			if(file.isDirectory())
			    {
				File[] dircontents = file.listFiles(filter);
				for(int i=0;i < dircontents.length; i++)
				    {
					if(filter.accept(dircontents[i]))
					    addFileToRHS(dircontents[i]);
				    }				
			    }
			else
			    {
				if(filter.accept(file))
				    {
					filenames.addElement( file );
					// Fired after the append, so the new item's index is getSize()-1.
					fireIntervalAdded( this, getSize()-1, getSize()-1 );
				    }
			    }
		}
	}
	
	public void removeFile( int index )
	{
		filenames.removeElementAt( index );
		fireIntervalRemoved( this, index, index );
	}
	
	public int getSize()
	{
		return filenames.size();
	}
	
	public Vector getFilenames()
	{
		// Builds a new vector of path strings, while getFiles returns the live File vector itself.
		Vector retval = new Vector();
		for(int i=0;i<filenames.size();i++)
			retval.addElement(((File)filenames.elementAt(i)).getAbsolutePath());
		return retval;
			
	}
	
	public Vector getFiles()
	{
		return filenames;
	}
	
	
	public Object getElementAt(int index)
	{
		return ((File)filenames.elementAt( index )).getAbsolutePath();
	}
	
	public Object getFileAt(int index)
	{
		return filenames.elementAt( index );
	}
	
	public void removeAll()
	{
		// The last index is taken before clearing, since getSize() is 0 afterwards.
		int i = getSize() - 1;
		filenames.removeAllElements();
		fireIntervalRemoved( this, 0, i );
	}
	
	public void addListOfFiles( File[] files)
	{
		for(int i=0; i<files.length;i++)
			addFileToRHS(files[i]);
	}
	
	public void removeListOfFiles( int[] indices)
	{
		// Removes from the end so earlier indices do not shift; with ascending indices such as
		// [1,3], item 3 goes first, then item 1.
		for(int i=indices.length-1; i>=0;i--)
		    {
			filenames.removeElementAt(indices[i]);
			fireIntervalRemoved( this, indices[i], indices[i] );
		    }
	}
}
