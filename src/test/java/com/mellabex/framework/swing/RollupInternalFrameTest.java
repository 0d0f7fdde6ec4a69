/*
 * Checks that RollupInternalFrame, once iconified, leaves the desktop and puts its icon at the
 * frame's former position, and that restoring it brings the frame back at wherever the icon was
 * moved. The anonymous subclass gives drop an empty body.
 */
package com.mellabex.framework.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JDesktopPane;

import org.junit.jupiter.api.Test;

class RollupInternalFrameTest
{
    @Test
    void rollsUpToItsIconAndBack() throws Exception
    {
        JDesktopPane desktop = new JDesktopPane();
        RollupInternalFrame frame = new RollupInternalFrame( "Find" )
        {
            public void drop( DropTargetDropEvent e ) {}
        };
        frame.setBounds( 30, 40, 200, 100 );
        desktop.add( frame );
        frame.setVisible( true );

        // Once iconified, the frame has no parent and its icon sits at the frame's old top-left
        // corner, (30, 40).
        frame.setIcon( true );
        assertNull( frame.getParent() );
        assertSame( desktop, frame.getDesktopIcon().getParent() );
        assertEquals( new Point( 30, 40 ), frame.getDesktopIcon().getLocation() );

        // The icon is moved to (70, 80) first, so the restored frame is expected there rather than
        // at its old bounds.
        frame.getDesktopIcon().setLocation( 70, 80 );
        frame.setIcon( false );
        assertSame( desktop, frame.getParent() );
        assertEquals( new Point( 70, 80 ), frame.getLocation() );
    }
}
