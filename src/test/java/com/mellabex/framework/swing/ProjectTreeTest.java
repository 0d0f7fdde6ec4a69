/*
 * Tests ProjectTree's drop and drag handling without a real drag session. The tree shows the root,
 * a and b as rows 0, 1 and 2. Drop is a DropTargetDropEvent that records, in order, each accept,
 * reject and completion together with every read of its transfer data, so a test can compare the
 * exact sequence the tree goes through. onRow gives a point inside a row's bounds.
 */
package com.mellabex.framework.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mellabex.framework.awt.datatransfer.Transfers;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;

class ProjectTreeTest
{
    DefaultMutableTreeNode theRoot = new DefaultMutableTreeNode( "root" );
    DefaultMutableTreeNode theA = new DefaultMutableTreeNode( "a" );
    ProjectTree theTree;

    ProjectTreeTest()
    {
        // Children are added before the model is built, so the tree shows all three rows from the
        // start.
        theRoot.add( theA );
        theRoot.add( new DefaultMutableTreeNode( "b" ) );
        theTree = new ProjectTree( new DefaultTreeModel( theRoot ), null );
    }

    /** A drop of a node at a point of the tree that records what the tree does with it. */
    class Drop extends DropTargetDropEvent
    {
        List<String> theCalls = new ArrayList<String>();
        Transferable theData;

        Drop( Point at, Object node )
        {
            // The context comes from the tree's own drop target; the user action is MOVE and the
            // source allows COPY_OR_MOVE.
            super( theTree.getDropTarget().getDropTargetContext(), at, DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE );
            // Transfers wraps the node; the override logs "data" on each read and then delegates.
            theData = new Transfers( node ) {
                public Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException
                {
                    theCalls.add( "data" );
                    return super.getTransferData( flavor );
                }
            };
        }

        /**
         * These overrides replace the real DnD calls with entries in theCalls, so no drag session
         * is needed.
         */
        public Transferable getTransferable() { return theData; }
        public void acceptDrop( int action ) { theCalls.add( "accept" ); }
        public void rejectDrop() { theCalls.add( "reject" ); }
        public void dropComplete( boolean success ) { theCalls.add( "complete " + success ); }
    }

    Point onRow( int row )
    {
        Rectangle r = theTree.getRowBounds( row );
        // Two pixels in from the row's left edge, at its vertical middle.
        return new Point( r.x + 2, r.y + r.height / 2 );
    }

    @Test
    void dropOnANodePutsTheDroppedNodeFirstUnderItsParent()
    {
        DefaultMutableTreeNode c = new DefaultMutableTreeNode( "c" );
        // Row 2 is b; per the assertions, c ends up as the root's first child, ahead of a.
        Drop drop = new Drop( onRow( 2 ), c );

        theTree.drop( drop );

        // The drop is accepted before its data is read, and completion reports true.
        assertEquals( List.of( "accept", "data", "complete true" ), drop.theCalls );
        assertSame( c, theRoot.getChildAt( 0 ) );
    }

    @Test
    void refusedDropsCompleteUnsuccessfully()
    {
        // on the root, which has no parent; on the empty area below the rows; a node already there
        Point[] at = { onRow( 0 ), new Point( 5, onRow( 2 ).y + 100 ), onRow( 2 ) };
        // Each of these cases is still accepted and has its data read before it completes with
        // false, and the root keeps its two children.
        Object[] node = { new DefaultMutableTreeNode( "c" ), new DefaultMutableTreeNode( "c" ), theA };
        for( int i = 0; i < at.length; i++ )
        {
            Drop drop = new Drop( at[ i ], node[ i ] );
            theTree.drop( drop );
            assertEquals( List.of( "accept", "data", "complete false" ), drop.theCalls );
        }
        assertEquals( 2, theRoot.getChildCount() );
    }

    @Test
    void dragFromTheEmptyAreaStartsNothing()
    {
        // Its listener hooks are empty; it exists only so a DragGestureEvent can be built for the
        // tree.
        DragGestureRecognizer recognizer = new DragGestureRecognizer( DragSource.getDefaultDragSource(), theTree ) {
            protected void registerListeners() {}
            protected void unregisterListeners() {}
        };
        // 100 pixels below the middle of row 2, past the last row.
        Point below = new Point( 5, onRow( 2 ).y + 100 );
        MouseEvent press = new MouseEvent( theTree, MouseEvent.MOUSE_PRESSED, 0, 0, below.x, below.y, 1, false );

        theTree.dragGestureRecognized( new DragGestureEvent( recognizer, DnDConstants.ACTION_MOVE, below, List.of( press ) ) );

        // oldPath stays null, so no path was taken as a drag source.
        assertNull( theTree.oldPath );
    }
}
