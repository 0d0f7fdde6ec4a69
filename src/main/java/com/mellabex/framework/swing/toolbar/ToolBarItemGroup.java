package com.mellabex.framework.swing.toolbar;

import com.mellabex.framework.swing.ApplicationToolBar;

import java.util.Observable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
   A named group of tool bar buttons that is put on and taken off a tool
   bar as a whole, e.g. the buttons of a graph frame while it is selected.
   It is an Observable that the ApplicationToolBar given to it observes.
*/
public class ToolBarItemGroup extends Observable
{
    /**
       The name of the group
    */
    private String theName;

    /**
       The buttons of the group
    */
    private Vector theItems = new Vector();

    /**
       The separator put on the tool bar before the buttons, if any
    */
    private JComponent theSeparator = null;

    /**
       Whether the group is on a tool bar
    */
    private boolean theVisible = false;

    public ToolBarItemGroup( String name )
    {
	theName = name;
    }

    /**
       Creates a group observed by the tool bar
    */
    public ToolBarItemGroup( String name, ApplicationToolBar toolBar )
    {
	this( name );
	addObserver( toolBar );
    }

    /**
       Adds a button (or toggle button) to the group
    */
    public void addItem( AbstractButton item )
    {
	theItems.addElement( item );
    }

    /**
       Puts the buttons of the group at the end of the tool bar
    */
    public void addToToolbar( JToolBar tb )
    {
	for ( int i = 0; i < theItems.size(); i++ )
	    tb.add( (AbstractButton)theItems.elementAt( i ) );

	theVisible = true;
    }

    /**
       Puts the separator and then the buttons of the group at the end of the tool bar
    */
    public void addToToolbar( JToolBar tb, JComponent separator )
    {
	theSeparator = separator;
	tb.add( separator );
	addToToolbar( tb );
    }

    /**
       Takes the buttons of the group and its separator off the tool bar
       @return the width of the components taken off
    */
    public int removeFromToolbar( JToolBar tb )
    {
	int width = 0;

	if ( theSeparator != null && theSeparator.getParent() == tb ) {
	    width += theSeparator.getWidth();
	    tb.remove( theSeparator );
	}
	theSeparator = null;

	for ( int i = 0; i < theItems.size(); i++ ) {
	    AbstractButton item = (AbstractButton)theItems.elementAt( i );
	    width += item.getWidth();
	    tb.remove( item );
	}

	theVisible = false;

	return width;
    }

    /**
       @return whether the group is on a tool bar
    */
    public boolean isVisible()
    {
	return theVisible;
    }

    /**
       Enables or disables all buttons of the group
    */
    public void setEnabled( boolean enable )
    {
	for ( int i = 0; i < theItems.size(); i++ )
	    ((AbstractButton)theItems.elementAt( i )).setEnabled( enable );
    }

    /**
       @return the number of buttons in the group
    */
    public int size()
    {
	return theItems.size();
    }
}
