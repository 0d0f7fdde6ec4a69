/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsInternalFrameTitlePane, the title pane of the
 * Windows look and feel, which the Linux JDK does not ship. It is the Basic title pane, so that
 * WindowsRollupInternalFrameTitlePane compiles and works on every platform.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

/**
 * Title pane of an internal frame (Basic look).
 */

public class WindowsInternalFrameTitlePane extends BasicInternalFrameTitlePane
{
    public WindowsInternalFrameTitlePane(JInternalFrame f) {
	super(f);
    }
}
