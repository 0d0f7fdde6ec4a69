/*
 * Implements Cloneable and makes Object.clone public, so subclasses get a shallow field-by-field
 * copy.
 */
package com.mellabex.framework.lang;

public class CloneableObject implements Cloneable {
    
    public CloneableObject() {
        super();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    
}
