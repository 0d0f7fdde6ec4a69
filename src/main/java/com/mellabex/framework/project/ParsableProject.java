/*
 * Project that adds a list of defines and a list of include paths, and every setter and adder
 * marks the options as changed.
 */
package com.mellabex.framework.project;

import java.util.Vector;

public abstract class ParsableProject extends Project {
	private Vector m_defines = new Vector();
	private Vector m_includePaths = new Vector();

	public int getNoToPreprocess() {
		// Reads the static ParsableFile counter, so the value spans every ParsableFile instance,
		// not just this project's files.
		return ParsableFile.NO_TO_PREPROCESS;
	}
	
	public void setDefines(Vector definesVector) {
		setOptionsChanged(true);
		// Stores the given vector itself, so later edits by the caller change this project without
		// setting the flag.
		m_defines = definesVector;
	}

	public void addDefine(String def) {
		setOptionsChanged(true);
		m_defines.addElement(def);
	}

	public Vector getDefines() {
		return m_defines;
	}

	public void setIncludePaths(Vector includePathsVector) {
		setOptionsChanged(true);
		m_includePaths = includePathsVector;
	}
	
	public void addIncludePath(String includePath) {
		setOptionsChanged(true);
		m_includePaths.addElement(includePath);
	}

	public Vector getIncludePaths() {
		return m_includePaths;
	}

}
