package com.mellabex.apps.vizualizeit.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * One row of a Find Symbol result: a symbol's id, name and category,
 * with the way down to it from the project's root symbol.
 */
public class LiteSymbol
{
	protected int theID;
	protected String theName;
	protected int theCat;
	protected Statement theStatement;

	public LiteSymbol(int newID, String newName, int newCat, Statement newStatement)
	{
		theID = newID;
		theName = newName;
		theCat = newCat;
		theStatement = newStatement;
	}

	public String getName()
	{
		return theName;
	}

	public int getCat()
	{
		return theCat;
	}

	/**
	 * The symIDs from just below the project's root symbol (the one
	 * whose symParentID is 0) down to this symbol, as findSymbol walks them.
	 */
	public int[] getPathToRoot() throws SQLException
	{
		Vector ids = new Vector();
		Statement tmpStatement = theStatement.getConnection().createStatement();
		int id = theID;
		while (true)
		{
			ResultSet rs = tmpStatement.executeQuery(
				"SELECT symParentID FROM symbol WHERE symID=" + id);
			if (!rs.next() || rs.getInt("symParentID") == 0)
			{
				break;
			}
			ids.insertElementAt(Integer.valueOf(id), 0);
			id = rs.getInt("symParentID");
		}
		tmpStatement.close();
		int path[] = new int[ids.size()];
		for (int i = 0; i < path.length; i++)
		{
			path[i] = ((Integer)ids.elementAt(i)).intValue();
		}
		return path;
	}
}
