package com.mellabex.framework.swing.plaf;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

/**
 * Basic title pane that shows a roll-down image for the maximize, minimize and iconify buttons.
 */


public class BasicRollupInternalFrameTitlePane extends BasicInternalFrameTitlePane
{

    public BasicRollupInternalFrameTitlePane(JInternalFrame f) {
	   super(f);
    }
    
    protected void installDefaults() {
	    // The superclass sets its icons first, and the lines below replace them.
	    super.installDefaults();
    	// All three buttons use the same image. Its path is resolved against the working
    	// directory, not the class path.
    	maxIcon = new ImageIcon("images/toolbar/vizualizeit/rolldown.gif");
        minIcon = new ImageIcon("images/toolbar/vizualizeit/rolldown.gif");
        iconIcon = new ImageIcon("images/toolbar/vizualizeit/rolldown.gif");
    }
}
