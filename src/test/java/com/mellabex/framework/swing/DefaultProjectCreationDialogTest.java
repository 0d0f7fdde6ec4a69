/*
 * Drives DefaultProjectCreationDialog through its pages without showing it, and checks the files
 * page, the import page and the directory listing. includePage fills the first page with the
 * temporary directory and a project name, moves on, selects the creation type by its button's
 * action command, and moves on again, so each test starts on that type's page. Modal pop-ups, a
 * warning and a file chooser, are closed by daemon threads that poll Window.getWindows every 50 ms
 * while the call that opens them runs on the event thread through invokeAndWait. FileProject keeps
 * what is added to it, so results are compared as lists of absolute paths.
 */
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
import java.io.FileFilter;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultProjectCreationDialogTest
{
    /**
     * JUnit gives each test a fresh directory; includePage makes it the project directory and the
     * tests create their sources inside it.
     */
    @TempDir
    File theDir;

    /** The smallest project: it keeps the files added to it. */
    static class FileProject extends Project
    {
        /**
         * The String overloads wrap the name in a File and hand it to Project's File methods;
         * loading and saving do nothing here.
         */
        public void addFile( String f ) { addFile( new File( f ) ); }
        public void removeFile( String f ) { removeFile( new File( f ) ); }
        public Project createProject() { return new FileProject(); }
        public void loadProject() {}
        public void saveProject() {}
    }

    /** Goes through the dialog's first pages, as the Next button does, to the page of the creation type. */
    DefaultProjectCreationDialog includePage( Project project, String type )
    {
        // Built only for what its constructor does; the instance itself is dropped.
        new VInfo();
        // No owner frame, and the dialog is never made visible; the tests call its page methods
        // directly.
        DefaultProjectCreationDialog dialog = new DefaultProjectCreationDialog( project, (JFrame) null );
        dialog.projectDirName.setText( theDir.getPath() );
        dialog.projectName.setText( "demo" );
        // Both fields are set before the first nextView, so the dialog leaves the first page with
        // these values.
        dialog.nextView();
        // Walks the group's buttons and selects the one whose action command equals type, for
        // example FILES_TYPE; if none matches, the current selection is kept.
        for( Enumeration e = dialog.projectCreationType.getElements(); e.hasMoreElements(); )
        {
            AbstractButton b = (AbstractButton) e.nextElement();
            if( b.getActionCommand().equals( type ) )
                b.setSelected( true );
        }
        dialog.nextView();
        return dialog;
    }

    /**
     * Depth-first search for the first JButton whose text equals text exactly, or null if there is
     * none; a matching subtree is searched twice, once to test it and once to return the result.
     */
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
        DefaultProjectCreationDialog dialog = includePage( project, DefaultProjectCreationDialog.FILES_TYPE );
        // only this page's chooser gets the Add/Remove UI
        assertEquals( DefaultProjectCreationDialog.defaultChooserUI, UIManager.get( "FileChooserUI" ) );

        // The directory itself is selected, so Add has to look inside it; only A.java is expected
        // back, with notes.txt left out.
        dialog.fileChooser.setSelectedFiles( new File[] { theDir } );
        button( dialog.fileChooser, "Add" ).doClick();
        // verifyValues has to accept the non-empty list before finish passes it to the project.
        assertTrue( dialog.verifyValues() );
        dialog.finish();

        // A single entry, the absolute path of A.java, even though notes.txt sits in the same
        // directory.
        assertEquals( List.of( source.getAbsolutePath() ), project.getFilenames() );
    }

    @Test
    void selectFilesPageRefusesAnEmptyList() throws Exception
    {
        DefaultProjectCreationDialog dialog = includePage( new FileProject(), DefaultProjectCreationDialog.FILES_TYPE );
        // verifyValues on an empty list is expected to open a modal dialog titled "No Files"; this
        // thread disposes of it so the event-thread call can return, and it stops when
        // interrupted.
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
        // A daemon thread does not keep the JVM alive if the dialog never shows up.
        closer.setDaemon( true );
        closer.start();

        // The one-element array carries the result out of the lambda; it starts as true, so the
        // assertion fails if the value is never written.
        boolean[] verified = { true };
        SwingUtilities.invokeAndWait( () -> verified[ 0 ] = dialog.verifyValues() );
        assertFalse( verified[ 0 ] );
    }

    @Test
    void importPageBrowsesForAFile() throws Exception
    {
        DefaultProjectCreationDialog dialog = includePage( new FileProject(), DefaultProjectCreationDialog.IMPORT_TYPE );
        boolean[] filesShown = { false };
        // Looks for a showing JDialog whose content pane's first child is a JFileChooser, records
        // whether files can be selected (false under DIRECTORIES_ONLY), and cancels on the event
        // thread through invokeLater.
        Thread chooser = new Thread( () -> {
            while( true )
            {
                for( Window w : Window.getWindows() )
                    if( w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent( 0 ) instanceof JFileChooser )
                    {
                        JFileChooser c = (JFileChooser) ((JDialog) w).getContentPane().getComponent( 0 );
                        filesShown[ 0 ] = c.isFileSelectionEnabled();
                        SwingUtilities.invokeLater( c::cancelSelection );
                        return;
                    }
                try { Thread.sleep( 50 ); } catch( InterruptedException e ) { return; }
            }
        } );
        chooser.setDaemon( true );
        chooser.start();

        // The click runs on the event thread, and invokeAndWait returns only after the modal
        // chooser has been cancelled.
        SwingUtilities.invokeAndWait( () -> button( dialog, "Browse..." ).doClick() );
        assertTrue( filesShown[ 0 ] );
    }

    @Test
    void importOfASingleDspAddsASubProjectPerChosenConfiguration() throws Exception
    {
        // The project text names two configurations in !MESSAGE lines and lists two sources in a
        // group, with paths relative to the project file's folder.
        String release = "one - Java Virtual Machine Release", debug = "one - Java Virtual Machine Debug";
        File dsp = new File( theDir, "one.dsp" ), point = new File( theDir, "src/Point.java" ), line = new File( theDir, "src/Line.java" );
        // Creates src, which both sources share, before the two files are created in it.
        point.getParentFile().mkdir();
        point.createNewFile();
        line.createNewFile();
        Files.writeString( dsp.toPath(), String.join( "\n",
            "# TARGTYPE \"Java Virtual Machine Java Project\" 0x0809",
            "!MESSAGE Possible choices for configuration are:",
            "!MESSAGE",
            "!MESSAGE \"" + release + "\" (based on \"Java Virtual Machine Java Project\")",
            "!MESSAGE \"" + debug + "\" (based on \"Java Virtual Machine Java Project\")",
            "!MESSAGE",
            "!IF  \"$(CFG)\" == \"" + release + "\"",
            "# PROP Output_Dir \"\"",
            "!ELSEIF  \"$(CFG)\" == \"" + debug + "\"",
            "# PROP Output_Dir \"\"",
            "!ENDIF",
            "# Begin Group \"Source Files\"",
            "SOURCE=src/Point.java",
            "SOURCE=src/Line.java",
            "# End Group", "" ) );
        FileProject project = new FileProject();
        DefaultProjectCreationDialog dialog = includePage( project, DefaultProjectCreationDialog.IMPORT_TYPE );
        dialog.importFilename.setText( dsp.getPath() );
        // The page after import lists the configurations; the interval 0 to 1 selects both.
        dialog.nextView();
        dialog.configurations.setSelectionInterval( 0, 1 );
        dialog.finish();

        // One sub-project for each selected configuration, and each holds both sources as absolute
        // paths, in the order they are listed.
        assertEquals( 2, project.getSubProjects().size() );
        for( Object sub : project.getSubProjects() )
            assertEquals( List.of( point.getAbsolutePath(), line.getAbsolutePath() ), ((Project) sub).getFilenames() );
    }

    @Test
    void listingSkipsAFolderThatCannotBeRead() throws Exception
    {
        // listFiles(FileFilter) returns null here, as File does for a folder it cannot read;
        // getFilenames must then return an empty list rather than fail.
        File unreadable = new File( theDir.getPath() ) {
            public File[] listFiles( FileFilter filter ) { return null; }
        };
        DefaultProjectCreationDialog dialog = new DefaultProjectCreationDialog( new FileProject(), (JFrame) null );

        assertTrue( dialog.getFilenames( unreadable, null, true ).isEmpty() );
    }
}
