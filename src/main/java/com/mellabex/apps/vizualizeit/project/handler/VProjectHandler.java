/*
 * Re-parses the current project on a background thread, sending a project-changing event before
 * the parse and a project-changed event after it to the listeners of the inherited handler.
 */
package com.mellabex.apps.vizualizeit.project.handler;

import com.mellabex.apps.vizualizeit.project.VProject;
import com.mellabex.framework.project.handler.DefaultProjectHandler;
import com.mellabex.framework.swing.event.ProjectEvent;

public class VProjectHandler extends DefaultProjectHandler
{
	VProject theParentVProject;

	public VProjectHandler(VProject newParentVProject)
	{
		super(newParentVProject);
		
		this.theParentVProject = newParentVProject;
	}

	/**
	 * Returns at once, and both events fire on the new thread rather than the caller's. The catch
	 * only covers starting the thread, not exceptions thrown inside run.
	 */
	public void parseCurrentProject()
	{		
		try
		{			
			new Thread()
			{
				public void run()
				{
					VProject curr = (VProject)VProjectHandler.this.getCurrentProject();
					VProjectHandler.this.fireProjectChangingEvent(new ProjectEvent(curr));
					
					curr.parseProject();

					VProjectHandler.this.fireProjectChangedEvent(new ProjectEvent(curr));
				}
			}.start();				
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 

	}
}
