/*
 * Tiles three frames on a 600 by 450 desktop, first vertically and then horizontally, and checks
 * that every frame's bounds stay inside the desktop. Both sides divide by three exactly, into 200
 * and 150.
 */
package com.mellabex.framework.swing.handler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class DefaultDesktopHandlerTest
{
    @Test
    void tilingKeepsEveryFrameOnADesktopTheFramesDivideExactly()
    {
        JDesktopPane desktop = new JDesktopPane();
        desktop.setSize( 600, 450 );
        for( int i = 0; i < 3; i++ )
            desktop.add( new JInternalFrame( "Frame " + i ) );
        // Starts at (0, 0) with the desktop's size, the area the frames must fit in.
        Rectangle shown = new Rectangle( desktop.getSize() );

        for( int orientation : new int[] { SwingConstants.VERTICAL, SwingConstants.HORIZONTAL } )
        {
            new DefaultDesktopHandler( desktop ).tileInternalFrames( orientation );
            for( JInternalFrame frame : desktop.getAllFrames() )
                assertTrue( shown.contains( frame.getBounds() ), frame.getTitle() + " at " + frame.getBounds() );
        }
    }
}
