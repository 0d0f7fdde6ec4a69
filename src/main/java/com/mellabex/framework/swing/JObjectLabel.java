package com.mellabex.framework.swing;

import javax.swing.JLabel;

/**
 * A special JLabel to wrap around objects.
 */

public class JObjectLabel
    extends
    JLabel
{
    protected Object theObject;
    
    /**
     * Empty constructor
     */
    
    public JObjectLabel()
    {
        // With this constructor the label text stays empty.
        theObject = null;
    }
    
    /**
     * Constructor
     * 
     * @param newObject The associated object
     */
    
    public JObjectLabel( Object newObject )
    {
        // newObject must not be null, because its toString is called. The text is taken once and
        // does not follow later changes to the object.
        super(newObject.toString());
        theObject = newObject;
    }
    
    /**
     * Constructor
     * 
     * @param newObject The associated object
     * @param newString The string to be used to label this item
     */
    
    public JObjectLabel( Object newObject, String newString )
    {
        // The text is independent of the object, so a null object is accepted here.
        super(newString);
        theObject = newObject;
    }
    
    
    /**
     * Associates the specified object with this label.
     * 
     * @param newObject The wrapped object
     */
    
    public void setObject( Object newObject )
    {
        // Same rule as the one-argument constructor: a null object throws before the field is
        // updated.
        super.setText( newObject.toString() );
        theObject = newObject;
    }
    
    /**
     * Associates the specified object and the specified string to label the object.
     * 
     * @param newObject The wrapped object
     * @param newString The string used to represent the object
     */

    public void setObject( Object newObject, String newString )
    {
        super.setText( newString );
        theObject = newObject;
    }
    
    /**
     * @return The object that is associated with this label.
     */
    
    public Object getObject()
    {
        return theObject;
    }
}
