package com.mellabex.apps.vizualizeit.project;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.anal.Analyser;
import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;
import com.mellabex.framework.app.progress.ProgressObserver;
import com.mellabex.framework.project.Project;
import com.mellabex.framework.project.TreeAwareProject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A VizualizeIt project: its Java files and sub-projects, saved in a .prj
 * file, and once parsed the symbols the analyser stored in the project's
 * database. A parsed project's children in the tree are its sub-projects,
 * then its root symbol's children.
 */
public class VProject extends TreeAwareProject {

	/** root symbol of the parsed project, null before a parse */
	protected transient SymbolTreeNode theSymbol = null;

	/** connection to the project's database, opened by the first parse */
	protected transient Connection theConnection = null;

	public Project createProject() {
		return new VProject();
	}

	public void addFile(String contentFile) {
		addFile(new File(contentFile));
	}

	public void removeFile(String contentFile) {
		removeFile(new File(contentFile));
	}

	/**
	 * Writes the project file: a line "file=PATH" for each file and a line
	 * "project=PATH" for each sub-project, which is saved to its own file.
	 */
	public void saveProject() throws IOException {
		// getAbsoluteFile gives a bare file name a parent directory, and mkdirs lets FileWriter
		// succeed when that directory does not exist yet.
		getProjectFile().getAbsoluteFile().getParentFile().mkdirs();
		PrintWriter out = new PrintWriter(new FileWriter(getProjectFile()));
		try {
			Vector names = getFilenames();
			for (int i = 0; i < names.size(); i++) {
				out.println("file=" + names.elementAt(i));
			}
			for (int i = 0; i < getSubProjectCount(); i++) {
				Project sub = (Project) getSubProjects().elementAt(i);
				// Each sub-project is written to its own file before its path is listed, so every
				// "project=" line names a file that loadProject can read.
				sub.saveProject();
				out.println("project=" + sub.getProjectFile().getAbsolutePath());
			}
		} finally {
			out.close();
		}
		setHasChanged(false);
	}

	/**
	 * Reads the files and sub-projects of the project file written by
	 * saveProject.
	 */
	public void loadProject() throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(getProjectFile()));
		try {
			// Lines starting with neither "file=" nor "project=" are skipped.
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.startsWith("file=")) {
					addFile(line.substring("file=".length()));
				} else if (line.startsWith("project=")) {
					Project sub = createProject();
					sub.setProjectFile(line.substring("project=".length()));
					sub.setFirstTime(false);
					// A sub-project is loaded through its own project file, which may list
					// sub-projects of its own, before it is added here.
					sub.loadProject();
					addProject(sub);
				}
			}
		} finally {
			in.close();
		}
		setHasChanged(false);
	}

	/**
	 * Name of the project's database: "vizit_" and the project's name without
	 * its extension, every character other than a letter, digit or _ made _.
	 */
	public String getDbName() {
		// Only the last extension is dropped, then every non-word character becomes _: "My
		// Demo-2.prj" gives "vizit_My_Demo_2".
		return "vizit_"
				+ getProjectName().replaceAll("\\.[^.]*$", "").replaceAll("\\W", "_");
	}

	/**
	 * The root symbol of the parsed project.
	 *
	 * @return the root symbol, or null before the project is parsed
	 */
	public SymbolTreeNode getSymbol() {
		return theSymbol;
	}

	/**
	 * Writes the project's files into the project's database, runs the
	 * analyser on them showing its progress, and reads the root symbol it
	 * stored. A failure is shown on the status bar.
	 */
	public void parseProject() {
		try {
			// The connection is kept between parses; only the first parse opens it.
			if (theConnection == null) {
				theConnection = openDatabase();
			}
			Statement statement = theConnection.createStatement();
			// The file table is emptied first, so a second parse sees only the current file list
			// and a removed file drops out.
			statement.executeUpdate("delete from file");
			PreparedStatement insert = theConnection
					.prepareStatement("insert into file (fileName) values (?)");
			Vector names = getFilenames();
			for (int i = 0; i < names.size(); i++) {
				insert.setString(1, (String) names.elementAt(i));
				insert.executeUpdate();
			}
			insert.close();

			ProgressObserver observer = new ProgressObserver(
					VInfo.theDefaultProgressHandler, Analyser.parseProject(this),
					true, "Parsing " + getProjectName());
			// join blocks until the observer finishes, so the select below reads what the analyser
			// stored.
			observer.start();
			observer.join();

			ResultSet rs = statement
					.executeQuery("select symID from symbol where catID=1");
			theSymbol = rs.next() ? new SymbolTreeNode(rs.getInt("symID"),
					statement, this, true) : null;
		} catch (Exception e) {
			// Any failure, SQL or I/O, is only reported; a failure before the select leaves
			// theSymbol as it was.
			e.printStackTrace();
			VInfo.theDefaultStatusHandler.setStatusMessage("Parsing "
					+ getProjectName() + " failed: " + e);
		}
	}

	/**
	 * Opens the project's database with the settings of database.properties,
	 * creating it and its tables (schema.sql) when they do not exist.
	 */
	protected Connection openDatabase() throws IOException, SQLException {
		Properties settings = new Properties();
		InputStream in = VProject.class.getResourceAsStream("/database.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		String url = "jdbc:mariadb://" + settings.getProperty("host") + ":"
				+ settings.getProperty("port") + "/";
		String user = settings.getProperty("user");
		String password = settings.getProperty("password");
		// The first connection has no database in its URL, because the project's database may not
		// exist yet.
		Connection server = DriverManager.getConnection(url, user, password);
		try {
			server.createStatement().executeUpdate(
					"create database if not exists " + getDbName());
		} finally {
			server.close();
		}
		Connection connection = DriverManager.getConnection(url + getDbName(),
				user, password);
		String schema;
		in = VProject.class
				.getResourceAsStream("/com/mellabex/apps/vizualizeit/db/schema.sql");
		try {
			schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
		// schema.sql is split at a semicolon that ends a line, so each statement must end that
		// way; empty pieces are skipped.
		String statements[] = schema.split(";\n");
		for (int i = 0; i < statements.length; i++) {
			if (statements[i].trim().length() > 0) {
				connection.createStatement().executeUpdate(statements[i]);
			}
		}
		return connection;
	}

	/*
	 * INTERFACE: TreeNode - once parsed, the sub-projects, then the root
	 * symbol's children
	 */
	public int getChildCount() {
		if (theSymbol == null) {
			return super.getChildCount();
		}
		// Example: one sub-project and a root symbol with two children give 3.
		return getSubProjectCount() + theSymbol.getChildCount();
	}

	public TreeNode getChildAt(int childIndex) {
		if (theSymbol == null || childIndex < getSubProjectCount()) {
			return super.getChildAt(childIndex);
		}
		// Indexes after the sub-projects map onto the root symbol's children: with one
		// sub-project, index 1 is that symbol's child 0.
		return theSymbol.getChildAt(childIndex - getSubProjectCount());
	}

	public int getIndex(TreeNode node) {
		// Sub-projects are found by the superclass; a symbol's index is shifted past the
		// sub-projects, and -1 stays -1.
		if (theSymbol == null || node instanceof Project) {
			return super.getIndex(node);
		}
		int index = theSymbol.getIndex(node);
		return (index == -1) ? -1 : index + getSubProjectCount();
	}
}
