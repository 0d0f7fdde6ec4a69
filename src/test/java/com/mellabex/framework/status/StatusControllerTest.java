/*
 * Checks that StatusController shows a progress dialog titled Progress, updates its note while it
 * runs and closes it once the progress reaches the maximum given to startProcess.
 */
package com.mellabex.framework.status;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class StatusControllerTest
{
    @Test
    void progressMonitorShowsTheNoteAndClosesAtTheMaximum()
    {
        JFrame frame = new JFrame();
        StatusController status = new StatusController( frame );
        status.startProcess( "Loading", "first", 10 );
        JDialog dialog = null;
        // Takes the showing dialog titled Progress; if several match, the last one found in the
        // window list is used.
        for( Window w : Window.getWindows() )
            if( w.isShowing() && w instanceof JDialog && "Progress".equals( ((JDialog) w).getTitle() ) )
                dialog = (JDialog) w;
        // The option pane's message is an array, and element 1 is the label holding the note.
        Object[] message = (Object[]) ((JOptionPane) dialog.getContentPane().getComponent( 0 )).getMessage();

        status.setNote( "second" );
        // 5 of 10 is below the maximum, so the dialog must stay open.
        status.setProgress( 5 );
        assertEquals( "second", ((JLabel) message[ 1 ]).getText() );
        assertTrue( dialog.isShowing() );

        // Reaching the maximum of 10 closes the dialog.
        status.setProgress( 10 );
        assertFalse( dialog.isShowing() );
        frame.dispose();
    }
}
