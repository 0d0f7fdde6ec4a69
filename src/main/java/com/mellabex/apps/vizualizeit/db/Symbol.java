package com.mellabex.apps.vizualizeit.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A symbol of a parsed project: the project, a package, a file, a class,
 * an interface or a method, as the analyser stored it in the database.
 */
public interface Symbol
{
	/** Metric id of the first line of a symbol, by category. */
	public static final int BEGIN_LINENO_METID[] = {1, 1, 1, 1, 1, 1, 1, 1, 1};

	/** Metric id of the last line of a symbol, by category. */
	public static final int END_LINENO_METID[] = {2, 2, 2, 2, 2, 2, 2, 2, 2};

	public int getID();

	public String getName();

	public int getCat();

	public Symbol getParentSymbol();

	public Symbol getParentFileSymbol();

	public boolean hasChildren(int type);

	public Symbol[] getChildren(int type);

	public int getChildCount();

	public Symbol[] getRefs(int type);

	public int getBeginLineNo();

	public int getEndLineNo();

	public Symbol findSymbol(int[] path);

	public Connection getConnection() throws SQLException;
}
