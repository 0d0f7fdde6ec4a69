/*
 * File subclass that carries a preprocess flag, with a static counter of how many instances
 * currently have the flag set.
 */
package com.mellabex.framework.project;

import java.io.File;

public class ParsableFile extends File {
	private boolean preprocess = false;

	public static int NO_TO_PREPROCESS = 0;

	public ParsableFile(File file) {
		super(file.getAbsolutePath());
	}

	public ParsableFile(File parent, String child) {
		super(parent, child);
	}

	public ParsableFile(String pathname) {
		super(pathname);
	}

	public ParsableFile(String parent, String child) {
		super(parent, child);
	}

	public void setPreprocess(boolean b) {
		// Changing only on a real transition keeps the shared count exact: repeated true calls add
		// one, and clearing an unset file leaves the count alone.
		if (preprocess != b) {
			if (b)
				NO_TO_PREPROCESS++;
			else
				NO_TO_PREPROCESS--;
			preprocess = b;
		}
	}

	public boolean getPreprocess() {
		return preprocess;
	}

}
