/*
 * Checks the progress dialogs of ApplicationWindow: a progress observer must show the Progress
 * dialog while a supplier reports progress and close it at the end, and the please-wait dialog
 * must change its clock icon until stopped. CountingSupplier reports staged progress that rises by
 * 50 at each poll and notes whether the dialog was showing at that moment.
 */
package com.mellabex.framework.swing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.framework.app.progress.ProgressObserver;
import com.mellabex.framework.app.progress.ProgressSupplier;
import com.mellabex.framework.status.PowerOptionPaneUI;

import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class ApplicationWindowTest
{
    /**
     * Returns the first showing dialog with the given title, or null if none is showing.
     */
    static JDialog showingDialog( String title )
    {
        for( Window w : Window.getWindows() )
            if( w instanceof JDialog && w.isShowing() && title.equals( ((JDialog) w).getTitle() ) )
                return (JDialog) w;
        return null;
    }

    /** A staged supplier, as the analyser's, counting up by 50 at each poll. */
    static class CountingSupplier implements ProgressSupplier
    {
        /**
         * Starts at 0 and reaches the maximum of 100 on the second poll.
         */
        int theProgress = 0;
        boolean theDialogShown = false;

        public boolean isStagedProgress() { return true; }
        public int getStageProgress()
        {
            // Checked at every poll; the |= keeps the flag true once the dialog has been seen.
            theDialogShown |= showingDialog( "Progress" ) != null;
            // The first poll returns 50 and the second returns 100, the stage maximum.
            theProgress += 50;
            return theProgress;
        }
        public int getProgress() { return theProgress; }
        public String getStageName() { return "Parsing"; }
        public int getStageProgressMinimum() { return 0; }
        public int getStageProgressMaximum() { return 100; }
        public int getProgressMinimum() { return 0; }
        public int getProgressMaximum() { return 100; }
    }

    @Test
    void progressObserverShowsTheProgressDialogUntilTheEnd()
    {
        ApplicationWindow window = new ApplicationWindow( "Test" );
        CountingSupplier supplier = new CountingSupplier();

        // run is called directly on this thread, so it has finished before the assertions run.
        new ProgressObserver( window, supplier, true, "Parsing" ).run();

        assertTrue( supplier.theDialogShown );
        // Once the run ends, no Progress dialog may still be showing.
        assertNull( showingDialog( "Progress" ) );
        window.dispose();
    }

    @Test
    void pleaseWaitDialogAnimatesItsClockUntilStopped() throws Exception
    {
        ApplicationWindow window = new ApplicationWindow( "Test" );
        window.startProgress();
        JDialog dialog = showingDialog( "Progress" );
        PowerOptionPaneUI ui = (PowerOptionPaneUI) ((JOptionPane) dialog.getContentPane().getComponent( 0 )).getUI();
        // The clock icon shown first, kept to compare against later.
        Icon first = ui.iconLabel.getIcon();

        // After 600 milliseconds the label must hold a different icon object.
        Thread.sleep( 600 );
        assertNotSame( first, ui.iconLabel.getIcon() );

        // Stopping the progress must hide the dialog.
        window.stopProgress();
        assertFalse( dialog.isShowing() );
        window.dispose();
    }
}
