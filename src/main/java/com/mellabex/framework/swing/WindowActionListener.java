package com.mellabex.framework.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

/**
 * Selects the target internal frame when the action fires. A vetoed selection is printed, and the
 * frame stays unselected.
 */
class WindowActionListener implements ActionListener
{
	private JInternalFrame theTargetFrame;

	public WindowActionListener(JInternalFrame newTargetFrame)
	{
		theTargetFrame = newTargetFrame;
	}

	public void actionPerformed(ActionEvent ae)
	{
		try
		{
			theTargetFrame.setSelected(true);
		}
		catch(PropertyVetoException pve)
		{
			pve.printStackTrace();
		}
	}

}
