package com.sun.java.swing.plaf.windows;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

/**
 * Windows title pane that shows a roll-up image for the minimize and iconify buttons.
 */

public class WindowsRollupInternalFrameTitlePane extends WindowsInternalFrameTitlePane
{
    public WindowsRollupInternalFrameTitlePane(JInternalFrame f) {
	super(f);
    }
    
    protected void installDefaults() {
	super.installDefaults();
	// Resolved against the working directory; a missing file gives an empty icon, not an
	// exception.
	minIcon = new ImageIcon("images\\toolbar\\vizualizeit\\rollup.gif");
	iconIcon = new ImageIcon("images\\toolbar\\vizualizeit\\rollup.gif");
    }

}
