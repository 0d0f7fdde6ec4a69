/*
 * Holds a project as an ordered list of content files plus a list of child projects. Each mutator
 * sets one of two dirty flags, which callers reset through setHasChanged. Setting the project file
 * derives a hidden working directory beside it, and clearProjectDir empties that directory
 * recursively through the children. Index access numbers sub-projects before files, and progress
 * and cancel handlers are static, so one registration serves every project.
 */
package com.mellabex.framework.project;

import com.mellabex.framework.app.handler.CancelHandler;
import com.mellabex.framework.app.progress.ProgressHandler;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

public abstract class Project implements Serializable, Cloneable {

	/**
	 * Child projects, handed out by reference through getSubProjects, so callers can edit it
	 * without touching the change flags.
	 */
	private java.util.Vector subProjects;

	/**
	 * The base class adds only java.io.File entries, and getFilenames, containsFile and
	 * getSizeOfContents cast every element to File.
	 */
	private java.util.Vector m_Contents;

	private java.io.File projectFile;

	/**
	 * Stays null until setProjectFile runs, which getProjectDir reports as an empty string.
	 */
	public java.io.File projectDir;

	// handlers
	public static boolean progressHandlerSet = false;

	public static ProgressHandler progressHandler;

	public static boolean cancelHandlerSet = false;

	public static CancelHandler cancelHandler;

	// changed flags
	public boolean hasOptionsChanged = false;

	public boolean hasFilesChanged = false;

	protected boolean theFirstTime = true;

	Project parent;

	public Project() {
		super();
		m_Contents = new Vector();
		subProjects = new Vector();
		parent = null;
	}

	public Project getParentProject() {
		return parent;
	}

	public void setParentProject(Project parent) {
		this.parent = parent;
	}

	public java.io.File getProjectFile() {
		if (projectFile == null) {
			return new File("");
		}
		return projectFile;
	}

	public void setProjectFile(java.io.File f) {
		setOptionsChanged(true);
		projectFile = f;

		// working directory is named after the project file without its extension
		String dirName = projectFile.getName().substring(0,
				projectFile.getName().length() - 4);
		// For /work/demo.prj this yields /work/.krakatau_demo.
		projectDir = new File(projectFile.getParent() + File.separator
				+ ".krakatau_" + dirName);
	}

	public void setProjectFile(String s) {
		setOptionsChanged(true);
		setProjectFile(new File(s));
	}

	public String getProjectDir() {
		if (projectDir == null) {
			return "";
		}
		return (projectDir.getAbsolutePath() + File.separator);
	}

	/**
	 * Children are cleared first, and projectDir must already be set, or the exists call below
	 * throws NullPointerException.
	 */
	public void clearProjectDir() {

		// Clear each child project directory
		for (int i = 0; i < subProjects.size(); i++) {
			Project proj = ((Project) subProjects.elementAt(i));

			proj.clearProjectDir();
		}

		// Clear this project directory
		if (projectDir.exists()) {
			File[] temp = projectDir.listFiles();

			// Removes only entries directly inside; File.delete returns false without throwing on
			// non-empty subdirectories, and the result is ignored.
			for (int i = 0; i < temp.length; i++)
				temp[i].delete();
		}
	}

	public String getProjectName() {
		if (projectFile == null) {
			return "";
		}
		return projectFile.getName();
	}

	public void setFirstTime(boolean theFirstTime) {
		this.theFirstTime = theFirstTime;
	}

	public String getFirstTime() {
		if (theFirstTime) {
			return "1";
		} else {
			return "0";
		}
	}

	public abstract void addFile(String contentFile);

	public void addFile(File contentFile) {
		setFilesChanged(true);

		// Missing files are skipped silently, yet the files-changed flag has already been set.
		if (contentFile.exists())
			m_Contents.addElement(contentFile);

	}

	public void removeFile(File contentFile) {
		setFilesChanged(true);
		m_Contents.remove(contentFile);
	}

	public abstract void removeFile(String contentFile);

	/**
	 * Compares exact strings against each file's absolute path, so a relative name does not match.
	 */
	public boolean containsFile(String filename) {
		for (int i = 0; i < m_Contents.size(); i++) {
			File file = (File) m_Contents.elementAt(i);
			if (file.getAbsolutePath().equals(filename)) {
				return true;
			}
		}
		return false;
	}

	public abstract Project createProject();

	public void addProject(Project proj) {
		setFilesChanged(true);
		subProjects.addElement(proj);
	}

	public void removeProject(Project proj) {
		setFilesChanged(true);
		subProjects.remove(proj);
	}

	public Vector getFilenames() {
		Vector names = new Vector();
		for (int i = 0; i < m_Contents.size(); i++) {
			names.addElement(((File) m_Contents.elementAt(i)).getAbsolutePath());
		}
		return names;
	}

	public Vector getContents() {
		return m_Contents;
	}

	public void setContents(Vector vec) {
		setFilesChanged(true);
		m_Contents = vec;
	}

	public Vector getSubProjects() {
		return subProjects;
	}

	public int getFileCount() {
		return m_Contents.size();
	}

	public int getSubProjectCount() {
		return subProjects.size();
	}

	public int getContentCount() {
		return subProjects.size() + m_Contents.size();
	}

	public boolean isEmpty() {
		if (m_Contents.size() <= 0 && subProjects.size() <= 0) {
			return true;
		}
		return false;
	}

	public boolean hasChanged() {
		return hasOptionsChanged || hasFilesChanged;
	}

	public void setHasChanged(boolean b) {
		hasOptionsChanged = b;
		hasFilesChanged = b;
	}

	public boolean getOptionsChanged() {
		return hasOptionsChanged;
	}

	public void setOptionsChanged(boolean b) {
		hasOptionsChanged = b;
	}

	public boolean getFilesChanged() {
		return hasFilesChanged;
	}

	public void setFilesChanged(boolean b) {
		hasFilesChanged = b;
	}

	public Object getContentAt(int index) {

		// sub-projects come first, followed by the files
		Object retval;
		// With 2 sub-projects, index 1 returns the second sub-project, while index 3 maps to
		// offset 1, the second file; an index past the end throws from elementAt.
		if (index > (subProjects.size() - 1)) {
			int offset = index - subProjects.size();
			retval = m_Contents.elementAt(offset);
		} else {
			retval = subProjects.elementAt(index);
		}
		return retval;
	}

	public int getSizeOfContents() {
		long size = 0;
		for (int i = 0; i < m_Contents.size(); i++) {
			// File.length is 0 for a missing file; the sum is kept as a long and narrowed to int
			// on return.
			size += ((File) m_Contents.elementAt(i)).length();
		}
		return (int) size;
	}

	public abstract void loadProject() throws IOException;

	public abstract void saveProject() throws IOException;

	public void setProgressHandler(ProgressHandler p) {
		// Static fields, so a handler set through any project replaces the one seen by all
		// projects.
		progressHandlerSet = true;
		progressHandler = p;
	}

	public void setCancelHandler(CancelHandler p) {

		cancelHandlerSet = true;
		cancelHandler = p;
	}

	/**
	 * Equality is by absolute project-file path, so two projects without a file both resolve to
	 * the absolute path of an empty File and compare equal.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o instanceof Project) {
			return ((Project) o).getProjectFile().getAbsolutePath().equals(
					getProjectFile().getAbsolutePath());
		}
		return false;
	}

	public String toString() {
		if (getProjectFile() == null) {
			return "";
		} else {
			return getProjectName();
		}
	}
}
