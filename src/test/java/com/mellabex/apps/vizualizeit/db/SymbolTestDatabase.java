package com.mellabex.apps.vizualizeit.db;

import com.mellabex.apps.vizualizeit.project.VProject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A MariaDB database of its own for a test, opened as a project's, filled
 * row by row (or with the small sample project of fillSample) and dropped at the end.
 */
public class SymbolTestDatabase
{
	protected String theName;
	protected Connection theConnection;

	/** Ids of the sample project's symbols, set by fillSample. */
	public int theRootID, thePackageID, theMainFileID, theShapeFileID,
		theDrawableID, theShapeID, theShapeAreaID, theShapeDrawID,
		theCircleFileID, theCircleID, theCircleAreaID;

	/**
	 * Opens the database of a project of that name as the program does,
	 * and empties its tables.
	 */
	public SymbolTestDatabase(final String name) throws Exception
	{
		VProject project = new VProject()
		{
			{
				setProjectFile(name + ".prj");
				// An anonymous subclass reaches the protected openDatabase, so the database gets
				// the name a project file name + ".prj" would give.
				SymbolTestDatabase.this.theConnection = openDatabase();
			}
		};
		theName = project.getDbName();
		Statement s = theConnection.createStatement();
		// The tables are emptied so rows left in an earlier run's database do not reach this test.
		s.executeUpdate("truncate table symbol");
		s.executeUpdate("truncate table link");
		s.executeUpdate("truncate table metric");
	}

	public Connection getConnection()
	{
		return theConnection;
	}

	public Statement createStatement() throws SQLException
	{
		return theConnection.createStatement();
	}

	/**
	 * Adds a symbol and returns its symID.
	 */
	public int addSymbol(String name, int cat, int parentID) throws SQLException
	{
		PreparedStatement ps = theConnection.prepareStatement(
			"insert into symbol (symName, catID, symParentID) values (?,?,?)",
			Statement.RETURN_GENERATED_KEYS);
		ps.setString(1, name);
		ps.setInt(2, cat);
		ps.setInt(3, parentID);
		ps.executeUpdate();
		// The generated key is the new symID; next moves to its only row.
		ResultSet rs = ps.getGeneratedKeys();
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Adds a symbol with its begin and end line metrics and returns its symID.
	 */
	public int addSymbol(String name, int cat, int parentID, int begin, int end)
		throws SQLException
	{
		int id = addSymbol(name, cat, parentID);
		Statement s = theConnection.createStatement();
		// cat indexes the begin and end metric id arrays of Symbol, so it must be inside their
		// range.
		s.executeUpdate("insert into metric values (" + id + "," + Symbol.BEGIN_LINENO_METID[cat]
			+ "," + begin + "),(" + id + "," + Symbol.END_LINENO_METID[cat] + "," + end + ")");
		return id;
	}

	/**
	 * Adds a link; sym2ID -1 with ref the name of a target outside the project.
	 */
	public void addLink(int lktID, int symID, int sym2ID, String ref) throws SQLException
	{
		// Values go in table column order: lktID, symID, sym2ID, ref.
		PreparedStatement ps = theConnection.prepareStatement("insert into link values (?,?,?,?)");
		ps.setInt(1, lktID);
		ps.setInt(2, symID);
		ps.setInt(3, sym2ID);
		ps.setString(4, ref);
		ps.executeUpdate();
	}

	/**
	 * Fills a small project "demo": /src/Main.java in the default package
	 * (added before the package), and package shapes with Shape.java
	 * (interface Drawable added before class Shape; Shape has area(), draw(Graphics)
	 * and a category 8 child) and Circle.java (Circle extends Shape; Circle's
	 * area() calls Shape's area() and Math.sqrt(double) outside the project).
	 */
	public void fillSample() throws SQLException
	{
		// The root has parent 0.
		theRootID = addSymbol("demo", 1, 0);
		theMainFileID = addSymbol("/src/Main.java", 4, theRootID, 1, 5);
		thePackageID = addSymbol("shapes", 2, theRootID);
		theShapeFileID = addSymbol("/src/shapes/Shape.java", 4, thePackageID, 1, 20);
		theDrawableID = addSymbol("Drawable", 6, theShapeFileID, 18, 20);
		theShapeID = addSymbol("Shape", 5, theShapeFileID, 3, 16);
		theShapeAreaID = addSymbol("area()", 7, theShapeID, 5, 7);
		theShapeDrawID = addSymbol("draw(Graphics)", 7, theShapeID, 9, 12);
		addSymbol("hidden", 8, theShapeID);
		theCircleFileID = addSymbol("/src/shapes/Circle.java", 4, thePackageID, 1, 15);
		theCircleID = addSymbol("Circle", 5, theCircleFileID, 3, 15);
		theCircleAreaID = addSymbol("area()", 7, theCircleID, 5, 8);
		// Links of type 2 run from Circle to Shape and links of type 3 the other way, so both
		// directions are stored.
		addLink(2, theCircleID, theShapeID, null);
		addLink(3, theShapeID, theCircleID, null);
		addLink(1, theCircleAreaID, theShapeAreaID, null);
		// -1 is sym2ID for a target outside the project, named in ref.
		addLink(1, theCircleAreaID, -1, "Math.sqrt(double)");
	}

	/**
	 * Drops the database and closes the connection.
	 */
	public void drop() throws SQLException
	{
		// The database is dropped through this connection before the connection is closed.
		theConnection.createStatement().executeUpdate("drop database " + theName);
		theConnection.close();
	}
}
