package com.mellabex.framework.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Shows the border only while the pointer is over the button. A selected button keeps its border
 * after the pointer leaves.
 */
class RaisedButton extends MouseAdapter
{
	AbstractButton theComp;

	public RaisedButton(AbstractButton newComp)
	{
		theComp = newComp;
	}

	public void mouseEntered(MouseEvent me)
	{
		theComp.setBorderPainted(true);
	}

	public void mouseExited(MouseEvent me)
	{
		if(theComp.isSelected())
			return;
		theComp.setBorderPainted(false);
	}
}
