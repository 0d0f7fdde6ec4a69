package com.mellabex.framework.swing;

import com.mellabex.framework.app.Info;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.plaf.BasicHistoryMenuItem;
import com.mellabex.framework.swing.plaf.WindowsHistoryMenuItem;
import com.mellabex.framework.util.PUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicBorders;

public class SwingFactory
{
	/**
	 * Only static factory methods are used; instances are never made.
	 */
	private SwingFactory()
	{
	}

	/**
	 *  Method: createToolBarToggleButton()
	 *  <p>
	 *  Create a toggle button to be used in a toolbar.
	 *  <ol>
	 *  <li>The border is not painted until the mouse is over the button.
	 *  <li>A selected button keeps its border when the mouse leaves.
	 *  </ol>
	 *
	 *@param  imageName      Image file used for the button.
	 *@param  actionCommand  Action command for this button
	 *@param  tooltip        Tooltip description
	 *@param  listener       Action listener for this button
	 *@return                Instance of #ExclusiveToggleButton
	 */

	public static JToggleButton createToolBarToggleButton(
		String imageName, String actionCommand, String tooltip,
			ActionListener listener)
	{
		ExclusiveToggleButton toolBarButton = new ExclusiveToggleButton(PUtilities.findImage(imageName));
		toolBarButton.addActionListener(listener);
		toolBarButton.setActionCommand(actionCommand);
		toolBarButton.setToolTipText(tooltip);
		toolBarButton.setModel(new ExclusiveModel(toolBarButton));
		// The border stays hidden until hover, when RaisedButton paints it. The focus ring is
		// never painted.
		toolBarButton.setBorderPainted(false);
		toolBarButton.setFocusPainted(false);
		toolBarButton.addMouseListener(new RaisedButton(toolBarButton));
		return(toolBarButton);
	}

	/**
	 *  Create a toolbar button
	 *
	 *@param  imageName      Image file used for the button.
	 *@param  actionCommand  The action command for this button
	 *@param  tooltip        The tool tip for this button
	 *@param  listener       The action listener for this button
	 *@return                JButton
	 */
	public static JButton createToolBarButton(String imageName, String actionCommand,
		String tooltip, ActionListener listener)
	{
		JButton toolBarButton = new JButton(PUtilities.findImage(imageName));
		toolBarButton.addActionListener(listener);
		toolBarButton.setActionCommand(actionCommand);
		toolBarButton.setToolTipText(tooltip);
		toolBarButton.setBorderPainted(false);
		toolBarButton.setFocusPainted(false);
		toolBarButton.addMouseListener(new RaisedButton(toolBarButton));
		return(toolBarButton);
	}
	
	/**
	 * Create a toolbar button with a custom unselectable/disabled look
	 * 
	 * @param imageName Image file used for the button.
	 * @param disabledImageName Image file used for the button if button is unselectable/disabled
	 * @param actionCommand the action command for this button
	 * @param tooltip The tool tip for this button
	 * @param listener the action listener for this button
	 * @return The button
	 */
	public static JButton createToolBarButton(String imageName, String disabledImageName, String actionCommand,
		String tooltip, ActionListener listener)
	{
		JButton toolBarButton = new JButton(PUtilities.findImage(imageName));
		toolBarButton.setSelected(false);
		// Shown in place of the normal icon while the button is disabled.
		toolBarButton.setDisabledIcon(PUtilities.findImage(disabledImageName));
		toolBarButton.addActionListener(listener);
		toolBarButton.setActionCommand(actionCommand);
		toolBarButton.setToolTipText(tooltip);
		toolBarButton.setBorderPainted(false);
		toolBarButton.setFocusPainted(false);
		toolBarButton.addMouseListener(new RaisedButton(toolBarButton));
		return(toolBarButton);
	}

	/**
	 *  Create a double wide horizontal line for separating
	 *  areas in views.
	 *
	 *@return    New JPanel containing the line.
	 */
	public static JComponent createHorizontalBreak()
	{
		JPanel retval = new JPanel(new BorderLayout());
		JPanel bevel = new JPanel();
		// Integer.MAX_VALUE wide so the line spans whatever width the container gives it. It is 2
		// px high, and the text field border gives the bevel look.
		bevel.setMinimumSize(new Dimension(Integer.MAX_VALUE, 2));
		bevel.setPreferredSize(new Dimension(Integer.MAX_VALUE, 2));
                bevel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 2));
		bevel.setBorder(BasicBorders.getTextFieldBorder());
		retval.add(bevel);
		return(retval);
	}
	
	/**
	 * The handler is passed unchanged to whichever item is built.
	 */
	public static HistoryMenuItem createHistoryMenuItem(ProjectHandler newProjectHandler)
	{
		// Platform 0 is Windows; every other platform gets the basic item.
		if(Info.getInfo().getPlatform() == Info.WINDOWS)
			return(new WindowsHistoryMenuItem(newProjectHandler));
		return(new BasicHistoryMenuItem(newProjectHandler));
	}
}
