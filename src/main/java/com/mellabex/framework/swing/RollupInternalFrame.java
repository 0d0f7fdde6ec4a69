package com.mellabex.framework.swing;

import com.sun.java.swing.plaf.windows.WindowsRollupInternalFrameTitlePane;

import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import com.mellabex.framework.swing.plaf.BasicRollupDesktopIconUI;

public abstract class RollupInternalFrame extends DNDInternalFrame
{
	WindowsRollupInternalFrameTitlePane theTitlePane;

	public RollupInternalFrame(String title)
	{
		// Resizable and iconifiable, but not closable or maximizable.
		super(title, true, false, false, true);
		desktopIcon.setUI(new BasicRollupDesktopIconUI());
		// Checking is off so the title pane is added to the frame itself rather than its content
		// pane.
		setRootPaneCheckingEnabled(false);
		BasicInternalFrameUI ui = (BasicInternalFrameUI)getUI();
		ui.setNorthPane(new BasicInternalFrameTitlePane(this));
		setRootPaneCheckingEnabled(true);
	}

	/**
	 * Keeps the icon and the frame at the same spot in both directions.
	 */
	public void setIcon(boolean b) throws PropertyVetoException
	{
		super.setIcon(b);
		if(b)
			desktopIcon.setLocation(getLocation());
		else
			setLocation(desktopIcon.getLocation());
	}

	public Icon getFrameIcon()
	{
		return(super.getFrameIcon());
	}
}
