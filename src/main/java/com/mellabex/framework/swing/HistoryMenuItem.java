package com.mellabex.framework.swing;

import com.mellabex.framework.project.Project;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.event.ProjectEvent;
import com.mellabex.framework.swing.event.ProjectListener;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * A menu item for listing the recently-opened {@link com.mellabex.framework.project.Project}s. It should always be added
 * on to the same menu.
 */

public abstract class HistoryMenuItem
    extends
    JMenuItem
    implements
    ProjectListener,
    ActionListener
{
    public static final String NODE_NAME = "/com/mellabex/framework/swing/HistoryMenuItem";
    
    public static final String FILE_NAME = "history.dat";
    
    public static final String NITEMS = "NITEMS";
    
    public static final String MAX_NITEMS = "MAX_NITEMS";
    
    public static final String ITEM_TARGET = "ITEM_TARGET_#";
    
    public static final String ITEM_DISPLAY = "ITEM_DISPLAY_#";
    
    public static final String HAS_DISPLAY_NAMES = "HAS_DISPLAY_NAMES";
    
    public static final int DEFAULT_AMOUNT = 0;
    
    public static final int MAX_AMOUNT = 5;
    
    /**
     * An array storing the {@link HistoryItem}s.
     */
    
    protected HistoryItem[] theHistoryItems;
    
    /**
     * Entries currently inserted into the parent popup, kept so that the next update can remove
     * them. It is null before the first update.
     */
    protected JMenuItem[] theMenuItems;
    
    /**
     * The current number of items contained in the menu.
     */
    
    protected int theNItems;
    
    /**
     * The maximum number of items stored in the menu.
     */
    
    protected int theMaxItems;
    
    /**
     * A boolean to indicate if the items in the history have different display names and targets.
     */
    
    protected boolean theHasDisplayNames;
    
    /**
     * A boolean to indicate if the history has changed.
     */
    
    protected boolean theHasChanged;
    
    protected ProjectHandler theProjectHandler;
    
    public class HistoryItem
    {
        String theTarget;
        
        String theDisplayName;
        
        /**
         * Constructor used to create a HistoryItem with the same target and display name.
         * 
         * @param newTarget HistoryItem target
         */
        
        public HistoryItem( String newTarget )
        {
            // Target and display name are the same string.
            this( newTarget, newTarget);
        }
        
        /**
         * Constructor used to create a HistoryItem with a target and a different display name,
         * 
         * @param newTarget HistoryItem target
         * @param newDisplayName HistoryItem display name
         */
        
        public HistoryItem( String newTarget, String newDisplayName )
        {
            theTarget = newTarget;
            theDisplayName = newDisplayName;
        }
        
        /**
         * @return The display name for the HistoryItem
         */
        
        public String getDisplayName()
        {
            return theDisplayName;
        }
        
        /**
         * @return The target for the HistoryItem
         */
        
        public String getTarget()
        {
            return theTarget;
        }
        
        public String toString()
        {
            return "HistoryItem [Target: " + theTarget + ", Display: " + theDisplayName + "]";
        }
        
        /**
         * Return true if the target of the specified HistoryItem is the same as this target.
         * 
         * @return If the targets are equal.
         */
        
        public boolean equals( Object o )
        {
            // Compares targets only, so the display name is ignored. A null argument, a
            // non-HistoryItem or a null target ends in a caught exception and returns false.
            try
            {
                HistoryItem hi = (HistoryItem) o;
                return theTarget.equals( hi.theTarget );
            }
            catch( Exception e )
            {}
            
            return false;
        }
    }
    
    /**
     * Constructor
     * 
     * @param newProjectHandler The associated ProjectHandler
     */
    
    public HistoryMenuItem( ProjectHandler newProjectHandler )
    {
        theProjectHandler = newProjectHandler;
        // The item itself stays hidden and serves only as a position marker. History entries are
        // inserted directly above it.
        setVisible( false );
        loadHistoryValues();
        
        // the loaded entries go in once the item is put on its menu
        addHierarchyListener( new HierarchyListener() {
            public void hierarchyChanged( HierarchyEvent e )
            {
                // Fires when this item's own parent changes. updateMenuItems does nothing unless
                // theHasChanged is set, so loadHistoryValues must set it for loaded entries to
                // appear.
                if( e.getChanged() == HistoryMenuItem.this )
                    updateMenuItems();
            }
        } );
    }
    
    /**
     * Loads the history values from a previous session. Does nothing by default.
     */
    
    protected void loadHistoryValues()
    {
    }
    
    /**
     * Saves the history values of the current session. Does nothing by default.
     */
    
    protected void saveHistoryValues()
    {
    }
    
    /**
     * Adds the specified HistoryItem to the history
     * 
     * @param toAdd The item to be added to the history
     */
    
    protected void addToHistory( HistoryItem toAdd )
    {
        // check if the item is already in the history
        for( int i = 0; i < theNItems; i++ )
        {
            // theHistoryItems must already be allocated with room for theMaxItems entries; nothing
            // here allocates it. For a repeat, the entries above it shift down one slot. For
            // example, re-adding C to [A,B,C] gives [C,A,B]. The new object replaces the old one,
            // so its display name wins.
            if( theHistoryItems[i].equals( toAdd ) )
            {
                System.arraycopy( theHistoryItems, 0, theHistoryItems, 1, i );
                theHistoryItems[0] = toAdd;
                theHasChanged = true;
                
                return;
            }
        }
        
        // When full, the oldest entry falls off. For example, with a maximum of 5, adding F to
        // [A,B,C,D,E] gives [F,A,B,C,D]. When not full, all entries shift and the array needs a
        // free slot at theNItems.
        if( theNItems > 0 )
        {
            if( theNItems < theMaxItems )
                System.arraycopy( theHistoryItems, 0, theHistoryItems, 1, theNItems );
            else
                System.arraycopy( theHistoryItems, 0, theHistoryItems, 1, theNItems - 1 );
        }
        
        // The count never exceeds theMaxItems.
        if( theNItems < theMaxItems )
            theNItems++;
        theHistoryItems[0] = toAdd;
        theHasChanged = true;
    }
    
    /**
     * Update the menu items
     */
    
    protected void updateMenuItems()
    {
        // The entries are rebuilt only after a change, and only while the parent is a JPopupMenu.
        if( theHasChanged )
        {
            Container c = getParent();
            
            if( c instanceof JPopupMenu )
            {
                JPopupMenu parent = (JPopupMenu) c;
                
                if( theMenuItems != null )
                {
                    for( int i = 0; i < theMenuItems.length; i++ )
                        parent.remove( theMenuItems[i] );
                }
                
                theMenuItems = new JMenuItem[theNItems];
                
                for( int i = 0; i < theNItems; i++ )
                {
                    theMenuItems[i] = new JMenuItem( " " + ( i + 1 ) + ":  " + theHistoryItems[i].getDisplayName() );
                    // The mnemonic is the first digit of the position. This is unique only for
                    // positions 1 to 9; position 10 would get '1' again.
                    theMenuItems[i].setMnemonic( Integer.toString( i + 1 ).charAt( 0 ) );
                    // The target travels as the action command, and actionPerformed opens it.
                    theMenuItems[i].setActionCommand( theHistoryItems[i].getTarget() );
                    theMenuItems[i].addActionListener( this );
                }
                
                // find out where the index of the history item is
                int index = -1;
                // Component equality is identity here. The last match wins.
                for( int i = 0; i < parent.getComponentCount(); i++ )
                {
                    if( parent.getComponent( i ).equals( this ) )
                        index = i;
                }
                
                // update JPopupMenu
                if( index > -1 )
                {
                    // Inserting in reverse order at the same index leaves entry 0 on top. For
                    // example, C, then B, then A at index 3 gives A,B,C,marker.
                    for( int i = theNItems - 1; i > -1; i-- )
                    {
                        parent.insert( theMenuItems[i], index );
                    }
                }
            }
            // The flag is cleared even when the parent is not a popup menu, so those changes are
            // not shown on a later call.
            theHasChanged = false;
        }
    }
    
    protected void finalize() throws Throwable
    {
        System.err.println( "finalize()" );
    }
    
    public void projectActivated( ProjectEvent pe )
    {}
    
    public void projectChanging( ProjectEvent pe )
    {}
    
    public void projectChanged( ProjectEvent pe )
    {}
    
    public void projectClosed( ProjectEvent pe )
    {}
    
    public void projectOpened( ProjectEvent pe )
    {
        // The event source must be a Project, or the cast throws.
        Project p = (Project) pe.getSource();
        this.addToHistory( new HistoryItem( p.getProjectFile().getAbsolutePath(), p.getProjectName() ) );
        updateMenuItems();
        
        // A new thread is started on every opened project, so saveHistoryValues runs concurrently
        // with the caller and with later history updates.
        new Thread() {
            public void run()
            {
                saveHistoryValues();
            }
        }.start();
    }
    
    public void projectAdded( ProjectEvent pe )
    {}
    
    public void actionPerformed( ActionEvent ae )
    {
        try
        {
            theProjectHandler.openProject( ae.getActionCommand() );
        }
        catch( IOException e )
        {
            e.printStackTrace();
            // With a null parent, the warning is centred on the screen rather than on the menu.
            JOptionPane.showMessageDialog( null, "The project cannot be opened: " + e.getMessage(), "Open Failed", JOptionPane.WARNING_MESSAGE );
        }
    }
}
