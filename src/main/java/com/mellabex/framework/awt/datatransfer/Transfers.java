package com.mellabex.framework.awt.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

/**
*   A concrete class that implements the interface Transferable
*   which is used to make all the items of named Object type availabe
*   to other applications
*
*	@see java.awt.datatransfer.Transferable
*/
public class Transfers  implements Transferable{
	/**
		The largest number of DataFlavors for any object
	 */
	public static int MAX_DATAFLAVORS = 10;

	Object theData;
	/**
	 * Shared by every instance, so a flavor registered once is offered by all Transfers objects,
	 * in registration order.
	 */
	private static Vector dataFlavors = null;

	static{
		dataFlavors = new Vector();
	}

	/**
	*	Create a new <code>Transferable</code> from the object passed
	*
	*	@param newData  The object that describes the item or items to transfer
	*/
	public Transfers(Object newData){
		theData = newData;
	}

	/**
	*	Adds a new <code>DataFlavor</code> to the list
	*
	*	@param newClassName A full name of the class to be added to the list
	*	@param newName  A name of the new DataFlavor
	*/
	public static DataFlavor addFlavor(String newClassName, String newName)
	throws ClassNotFoundException{
		// Class.forName throws before the add, so a bad class name leaves the list unchanged.
		// Registering an equal flavor twice adds a second entry, and lookups find the first.
		DataFlavor df = new DataFlavor(Class.forName(newClassName), newName);
		dataFlavors.add(df);
		return df;
	}
	/**
	*   Returns an object which represents the data to be transferred
	*   The class of the object returned is defined by the representation
	*   class of the flavor
	*
	*   @param flavor the requested flavor for the data
	*
	*   @see java.awt.datatransfer.Transferable#getTransferDataFlavors
	*   @exception UnsupportedFlavorException if the flavor is not registered or does not fit the data
	*/
	public Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException{
		// A flavor must be registered, and the held object must be an instance of its
		// representation class; otherwise the caller gets UnsupportedFlavorException.
		int index = dataFlavors.indexOf(flavor);
		if(index == -1){
			throw new UnsupportedFlavorException(flavor);
		}else{
			DataFlavor df = (DataFlavor)dataFlavors.elementAt(index);
			if(df.getRepresentationClass().isAssignableFrom(theData.getClass()))
				return theData;
			else
				throw new UnsupportedFlavorException(flavor);
		}
	}
	/*
	 *   Returns an array of DataFlavor objects indicating the flavors the data
	 *   can be provided in.  The array should be in order of priority, with the
	 *   most favored falvor first.
	 *
	 *   @see java.awt.datatransfer.Transferable#isDataFlavorSupported
	 */
	public DataFlavor[] getTransferDataFlavors(){
		// Returns a copy, so callers cannot alter the shared list through it.
		DataFlavor[] retval = new DataFlavor[dataFlavors.size()];
		for(int i = 0; i < dataFlavors.size(); i++){
			retval[i] = (DataFlavor)dataFlavors.elementAt(i);
		}
		return retval;
	}
    /**
     *   Returns whether or not the specified data flavor is supported
     *   for this object
     *
     *   @param flavor The requested flavor for the data
     *   @see java.awt.datatransfer.Transferable#getTransferData
     */
	public boolean isDataFlavorSupported(DataFlavor flavor){
		if(dataFlavors.contains(flavor) &&
				flavor.getRepresentationClass().isAssignableFrom(theData.getClass()))
			return true;
		else
			return false;
	}
}
