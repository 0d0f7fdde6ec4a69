package com.mellabex.framework.swing;

import com.mellabex.framework.app.Commands;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.event.ContextChangeEvent;
import com.mellabex.framework.swing.event.ContextChangeListener;
import com.mellabex.framework.swing.event.DefaultProjectActionListener;
import com.mellabex.framework.swing.toolbar.GroupMenu;
import com.mellabex.framework.swing.toolbar.ToolBarItemGroup;
import com.mellabex.framework.util.PUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
   <p>
   The ApplicationToolBar class is the custom made toolbar for the application.
   It is a JToolBar that holds groups of JButtons (ToolBarItemGroup objects),
   separated by separators, and adds or removes groups when they change
   visibility or when the context of the application changes.
   <p>
   Inheritance from superclass: JToolBar
*/

public class ApplicationToolBar extends JToolBar implements MouseListener, Observer, ContextChangeListener
{

    /**
     * Pixels per button, and the toolbar's thickness, in getPreferredSize.
     */
    public static final int ICON_SIZE = 29;

    /**
       The mainToolBarItemGroup
    */
    private ToolBarItemGroup mainToolBarItemGroup;

    /**
       Vector of toolbar item groups
       @label contains
       @supplierCardinality 0..*
       @link aggregation
    */
    private Vector toolBarItemGroups = new Vector();

    // vector with groups that are inserted based on the current context of the app.
    private Vector insertedGroups = new Vector();

    private ToolBarItemGroup projects;

    private boolean popupMenuSet = false;

    private JPopupMenu popup;

    private int separatorSize = 0;

    private int no_of_visible_groups = 0;

    private ToolBarSeparator separator;

    private boolean separatorAdded = false;

    private static final int SEP_SIZE = 15;

    /**
       Constructor
    */
    public ApplicationToolBar() 
    {
	super();

	setMinimumSize( new Dimension( ApplicationToolBar.ICON_SIZE+1, ApplicationToolBar.ICON_SIZE+1));
	setPreferredSize( new Dimension( ApplicationToolBar.ICON_SIZE+1, ApplicationToolBar.ICON_SIZE+1));

	addMouseListener( this );

	separator = new ToolBarSeparator( this, SEP_SIZE );

    }   

    /**
     * Shows a button's border only while the pointer is over it, matching setBorderPainted(false)
     * at creation.
     */
    static class RaisedButton extends MouseAdapter
    {
	/**
	   The button this RaisedButton listens on
	*/
	JButton theButton;

	private final ApplicationToolBar toolBar;

	public RaisedButton( ApplicationToolBar toolBar, JButton newButton )
	{
	    this.toolBar = toolBar;
	    theButton = newButton;
	}

	public void mouseEntered( MouseEvent me )
	{
	    theButton.setBorderPainted( true );
	}

	public void mouseExited( MouseEvent me )
	{
	    theButton.setBorderPainted( false );
	}
    }

    /**
     * Fixed length along the toolbar's axis and zero across it. Preferred, minimum and maximum
     * sizes agree, so layout cannot stretch it. Orientation is read on each call, so it follows a
     * rotated toolbar.
     */
    static class ToolBarSeparator extends JComponent implements Cloneable {

	private int size = 0;

	private final ApplicationToolBar toolBar;

	public ToolBarSeparator(ApplicationToolBar toolBar, int size)
	{
	    super();
	    this.toolBar = toolBar;
	    this.size = size;

	}

	public Dimension getPreferredSize() {

	    if ( toolBar.getOrientation() == SwingConstants.HORIZONTAL )
		return new Dimension( this.size, 0 );
	    else
		return new Dimension( 0, this.size );

	}

	public Dimension getMinimumSize() {

	    if ( toolBar.getOrientation() == SwingConstants.HORIZONTAL )
		return new Dimension( this.size, 0 );
	    else
		return new Dimension( 0, this.size );

	}

	public Dimension getMaximumSize() {

	    if ( toolBar.getOrientation() == SwingConstants.HORIZONTAL )
		return new Dimension( this.size, 0 );
	    else
		return new Dimension( 0, this.size );

	}

    }

    /**
       Creates a toolbar button with the given image, action command and tooltip.
       It allows the programmer to set an outside action listener for the button.

    */
    protected JButton createToolBarButton( String imageName, String actionCommand, String tooltip,
					   ActionListener listener)
    {
	JButton toolBarButton = new JButton(PUtilities.findImage(imageName));
	toolBarButton.addActionListener(listener);
	toolBarButton.setActionCommand(actionCommand);
	toolBarButton.setToolTipText(tooltip);
	toolBarButton.setBorderPainted(false);

	toolBarButton.addMouseListener( new RaisedButton( this, toolBarButton ) );

	return toolBarButton;
    }

    /**
       Creates a toolbar button with the given image, disabled image,
       action command and tooltip.
       It allows the programmer to set an outside action listener for the button.

    */
    protected JButton createToolBarButton( String imageName, String disabledImageName,
					   String actionCommand, String tooltip, ActionListener listener)
    {
	JButton toolBarButton = new JButton(PUtilities.findImage(imageName));
	toolBarButton.setDisabledIcon(PUtilities.findImage(disabledImageName));
	toolBarButton.addActionListener(listener);
	toolBarButton.setActionCommand(actionCommand);
	toolBarButton.setToolTipText(tooltip);
	toolBarButton.setBorderPainted(false);

	toolBarButton.addMouseListener( new RaisedButton( this, toolBarButton ) );

	return toolBarButton;
    }

    /**
       The application should call this method to add a ToolBarItemGroup to the toolbar
    */
    protected void addToolBarGroup( ToolBarItemGroup group ) 
    {
	// Each call counts the group as visible; resetToolBar undoes one count per inserted group.
	toolBarItemGroups.add( group );
	if (separatorAdded) {
	    group.addToToolbar( this, separator);
	    separatorAdded = true;
	}
	else {
	    group.addToToolbar( this, new ToolBarSeparator( this, SEP_SIZE ) );
	}
	GroupMenu.addGroup( group );
	no_of_visible_groups++;
    }

    /**
       Implements the update method of the Observer interface

       Adds and removes the toolBarItemGroups and resizes the Toolbar
    */
    public void update(Observable obs, Object obj) {

	// Expects one call per change of visibility. The counter rises or falls on every call, so a
	// repeated notification skews it. A group becoming visible gets the shared separator only when
	// another group is already visible.
	if ( obs instanceof ToolBarItemGroup ) {
            
	    if ( ((ToolBarItemGroup)obs).isVisible() ) {

		separatorSize += 10;

		if ( no_of_visible_groups > 0 )
		    ((ToolBarItemGroup)obs).addToToolbar( this, separator );
		else
		    ((ToolBarItemGroup)obs).addToToolbar( this );

		no_of_visible_groups++;
	    }
	    else {
		no_of_visible_groups--;
		separatorSize -= ((ToolBarItemGroup)obs).removeFromToolbar(this);
	    }
	}

	// Runs for every notification, including ones from other Observables.
	doLayout();
	repaint();
    }

    /**
       Retrieves the preferred size of the ApplicationToolBar
       @return Dimension object representing the size of the ApplicationToolBar
    */
    public Dimension getPreferredSize()
    {
	// Length is the buttons in visible groups times ICON_SIZE, plus one separator per visible
	// group, plus 50. Horizontal, with groups of 4 and 2 buttons and a 15-pixel separator: 6*29 +
	// 2*15 + 50 = 254 by 29. separator.getWidth() is its laid-out width, which is 0 before layout.
	int no_of_items = 0;

	for (int i=0; i < toolBarItemGroups.size(); i++ ) {
	    if ( ((ToolBarItemGroup)toolBarItemGroups.elementAt(i)).isVisible() )
		no_of_items += ((ToolBarItemGroup)toolBarItemGroups.elementAt(i)).size();
	}

	if ( getOrientation() == SwingConstants.HORIZONTAL ) {
	    int width =  no_of_items * ApplicationToolBar.ICON_SIZE +
		no_of_visible_groups * separator.getWidth() + 50;
	    return new Dimension( width, ApplicationToolBar.ICON_SIZE );
	}
	else {
	    int height = no_of_items * ApplicationToolBar.ICON_SIZE + 
		no_of_visible_groups*separator.getHeight() + 50;
	    return new Dimension( ApplicationToolBar.ICON_SIZE, height );
	}
    }

    /**
     * Minimum and maximum equal the computed preferred size, so layout managers cannot resize the
     * toolbar.
     */
    public Dimension getMinimumSize()
    {
	return getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
	return getPreferredSize();
    }

    public void enableProjectToolBarItems(boolean enable) 
    {
	// projects is null until addFileToolBarItems has run.
	projects.setEnabled(enable);
    }

    public void enableToolBarItemGroups(boolean enable) 
    {
	for( int i = 0; i < toolBarItemGroups.size(); ++i ) {
	    Object tig = toolBarItemGroups.elementAt( i );
	    if ( tig instanceof ToolBarItemGroup ) 
		((ToolBarItemGroup)tig).setEnabled( enable );
	}
    }

    public void addFileToolBarItems( ProjectHandler projectHandler ) {

	DefaultProjectActionListener listener = new DefaultProjectActionListener( projectHandler );
		
	JButton newproj = createToolBarButton( "/images/general/New16.gif", 
					       "/images/general/New16.gif",
					       Commands.NEW_PROJECT_COMMAND,
					       "New Project", listener );

	JButton openproj = createToolBarButton( "/images/general/Open16.gif", 
						"/images/general/Open16.gif",
						Commands.OPEN_PROJECT_COMMAND, "Open Project",
						listener );

	JButton closeproj = createToolBarButton( "/images/general/Close16.gif", 
						 "/images/general/Close16.gif",
						 Commands.CLOSE_PROJECT_COMMAND, "Close Project",
						 listener );

	JButton saveproj = createToolBarButton( "/images/general/Save16.gif", 
						"/images/general/Save16.gif",
						Commands.SAVE_PROJECT_COMMAND, "Save Project",
						listener );

	projects = new ToolBarItemGroup( "Project Group", this );
		
	projects.addItem( newproj );
	projects.addItem( openproj );
	projects.addItem( closeproj );
	projects.addItem( saveproj );

	this.addToolBarGroup( projects );

    }

    public void setPopupMenu(JPopupMenu popup)
    {
	this.popup = popup; 
	popupMenuSet = true;
    }

    public void resetToolBar() {

	// Removes the groups the last context added from the toolbar and from the group list. The
	// count drops once per group, whether or not it was visible.
	for( int i = 0; i < insertedGroups.size(); ++i ) {
	    ((ToolBarItemGroup)insertedGroups.elementAt( i )).removeFromToolbar( this );
	    toolBarItemGroups.remove( insertedGroups.elementAt( i ) );
	    no_of_visible_groups--;
	}

	insertedGroups.clear();

    }

    public void contextChanged( ContextChangeEvent cce ) {
        
	resetToolBar();

	ToolBarItemGroup [] toolbars = cce.getToolBarItemGroups();

	if ( toolbars != null ) {

	    // Groups are added last to first. Each is recorded so the next context change removes it.
	    for( int i = toolbars.length - 1; i > -1; --i ) {
		addToolBarGroup( toolbars[i] );
		insertedGroups.addElement( toolbars[i] );
	    }
	
	}

	this.revalidate();

	this.repaint();
	

    }


    /**
       Implements MouseListener
    */
    public void mouseClicked(MouseEvent e) {}

    /**
       Implements MouseListener
    */
    public void mouseEntered(MouseEvent e) {}

    /**
       Implements MouseListener
    */
    public void mouseExited(MouseEvent e) {}

    /**
       Implements MouseListener
    */
    public void mousePressed(MouseEvent e) {}

    /**
       Implements MouseListener
    */
    public void mouseReleased(MouseEvent e) {
	if (popupMenuSet) {
	    // Equality rather than a bit test, so the popup opens only for the right button with no
	    // modifier keys held.
	    if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
			
		//This hoses the invoker, so we record it and reset it!.
		Component invoker = popup.getInvoker();
		popup.show(this, e.getX(), e.getY());
		popup.setInvoker(invoker);
	    }
	}
    }
	    
    /**
     * Returns the live list, so changes made by the caller alter this toolbar's groups.
     */
    Vector getToolBarGroups() {
	return toolBarItemGroups;
    }

};
