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
 * database, whose root symbol's children are the project's children in the tree.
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
    getProjectFile().getAbsoluteFile().getParentFile().mkdirs();
    try (PrintWriter out = new PrintWriter(new FileWriter(getProjectFile()))) {
      Vector names = getFilenames();
      for (int i = 0; i < names.size(); i++)
        out.println("file=" + names.elementAt(i));
      for (int i = 0; i < getSubProjectCount(); i++) {
        Project sub = (Project) getSubProjects().elementAt(i);
        sub.saveProject();
        out.println("project=" + sub.getProjectFile().getAbsolutePath());
      }
    }
    setHasChanged(false);
  }

  /**
   * Reads the files and sub-projects of the project file written by saveProject.
   */
  public void loadProject() throws IOException {
    try (BufferedReader in = new BufferedReader(new FileReader(getProjectFile()))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (line.startsWith("file=")) {
          addFile(line.substring("file=".length()));
        } else if (line.startsWith("project=")) {
          Project sub = createProject();
          sub.setProjectFile(line.substring("project=".length()));
          sub.setFirstTime(false);
          sub.loadProject();
          addProject(sub);
        }
      }
    }
    setHasChanged(false);
  }

  /**
   * Name of the project's database: "vizit_" and the project's name without
   * its extension, every character other than a letter, digit or _ made _.
   */
  public String getDbName() {
    return "vizit_" + getProjectName().replaceAll("\\.[^.]*$", "").replaceAll("\\W", "_");
  }

  /**
   * The root symbol of the parsed project.
   * @return the root symbol, or null before the project is parsed
   */
  public SymbolTreeNode getSymbol() {
    return theSymbol;
  }

  /**
   * Writes the project's files into the project's database, runs the analyser
   * on them showing its progress, and reads the root symbol it stored.
   */
  public void parseProject() {
    try {
      if (theConnection == null)
        theConnection = openDatabase();
      Statement statement = theConnection.createStatement();
      statement.executeUpdate("delete from file");
      PreparedStatement insert = theConnection.prepareStatement("insert into file (fileName) values (?)");
      Vector names = getFilenames();
      for (int i = 0; i < names.size(); i++) {
        insert.setString(1, (String) names.elementAt(i));
        insert.executeUpdate();
      }

      ProgressObserver observer = new ProgressObserver(VInfo.theDefaultProgressHandler,
          Analyser.parseProject(this), true, "Parsing " + getProjectName());
      observer.start();
      observer.join();

      ResultSet rs = statement.executeQuery("select symID from symbol where catID=1");
      theSymbol = rs.next() ? new SymbolTreeNode(rs.getInt("symID"), statement, this, true) : null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the project's database with the settings of database.properties,
   * creating it and its tables (schema.sql) when they do not exist.
   */
  protected Connection openDatabase() throws IOException, SQLException {
    Properties settings = new Properties();
    try (InputStream in = VProject.class.getResourceAsStream("/database.properties")) {
      settings.load(in);
    }
    String url = "jdbc:mariadb://" + settings.getProperty("host") + ":" + settings.getProperty("port") + "/";
    String user = settings.getProperty("user");
    String password = settings.getProperty("password");
    try (Connection server = DriverManager.getConnection(url, user, password)) {
      server.createStatement().executeUpdate("create database if not exists " + getDbName());
    }
    Connection connection = DriverManager.getConnection(url + getDbName(), user, password);
    String schema;
    try (InputStream in = VProject.class.getResourceAsStream("/com/mellabex/apps/vizualizeit/db/schema.sql")) {
      schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    for (String sql : schema.split(";\n")) {
      if (sql.trim().length() > 0)
        connection.createStatement().executeUpdate(sql);
    }
    return connection;
  }

  /*
   * INTERFACE: TreeNode - once parsed, the children are the root symbol's
   */
  public int getChildCount() {
    return theSymbol == null ? super.getChildCount() : theSymbol.getChildCount();
  }

  public TreeNode getChildAt(int childIndex) {
    return theSymbol == null ? super.getChildAt(childIndex) : theSymbol.getChildAt(childIndex);
  }

  public int getIndex(TreeNode node) {
    return theSymbol == null ? super.getIndex(node) : theSymbol.getIndex(node);
  }
}
