/*
 * Mutable holder for one int operation code, starting at IDLE_OPERATION (-1) unless a code is
 * passed in; no value is checked.
 */
package com.mellabex.framework.app;

public class CurrentOperation
{
/** The current operation. */
    private int theCurrentOperation;

    public static final int IDLE_OPERATION = -1;

    /** CONSTRUCTOR */
    public CurrentOperation(){  theCurrentOperation=IDLE_OPERATION; }
    public CurrentOperation(int newCurrentOperation){  
					theCurrentOperation= newCurrentOperation; 
					}

    public int getCurrentOperation(){  return(theCurrentOperation); }
    /**
     * Returns the value just stored, so a call can be used inside an expression.
     */
    public int setCurrentOperation(int newCurrentOperation){  
					theCurrentOperation= newCurrentOperation; 
					return(newCurrentOperation);
					}
}
