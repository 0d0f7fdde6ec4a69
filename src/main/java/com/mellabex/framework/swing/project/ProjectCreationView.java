package com.mellabex.framework.swing.project;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

/** Class to manage the view of the panels dealing with Project creation options.  This view will have two parts:  the information panel which will give information about the project class, and the option panel which will have the different options available for the given class. */

public class ProjectCreationView 
{
	
	/**
	 * Null when the view is built from an option component alone, so callers must check.
	 */
	private JPanel informationPanel;
	private JPanel optionPanel;
	/**
	 * Both focus fields stay null until set. They are only stored here.
	 */
	private JComponent firstFocus;
	private JComponent lastFocus;
	
	/**Constructor of the class.  
	 *@param	information	Sets the information value.
	 *@param	optionComponent	Contains the options for the component.
	 */
	public ProjectCreationView(String information, JComponent optionComponent)
	{
		// The information text is rendered as HTML and cannot be edited.
		JEditorPane informationPane = new JEditorPane( "text/html", information);
		informationPane.setEditable(false);
	
		informationPanel = new JPanel( new BorderLayout() );
		optionPanel = new JPanel( new BorderLayout() );
	
		// Without a constraint, BorderLayout puts the component in CENTER, so it fills the panel.
		informationPanel.add( informationPane );
		optionPanel.add( optionComponent );	
	}
	
	/**Constructor of the class.  
	 *@param	informationPanel	Sets the information panel.
	 *@param	optionComponent	Contains the options for the component.
	 */
	public ProjectCreationView(JPanel informationPanel, JComponent optionComponent)
	{
		// The given panel is wrapped, so getInformationPanel returns the wrapper and not the
		// argument.
		this.informationPanel = new JPanel( new BorderLayout() );
		optionPanel = new JPanel( new BorderLayout() );
	
		this.informationPanel.add( informationPanel );
		optionPanel.add( optionComponent );	
	}
	
	/**Constructor of the class.  
	 *@param	optionComponent	Contains the options for the component.
	 */
	public ProjectCreationView(JComponent optionComponent)
	{
		informationPanel = null;
		optionPanel = new JPanel( new BorderLayout() );
		optionPanel.add( optionComponent );	
	}
	
	
	/**Function that returns the information panel.  
	 *@return	Information panel.
	 */
	public JPanel getInformationPanel()
	{
		return informationPanel;
	}
	
	/**Function that sets the information panel.  
	 *@param	panel	JPanel to set.
	 */
	public void setInformationPanel( JPanel panel )
	{
		// Replaces the panel outright, with no wrapping, unlike the constructors.
		informationPanel = panel;
	}
	
	/**Function that returns the option panel.  
	 *@return	Option panel.
	 */	
	public JPanel getOptionPanel()
	{
		return optionPanel;
	}
	
	/**Function that sets the option panel.  
	 *@param	panel	JPanel to set.
	 */
	public void setOptionPanel( JPanel panel )
	{
		optionPanel = panel;
	}
	
	/**Function that sets the first focus of the object.  
	 *@param	focus	JComponent to set.
	 */
	public void setFirstFocus(JComponent focus)
	{
		firstFocus = focus;
	}
	
	public JComponent getFirstFocus()
	{
		return firstFocus;
	}
	
	public void setLastFocus(JComponent focus)
	{
		lastFocus = focus;
	}
	
	public JComponent getLastFocus()
	{
		return lastFocus;
	}
}
