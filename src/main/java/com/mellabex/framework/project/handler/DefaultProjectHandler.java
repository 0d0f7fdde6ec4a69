package com.mellabex.framework.project.handler;

import com.mellabex.framework.app.Info;
import com.mellabex.framework.project.Project;
import com.mellabex.framework.swing.DefaultProjectCreationDialog;
import com.mellabex.framework.swing.event.ProjectEvent;
import com.mellabex.framework.swing.event.ProjectListener;
import com.mellabex.framework.util.ExtensionFileFilter;
import com.mellabex.framework.util.FileChooserFactory;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * Handles projects as they are added or deleted from the application. It
 * keeps track of current project and when projects are created.
 * Propigates ProjectEvents that others might be interested in.
 */
public class DefaultProjectHandler implements ProjectHandler {
  /** Parent project */
  protected Project theParentProject;
  /** Currently active project */
  protected Project theCurrentProject;
  /** Listeners who are interested project actions */
  protected Vector theProjectListeners;

  /**
   * Constructor Method. Creates a new DefaultProjectHandler with the
   * specified project as the parent project.
   */
  public DefaultProjectHandler(Project newParentProject) {
    theParentProject = newParentProject;
    theProjectListeners = new Vector();
  }

  /**
   * Protected method that notifies ProjectListeners of
   * the projectActivated method.
   */
  protected void fireProjectActivatedEvent(ProjectEvent pe) {
    // The loop re-reads size() on each pass, so a listener added during dispatch is also called in
    // the same pass, and one removed during dispatch shifts the indices and can make the next
    // listener be skipped. The other fire methods share this behaviour.
    for (int i = 0; i < theProjectListeners.size(); i++)
      ((ProjectListener) theProjectListeners.elementAt(i)).projectActivated(pe);
  }

  /**
   * Notifies ProjectListeners of
   * the projectChanging method.
   */
  public void fireProjectChangingEvent(ProjectEvent pe) {
    for (int i = 0; i < theProjectListeners.size(); i++)
      ((ProjectListener) theProjectListeners.elementAt(i)).projectChanging(pe);
  }

  /**
   * Notifies ProjectListeners of
   * the projectChanged method.
   */
  public void fireProjectChangedEvent(ProjectEvent pe) {
    for (int i = 0; i < theProjectListeners.size(); i++)
      ((ProjectListener) theProjectListeners.elementAt(i)).projectChanged(pe);
  }

  /**
   * Protected method that notifies ProjectListeners of
   * the projectClosed method.
   */
  protected void fireProjectClosedEvent(ProjectEvent pe) {
    for (int i = 0; i < theProjectListeners.size(); i++)
      ((ProjectListener) theProjectListeners.elementAt(i)).projectClosed(pe);
  }

  /**
   * Protected method that notifies ProjectListeners of
   * the projectOpened method.
   */
  protected void fireProjectOpenedEvent(ProjectEvent pe) {
    for (int i = 0; i < theProjectListeners.size(); i++)
      ((ProjectListener) theProjectListeners.elementAt(i)).projectOpened(pe);
  }

  /**
   * Protected method that notifies ProjectListeners of
   * the projectAdded method.
   */
  protected void fireProjectAddedEvent(ProjectEvent pe) {
    for (int i = 0; i < theProjectListeners.size(); i++)
      ((ProjectListener) theProjectListeners.elementAt(i)).projectAdded(pe);
  }

  /**
   * Adds a ProjectListener to this ProjectHandler.
   * The listener is notified of Project events.
   *
   * @param pl the ProjectListener that wants to listen
   */
  public void addProjectListener(ProjectListener pl) {
    // Duplicates are not checked, so a listener added twice gets every event twice, and
    // removeProjectListener drops only one of the copies.
    theProjectListeners.add(pl);
  }


  /**
   * Removes a ProjectListener from this ProjectHandler.
   *
   * @param pl the ProjectListener that want to stop listening
   */
  public void removeProjectListener(ProjectListener pl) {
    theProjectListeners.remove(pl);
  }


  /**
   * Sets the current project to the specified project.
   *
   * @param project the new current project
   */
  public void setCurrentProject(Project project) {
	  // A null project fails here with a NullPointerException, so this cannot be used to clear the
	  // current project.
	  System.err.println("setCurrentProject(" + project.toString() + ")");
    theCurrentProject = project;
    fireProjectActivatedEvent(new ProjectEvent(project));
  }


  /**
   * Returns the current project.
   *
   * @return The current focused project
   */
  public Project getCurrentProject() {
    return theCurrentProject;
  }

  /**
   * Adds a the specified project to this project handler.
   *
   * @param project The project to be added
   */
  public void addProject(Project project) {
    // Listeners see projectActivated before the parent holds the project and before projectAdded
    // fires.
    setCurrentProject(project);
    theParentProject.addProject(project);
    fireProjectAddedEvent(new ProjectEvent(project));
  }

  /**
   * Asks the parent project to create a new project. If the new project
   * is created successfully, it is added to this handler.
   *
   * @return The newly created Project
   */
  public Project newProject() {
    // The project is created before the dialog runs and is dropped if the dialog is cancelled, so
    // callers must handle a null return.
    final Project temp = theParentProject.createProject();
    if (DefaultProjectCreationDialog.showProjectCreationDialog(temp)) {
      addProject(temp);
      return temp;
    } else {
      return null;
    }
  }

  /**
   * Prompts the user for a location to
   * retrieve a previously created project.
   *
   * @return The opened project.
   */
  public Project openProject() throws IOException {
    JFileChooser fileChooser = 
        FileChooserFactory.getFileChooser("1", 
                                          JFileChooser.OPEN_DIALOG , 
                                          JFileChooser.FILES_AND_DIRECTORIES);
    
    fileChooser.setFileFilter(new ExtensionFileFilter(Info.getInfo().PROJECT_EXTENSION));

    // Cancelling the chooser returns null rather than throwing.
    if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
      File projectFile = fileChooser.getSelectedFile();
      System.err.println("Got: " + projectFile);

      return openProject(projectFile.getAbsolutePath());
    }

    return null;
  }

  /**
   * Opens the specified project and adds it to this handler.
   *
   * @param project the filename of the project to open
   * @return The opened project
   */
  public Project openProject(String project) throws IOException {
    try {
      Project newProj = theParentProject.createProject();
      newProj.setProjectFile(project);
      // This is marked before loadProject runs, so the load treats the project as existing, not
      // new.
      newProj.setFirstTime(false);
      // If loading throws, nothing is added and no event fires; the exception is logged and
      // rethrown.
      newProj.loadProject();
      // projectOpened fires before addProject, so listeners get opened, then activated, then
      // added.
      fireProjectOpenedEvent(new ProjectEvent(newProj));
      addProject(newProj);
      return newProj;
    } catch (IOException e) {
      e.printStackTrace();
      // the caller tells the user
      throw e;
    }
  }

  /**
   * Closes the specified project.
   *
   * @param project the project to close
   */
  public void closeProject(Project project) {
    // theCurrentProject is not changed, so getCurrentProject can still return a project closed
    // here.
    theParentProject.removeProject(project);
    fireProjectClosedEvent(new ProjectEvent(project));
  }

  /**
   * Saves the specified project.
   *
   * @param project the project to save
   */
  public void saveProject(Project project) throws IOException {
    try {
      project.saveProject();
    } catch (IOException e) {
      e.printStackTrace();
      // the caller tells the user
      throw e;
    }
  }

}
