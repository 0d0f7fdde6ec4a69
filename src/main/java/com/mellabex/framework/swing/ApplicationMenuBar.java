package com.mellabex.framework.swing;

import com.mellabex.framework.app.Commands;
import com.mellabex.framework.app.handler.ApplicationHandler;
import com.mellabex.framework.app.history.History;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.event.ContextChangeEvent;
import com.mellabex.framework.swing.event.ContextChangeListener;
import com.mellabex.framework.swing.event.DefaultApplicationListener;
import com.mellabex.framework.swing.event.DefaultProjectActionListener;
import com.mellabex.framework.swing.menu.MenuItemGroup;
import com.mellabex.framework.swing.menu.Menus;
import com.mellabex.framework.util.PUtilities;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
   The ApplicationMenuBar class
   <p>
*/
public class ApplicationMenuBar extends JMenuBar implements ContextChangeListener {

    private ContextMenu file, help, view;
    private History history;

    private int insertIndex = 0;
    private int menuIndex = 0;
    private int fileMenuIndex = 0;
    private int historyIndex = 0;
    private int historyEndIndex = 0;
    
    private boolean withHistory = false;
    private boolean projectMenuItemsEnabled = false;
    private boolean toolBarSet = false;
    
    private ApplicationToolBar toolBar;
    private boolean viewMenuExists = false;
    
    private boolean toplevel = true;   
    
    private JFrame frame = null;

    /**
       The number of menus inserted by the current context
    */
    private int theNInsert;
    
    /**
       The index used when adding extra menus
    */
    private int theInsertIndex = 0;

    private ApplicationHandler applicationHandler = null;

    /**
       @label contains
       @associates <{ContextMenu}>
       @supplierCardinality 0..*
    */
    private TreeMap theContextMenus;
    
    private Vector insertedMenus;

    private int theStartIndex;

    private int theEndIndex;

    public ApplicationMenuBar() {

	theInsertIndex = 0;
	theNInsert = 0;
	theContextMenus = new TreeMap();
	insertedMenus = new Vector();
    
	theEndIndex  = 0;
	theStartIndex = 0;

    }

    public ApplicationMenuBar(JFrame frame) {

	// A bar given a frame gets Close in File and no About or Exit.
	toplevel = false;
	this.frame = frame;

	theInsertIndex = 0;
	theNInsert = 0;
	theContextMenus = new TreeMap();
	insertedMenus = new Vector();
    
	theEndIndex  = 0;
	theStartIndex = 0;
    }

    /**
     * Places m at index by taking out every menu from index onward, appending m, then appending
     * them back in order. An index at or past the end just appends. super.add is used, so
     * theInsertIndex is not moved here. A ContextMenu is registered under its text only when
     * addToContextMenus is true, replacing any menu with the same text.
     */
    protected JMenu put( JMenu m, int index, boolean addToContextMenus ) {

	if ( index < getMenuCount() ) {

	    Component [] after = new Component [ getMenuCount() - index ];
	    int menuCount = getMenuCount();

	    for( int i = index; i < menuCount; ++i ) {

		// Always index: each removal shifts the next menu down into that slot.
		after[i-index] = getMenu( index );
		remove( after[i-index] );

	    }

	    super.add( m );

	    if ( m instanceof ContextMenu && addToContextMenus )
		theContextMenus.put( m.getText(), m );

	    for( int i = 0; i < after.length; ++i ) 
		super.add( after [ i ] );

	    return m;

	} 

	if ( m instanceof ContextMenu && addToContextMenus )
	    theContextMenus.put( m.getText(), m );

	super.add( m );

	return m;

    }

    /**
       Inserts a <code>JMenu</code> at the specified position in the menu bar.
       @param m The menu to be inserted into location <code>index </code>
       @param index The position in the menu bar where the menu is to be
       inserted.
       @return The menu inserted into the menu bar
 
    */
    public JMenu insert( JMenu m, int index ) {

	return insert( m, index, true );
    }

    /**
       Inserts a <code>JMenu</code> at the specified position in the menu bar.
       @param m The menu to be inserted into location <code>index </code>
       @param index The position in the menu bar where the menu is to be
       inserted.
       @param addToContextMenus Should this menu be added to the menus the
       ContextChangeEvent must clear, by default if false the menus are not
       cleared by a ContextChangeEvent.
       @return The menu inserted into the menu bar
    */
    public JMenu insert( JMenu m, int index, boolean addToContextMenus ) {

	// theInsertIndex is where add and addEnd place menus. An insert at or before it pushes it one
	// to the right, so it stays in front of the same menu.
	if ( index <= theInsertIndex )
	    ++theInsertIndex;

	return put( m, index, addToContextMenus );

    }

    /**
       Append a <code>JMenu</code> to the end of the menu bar.
       @param m The menu to be appended to the menu bar
    */
    public JMenu addEnd( JMenu m ) {

	return addEnd( m, true );

    }

    /**
       Append a <code>JMenu</code> to the end of the menu bar.
       @param m The menu to be appended to the menu bar
       @param addToContextMenus Should this menu be added to the menus the
       ContextChangeEvent must clear, by default if false the menus are not
       cleared by a ContextChangeEvent.
    */
    public JMenu addEnd( JMenu m, boolean addToContextMenus ) {

	// theInsertIndex is not advanced, so successive addEnd calls all land in the same slot, each
	// new menu in front of the earlier ones.
	return put( m, theInsertIndex, addToContextMenus );

    }

    /**
       Append a <code>JMenu</code> to the menu bar at the currently
       installed location of the last extra menu.
       @param m The menu to be appended to the menu bar
    */
    public JMenu add( JMenu m ) {

	JMenu retval = put( m, theInsertIndex, true );
	++theInsertIndex;
	return retval;

    }

    /**
       Append a <code>JMenu</code> to the menu bar at the currently
       installed location of the last extra menu.
       @param m The menu to be appended to the menu bar
       @param addToContextMenus Should this menu be added to the menus the
       ContextChangeEvent must clear, by default if false the menus are not
       cleared by a ContextChangeEvent.
    */
    public JMenu add( JMenu m, boolean addToContextMenus ) {

	JMenu retval = put( m, theInsertIndex, addToContextMenus );
	++theInsertIndex;
	return retval;

    }   

    /**
     * Must run before the other File and history methods, which use file. File is added through
     * add, which moves theInsertIndex past it. Help is appended directly, and theInsertIndex is
     * then set to Help's position so later menus land between File and Help.
     */
    public void createDefaultMenus( ApplicationHandler applicationHandler ) {

	DefaultApplicationListener listener = new DefaultApplicationListener( applicationHandler );

	file = new ContextMenu( "File" );
	file.setMnemonic( 'F' );
	file.setInsertIndex( 0 );
	theContextMenus.put( file.getText(), file );

	++menuIndex;

	help = new ContextMenu( "Help" );
	help.setMnemonic( 'H' );
	theContextMenus.put( help.getText(), help );

	JMenuItem helpIndex = new JMenuItem( "Index" );
	helpIndex.setMnemonic( 'i' );
	helpIndex.setActionCommand( Commands.HELP_COMMAND );
	helpIndex.addActionListener( listener );

	help.add( helpIndex );

	if ( toplevel ) {

	    JMenuItem helpAbout = new JMenuItem( "About" );
	    helpAbout.setMnemonic( 'a' );
	    helpAbout.setActionCommand( Commands.ABOUT_COMMAND );
	    helpAbout.addActionListener( listener );

	    help.add( helpAbout );

	    JMenuItem fileExit = new JMenuItem( "Exit" );
	    fileExit.setMnemonic( 'x' );
	    fileExit.setIcon( PUtilities.findImage( "/images/general/Blank16.gif" ) );
	    fileExit.setActionCommand( Commands.EXIT_COMMAND );
	    fileExit.addActionListener( listener );
	
	    file.add( fileExit );

	    historyIndex = 0;

	    add( file );

	} else {

	    JMenuItem fileClose = new JMenuItem( "Close" );
	    fileClose.setMnemonic( 'c' );
	    fileClose.setActionCommand( Commands.CLOSE_COMMAND );
	    fileClose.addActionListener( listener );

	    file.add( fileClose );

	    historyIndex = 0;

	    add( file );
	}

	super.add( help );
    
	theInsertIndex = this.getComponentIndex( help );

    }


    /**
     * Puts the four project items at the top of File in order. Each one also moves historyIndex,
     * so a history item added later comes after Save Project.
     */
    public void addFileMenuItems( ProjectHandler projectHandler ) {
    
	projectMenuItemsEnabled = true;

	DefaultProjectActionListener listener = new DefaultProjectActionListener( projectHandler );
	
	// new project
	JMenuItem fileNewProj = new JMenuItem( "New Project" );
	fileNewProj.setMnemonic( 'N');
	fileNewProj.setIcon( PUtilities.findImage( "/images/general/New16.gif" ) );
	fileNewProj.setActionCommand( Commands.NEW_PROJECT_COMMAND );
	fileNewProj.addActionListener(listener);

	file.insert( fileNewProj, fileMenuIndex );
	++fileMenuIndex;
	++historyIndex;

	// open project
	JMenuItem fileOpenProj = new JMenuItem( "Open Project" );
	fileOpenProj.setMnemonic('O');
	fileOpenProj.setIcon( PUtilities.findImage( "/images/general/Open16.gif" ) );
	fileOpenProj.setActionCommand( Commands.OPEN_PROJECT_COMMAND );
	fileOpenProj.addActionListener( listener );
	file.insert( fileOpenProj, fileMenuIndex );
	++fileMenuIndex;
	++historyIndex;

	// close project
	JMenuItem fileCloseProj = new JMenuItem( "Close Project" );
	fileCloseProj.setMnemonic( 'C');
	fileCloseProj.setIcon( PUtilities.findImage( "/images/general/Close16.gif" ) );
	fileCloseProj.setActionCommand( Commands.CLOSE_PROJECT_COMMAND );
	fileCloseProj.addActionListener(listener);
	file.insert( fileCloseProj, fileMenuIndex );
	++fileMenuIndex;
	++historyIndex;

	// save project
	JMenuItem fileSaveProj = new JMenuItem( "Save Project" );
	fileSaveProj.setMnemonic( 'S');
	fileSaveProj.setIcon( PUtilities.findImage( "/images/general/Save16.gif" ) );
	fileSaveProj.setActionCommand( Commands.SAVE_PROJECT_COMMAND );
	fileSaveProj.addActionListener( listener );
	file.insert( fileSaveProj, fileMenuIndex );
	++fileMenuIndex;
	++historyIndex;
						
    }

    public void resetMenus() {

	// Removes the menus the last context added. The index check runs before removal, while the
	// menu still has a position.
	for( int i = 0; i < insertedMenus.size(); ++i ) {
	    // a menu before the insert index moves the index along with it
	    if ( getComponentIndex( (Component)insertedMenus.elementAt( i ) ) < theInsertIndex )
		--theInsertIndex;
	    this.remove( (Component)insertedMenus.elementAt( i ) );
	}

	insertedMenus.clear();

	// only repaint the bounds of the menubar
	this.repaint( new Rectangle( getX(), getY(), getWidth(), getHeight() ) );

	theNInsert = 0;
    
    }

    public void contextChanged( ContextChangeEvent cce ) {
        
	// Groups named like a registered ContextMenu are merged into it. Other groups get a new menu
	// added with addToContextMenus false, so it is not found by name later and is removed at the
	// next context change. Two unmatched groups with one name therefore give two menus. Without a
	// preferred index, add places each new menu after the previous one, so these menus appear in
	// reverse array order.
	resetMenus();

	Menus m = cce.getMenus();

	if ( m != null ) {
	
	    MenuItemGroup [] mig = m.getMenuItemGroups();

	    // loop over the groups in reverse order

	    for( int i = mig.length-1; i > -1; --i ) {

		ContextMenu cm = (ContextMenu)theContextMenus.get( mig[i].getName() );

		if ( cm != null ) {

		    cm.addMenu( mig[i] );

		} else {

		    ContextMenu menu = new ContextMenu( mig[i].getName() );

		    menu.setInsertIndex( 0 );
		    menu.addMenu( mig[i] );

		    if ( mig[i].isPreferredIndexSet() )
			insert( menu, mig[i].getPreferredIndex(), false );
		    else
			add( menu, false );

		    insertedMenus.addElement( menu );

		    ++theNInsert;

		}

	    }

	    // only repaint the bounds of the menubar

	    this.repaint( new Rectangle( getX(), getY(), getWidth(), getHeight() ) );

	}
       
    }

    public void addHistory( JMenuItem history ) {
    
	file.insert( history, historyIndex );
	withHistory = true;

    }

    /**
       Sets the application's Toolbar
       @param toolBar - Toolbar to set
    */
    void setApplicationToolBar(ApplicationToolBar toolBar) 
    {
	this.toolBar = toolBar;
	toolBarSet = true;
    }

    public boolean withHistory() 
    {
	return withHistory;
    }

    /**
       Enables all the menus on a Menubar
       @param bool - Whether to enable items or not
    */

    public void setEnabled(boolean bool) 
    {
	// Only the menus are changed. super.setEnabled is not called, so the bar's own enabled state
	// stays as it was.
	for (int i=0; i < this.getMenuCount(); i++) {
	    getMenu(i).setEnabled(bool);
	}
    }

    public void addToFileMenu( JMenuItem mi, int pos ) {}

    public void addToFileMenu( JMenuItem mi ) {}

    public void addToHelpMenu( JMenuItem mi, int pos ) {}

    public void addToHelpMenu( JMenuItem mi ) {}

}
