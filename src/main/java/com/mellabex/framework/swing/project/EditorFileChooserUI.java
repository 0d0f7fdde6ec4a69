package com.mellabex.framework.swing.project;

import com.mellabex.framework.swing.DefaultProjectCreationDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**The file chooser UI of the "Select Files" page of the project creation dialog.  Beside the usual file chooser
 * it shows the list of the files to be included in the project, with buttons to add the selected files and
 * directories to it and to remove files from it.
 */

public class EditorFileChooserUI extends MetalFileChooserUI
{
	private fileListModel theListModel;
	private JList theFileList;

	/**Factory method used by the UIManager.
	 *@param	c	The file chooser.
	 */
	public static ComponentUI createUI( JComponent c )
	{
		return new EditorFileChooserUI( (JFileChooser) c );
	}

	public EditorFileChooserUI( JFileChooser fc )
	{
		super( fc );
		theListModel = new fileListModel();
		theListModel.setFileChooser( fc );
	}

	/**Installs the chooser's components and the list of files to the right of them.
	 *@param	fc	The file chooser.
	 */
	public void installComponents( JFileChooser fc )
	{
		super.installComponents( fc );
		fc.setMultiSelectionEnabled( true );

		theFileList = new JList( theListModel );
		JScrollPane scroll = new JScrollPane( theFileList );
		scroll.setPreferredSize( new Dimension( DefaultProjectCreationDialog.LIST_WIDTH, DefaultProjectCreationDialog.LIST_HEIGHT ) );

		JButton add = new JButton( "Add" );
		add.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent ae )
			{
				theListModel.addListOfFiles( getFileChooser().getSelectedFiles() );
			}
		} );
		JButton remove = new JButton( "Remove" );
		remove.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent ae )
			{
				theListModel.removeListOfFiles( theFileList.getSelectedIndices() );
			}
		} );

		JPanel buttons = new JPanel();
		buttons.add( add );
		buttons.add( remove );

		JPanel rhs = new JPanel( new BorderLayout() );
		rhs.add( scroll, BorderLayout.CENTER );
		rhs.add( buttons, BorderLayout.SOUTH );
		getAccessoryPanel().add( rhs, BorderLayout.CENTER );
	}

	/**Function that returns the list of files to be included in the project.
	 *@return	The list model of the files.
	 */
	public fileListModel getListModel()
	{
		return theListModel;
	}
}
