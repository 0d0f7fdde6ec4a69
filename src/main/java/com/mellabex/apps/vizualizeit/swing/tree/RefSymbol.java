/*
 * A Symbol known only by a reference string and a category: the name, the short name and toString
 * all return the string. Child, reference, line, file and connection queries return empty arrays,
 * zero, -1 or null.
 */
package com.mellabex.apps.vizualizeit.swing.tree;

import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.XRefSymbol;

import java.sql.Connection;

public class RefSymbol implements XRefSymbol
{
	protected String theRef;
	protected int theCat;
	
	public RefSymbol(String ref)
	{
		theRef = ref;
		// Category 0 is the one CatComp sorts after all others.
		theCat = 0;
	}
	public RefSymbol(String ref, int newCat)
	{
		theRef = ref;
		theCat = newCat;
	}

	public int getID()
	{
		return -1;
	}

	public String getName()
	{
		return theRef;
	}

	public String getShortName()
	{
		return theRef;
	}

	public int getCat()
	{
		return theCat;
	}

	public int getProt()
	{
		return 2;
	}

	public int getType()
	{
		return -1;
	}

	public Symbol findSymbol(int[] ids)
	{
		return null;
	}

	public Symbol getParentSymbol()
	{
		// Reports itself as its own parent.
		return this;
	}

	public boolean hasChildren(int type)
	{
		return false;
	}

	public Symbol[] getChildren(int type)
	{
		return new RefSymbol[0];
	}

	public int getSymbolCount()
	{
		return 0;
	}

	public XRefSymbol getSymbolAt(int index)
	{
		return null;
	}

	public int getChildCount()
	{
		return 0;
	}

	public Symbol[] getRefs(int type)
	{
		return new RefSymbol[0];
	}

	public XRefSymbol[] getRefsFrom(int type)
	{
		return new RefSymbol[0];
	}

	public XRefSymbol[] getRefsTo(int type)
	{
		return new RefSymbol[0];
	}

	public int getBeginLineNo()
	{
		return 0;
	}

	public int getEndLineNo()
	{
		return 0;
	}

	public Symbol getParentFileSymbol()
	{
		return null;
	}

	public Connection getConnection()
	{
		return null;
	}
	
	public String toString()
	{
		return theRef;
	}
	public int hashCode()
	{
		// Hashes the reference string so that equal objects share a hash.
		return theRef.hashCode();
	}
	public boolean equals(Object o)
	{
		try
		{
			Symbol symbol = (Symbol)o;
			// Equal to any Symbol with the same name; a null argument throws on getName and a
			// non-Symbol fails the cast, and both are caught and return false.
			return theRef.equals(symbol.getName());
		}
		catch(Exception ex)
		{
			return false;
		}
	}
}
