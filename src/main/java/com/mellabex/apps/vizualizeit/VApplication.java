package com.mellabex.apps.vizualizeit;

import com.mellabex.apps.vizualizeit.project.VProject;
import com.mellabex.apps.vizualizeit.project.handler.VProjectHandler;
import com.mellabex.apps.vizualizeit.swing.VApplicationWindow;
import com.mellabex.framework.app.Application;
import com.mellabex.framework.swing.AboutBox;
import com.mellabex.framework.swing.Help;

import javax.help.HelpSet;

/**
 * The VizualizeIt application: creates the root project, its handler and
 * the application window, and answers the Help and File menus. VInfo must
 * be created before it.
 */
public class VApplication extends Application
{
	/** Location of the help set on the class path. */
	public static final String HELPSET = "/help/vizualizeit.hs";

	public VApplication()
	{
		super(null);

		VProject root = new VProject();
		VProjectHandler handler = new VProjectHandler(root);
		setProjectHandler(handler);

		VApplicationWindow window = new VApplicationWindow(handler, this, root);
		handler.addProjectListener(window);
		window.addDefaultTreeListener();
		setApplicationWindow(window);

		VInfo.theDefaultStatusHandler = window;
		VInfo.theDefaultProgressHandler = window;
		window.setSize(900, 650);
	}

	public void showAbout()
	{
		new AboutBox(getApplicationWindow()).setVisible(true);
	}

	public void showHelp()
	{
		try
		{
			new Help(new HelpSet(null, getClass().getResource(HELPSET))).setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Nothing of the application itself runs that could be cancelled.
	 */
	public void cancelOperation()
	{
	}

	public void closeApplication()
	{
		getApplicationWindow().dispose();
	}

	public void exitApplication()
	{
		System.exit(0);
	}

	public static void main(String args[])
	{
		new VInfo();
		new VApplication().startApplication();
	}
}
