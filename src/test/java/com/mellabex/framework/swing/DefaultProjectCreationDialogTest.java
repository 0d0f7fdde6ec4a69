package com.mellabex.framework.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.framework.project.Project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultProjectCreationDialogTest
{
    @TempDir
    File theDir;

    /** The smallest project: it keeps the files added to it. */
    static class FileProject extends Project
    {
        public void addFile( String f ) { addFile( new File( f ) ); }
        public void removeFile( String f ) { removeFile( new File( f ) ); }
        public Project createProject() { return new FileProject(); }
        public void loadProject() {}
        public void saveProject() {}
    }

    /** Goes through the dialog's first pages, as the Next button does, to the "Select Files" page. */
    DefaultProjectCreationDialog selectFilesPage( Project project )
    {
        new VInfo();
        DefaultProjectCreationDialog dialog = new DefaultProjectCreationDialog( project, (JFrame) null );
        dialog.projectDirName.setText( theDir.getPath() );
        dialog.projectName.setText( "demo" );
        dialog.nextView();
        for( Enumeration e = dialog.projectCreationType.getElements(); e.hasMoreElements(); )
        {
            AbstractButton b = (AbstractButton) e.nextElement();
            if( b.getActionCommand().equals( DefaultProjectCreationDialog.FILES_TYPE ) )
                b.setSelected( true );
        }
        dialog.nextView();
        return dialog;
    }

    static JButton button( Container c, String text )
    {
        for( Component child : c.getComponents() )
        {
            if( child instanceof JButton && text.equals( ((JButton) child).getText() ) )
                return (JButton) child;
            if( child instanceof Container && button( (Container) child, text ) != null )
                return button( (Container) child, text );
        }
        return null;
    }

    @Test
    void selectFilesPageHandsTheAddedFilesToTheProject() throws Exception
    {
        File source = new File( theDir, "A.java" );
        source.createNewFile();
        new File( theDir, "notes.txt" ).createNewFile();
        FileProject project = new FileProject();
        DefaultProjectCreationDialog dialog = selectFilesPage( project );
        // only this page's chooser gets the Add/Remove UI
        assertEquals( DefaultProjectCreationDialog.defaultChooserUI, UIManager.get( "FileChooserUI" ) );

        dialog.fileChooser.setSelectedFiles( new File[] { theDir } );
        button( dialog.fileChooser, "Add" ).doClick();
        assertTrue( dialog.verifyValues() );
        dialog.finish();

        assertEquals( List.of( source.getAbsolutePath() ), project.getFilenames() );
    }

    @Test
    void selectFilesPageRefusesAnEmptyList() throws Exception
    {
        DefaultProjectCreationDialog dialog = selectFilesPage( new FileProject() );
        Thread closer = new Thread( () -> {
            while( true )
            {
                for( Window w : Window.getWindows() )
                    if( w.isShowing() && w instanceof Dialog && "No Files".equals( ((Dialog) w).getTitle() ) )
                    {
                        w.dispose();
                        return;
                    }
                try { Thread.sleep( 50 ); } catch( InterruptedException e ) { return; }
            }
        } );
        closer.setDaemon( true );
        closer.start();

        boolean[] verified = { true };
        SwingUtilities.invokeAndWait( () -> verified[ 0 ] = dialog.verifyValues() );
        assertFalse( verified[ 0 ] );
    }
}
