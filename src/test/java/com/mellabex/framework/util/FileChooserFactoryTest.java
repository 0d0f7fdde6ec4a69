/*
 * Tests the file choosers: the open-project chooser filters for project files, and Browse writes
 * the absolute path of the chosen directory into its field. whenChooserShows polls every 50 ms
 * with a Swing Timer, which fires on the event thread; the modal dialog keeps dispatching events,
 * so the action reaches the chooser while the call that opened it is still blocked inside
 * invokeAndWait.
 */
package com.mellabex.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.framework.app.Info;
import com.mellabex.framework.project.Project;
import com.mellabex.framework.project.handler.DefaultProjectHandler;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileChooserFactoryTest
{
    /** Does the action on the file chooser dialog as soon as it shows. */
    static Timer whenChooserShows( Consumer<JFileChooser> action )
    {
        // The timer stops before running the action, so the action runs once for the first chooser
        // found; until then it keeps polling.
        Timer timer = new Timer( 50, null );
        timer.addActionListener( e -> {
            for( Window w : Window.getWindows() )
                if( w.isShowing() && w instanceof JDialog
                    && ((JDialog) w).getContentPane().getComponent( 0 ) instanceof JFileChooser ) {
                    timer.stop();
                    action.accept( (JFileChooser) ((JDialog) w).getContentPane().getComponent( 0 ) );
                }
        } );
        timer.start();
        return timer;
    }

    @Test
    void openProjectChooserShowsOnlyProjectFiles() throws Exception
    {
        // An anonymous Info is built before openProject runs.
        new Info() {};
        FileFilter[] shown = { null };
        whenChooserShows( chooser -> {
            shown[ 0 ] = chooser.getFileFilter();
            chooser.cancelSelection();
        } );

        // A FutureTask carries openProject's result out of invokeAndWait; after the cancel it is
        // null.
        FutureTask<Project> opened = new FutureTask<>( () -> new DefaultProjectHandler( null ).openProject() );
        SwingUtilities.invokeAndWait( opened );
        assertNull( opened.get() );
        // The filter that was shown accepts a .prj name and rejects a .java one.
        assertTrue( shown[ 0 ].accept( new File( "demo.prj" ) ) );
        assertFalse( shown[ 0 ].accept( new File( "Demo.java" ) ) );
    }

    @Test
    void browseFillsTheFieldWithTheChosenDirectory( @TempDir Path dir ) throws Exception
    {
        JTextField field = new JTextField();
        whenChooserShows( chooser -> {
            chooser.setSelectedFile( dir.toFile() );
            chooser.approveSelection();
        } );

        // The action gets a null event; "h3" is passed on unchanged.
        SwingUtilities.invokeAndWait( () -> new Browse( field, "h3", JFileChooser.DIRECTORIES_ONLY ).actionPerformed( null ) );

        assertEquals( dir.toFile().getAbsolutePath(), field.getText() );
    }
}
