package com.mellabex.framework.project.handler;

import com.mellabex.framework.project.Project;

/**
 * Handles application components and projects as they are added or
 * deleted from the application. It
 * keeps track of current project and when projects are created.
 * Propigates ProjectEvents that other might be interested in.
 */
public interface ProjectHandler {

  /**
   * Asks the parent project to create a new project. If the new project
   * is created successfully, the project is added to this handler.
   * @return The newly created project.
   */
  public Project newProject();


  /**
   * Prompts the user for a location to
   * retrieve a previously created project.
   * @return The opened project.
   * @exception java.io.IOException throws whenever error occurs during I/O.
   */
  public Project openProject() throws java.io.IOException;


  /**
   * Opens the previously created project stored in the specified file.
   * @param fn the filename of the project to open
   * @return The opened project.
   */
  public Project openProject(String fn) throws java.io.IOException;

  /**
   * Closes the specified project.
   * @param project the project to close
   */
  public void closeProject(Project project);


  /**
   * Saves the specified project.
   * @param project the project to save
   * @exception java.io.IOException throws whenever error occurs during I/O.
   */
  public void saveProject(Project project) throws java.io.IOException;


  /**
   * Adds a the specified project to this project handler.
   * @param project The project to be added
   */
  public void addProject(Project project);

  /**
   * Returns the current project.
   * @return The current focused project
   */
  public Project getCurrentProject();

  /**
   * Sets the current project to the specified project.
   * @param project the new current project
   */
  public void setCurrentProject(Project project);
}
