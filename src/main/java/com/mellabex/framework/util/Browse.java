package com.mellabex.framework.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
   The ActionListener of a "Browse..." button: opens the file chooser of
   its key and puts the chosen path into the text field.
*/
public class Browse implements ActionListener
{
    /**
       The field that gets the chosen path
    */
    private JTextField theField;

    /**
       The key of the file chooser (see FileChooserFactory)
    */
    private String theKey;

    /**
       The selection mode of the file chooser, e.g. JFileChooser.DIRECTORIES_ONLY
    */
    private int theMode;

    public Browse( JTextField field, String key, int mode )
    {
	theField = field;
	theKey = key;
	theMode = mode;
    }

    /**
       Lets the user choose a file or directory and fills the field with its path
    */
    public void actionPerformed( ActionEvent ae )
    {
	JFileChooser chooser = FileChooserFactory.getFileChooser( theKey, theMode );

	if ( chooser.showOpenDialog( theField ) == JFileChooser.APPROVE_OPTION )
	    theField.setText( chooser.getSelectedFile().getAbsolutePath() );
    }
}
