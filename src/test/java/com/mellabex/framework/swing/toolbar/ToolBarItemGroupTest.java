/*
 * Tests that selecting a DNDInternalFrame puts its tool bar item groups on an ApplicationToolBar
 * and takes down those of the frame selected before. frame() gives each frame one group and
 * registers the bar as its context-change listener, which is how a selection reaches the bar.
 */
package com.mellabex.framework.swing.toolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mellabex.framework.swing.ApplicationToolBar;
import com.mellabex.framework.swing.DNDInternalFrame;

import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JButton;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class ToolBarItemGroupTest
{
    static DNDInternalFrame frame( ApplicationToolBar bar, ToolBarItemGroup group )
    {
        // The group is set in an instance initializer, so it is in place before the bar is
        // registered as listener.
        DNDInternalFrame frame = new DNDInternalFrame( "" ) {
            { setToolBarItemGroups( new ToolBarItemGroup[] { group } ); }
            public void drop( DropTargetDropEvent dtde ) {}
        };
        frame.addContextChangeListener( bar );
        return frame;
    }

    @Test
    void selectedFramePutsUpItsGroupsAndTakesDownThoseOfTheFormerOne() throws Exception
    {
        ApplicationToolBar bar = new ApplicationToolBar();
        JButton center = new JButton();
        JToggleButton zoom = new JToggleButton();
        ToolBarItemGroup graph = new ToolBarItemGroup( "Graph" );
        graph.addItem( center );
        graph.addItem( zoom );
        ToolBarItemGroup find = new ToolBarItemGroup( "Find" );
        JButton search = new JButton();
        find.addItem( search );

        // Selecting the frame makes the bar the parent of both of its buttons.
        frame( bar, graph ).setSelected( true );
        assertSame( bar, center.getParent() );
        assertSame( bar, zoom.getParent() );

        // Selecting the other frame detaches center and zoom and adds search.
        frame( bar, find ).setSelected( true );
        assertNull( center.getParent() );
        assertNull( zoom.getParent() );
        assertSame( bar, search.getParent() );
    }

    @Test
    void aFrameSelectedAgainTakesTheSameRoomOnTheBar() throws Exception
    {
        ApplicationToolBar bar = new ApplicationToolBar();
        ToolBarItemGroup graph = new ToolBarItemGroup( "Graph" );
        graph.addItem( new JButton() );
        DNDInternalFrame graphFrame = frame( bar, graph );
        DNDInternalFrame findFrame = frame( bar, new ToolBarItemGroup( "Find" ) );

        graphFrame.setSelected( true );
        // The width after the first selection must come back after switching away and back again,
        // so the round trip adds no room.
        int width = bar.getPreferredSize().width;
        findFrame.setSelected( true );
        graphFrame.setSelected( true );

        assertEquals( width, bar.getPreferredSize().width );
    }
}
