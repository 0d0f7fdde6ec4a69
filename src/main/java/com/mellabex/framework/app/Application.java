/*
 * Abstract base for an application that owns one ApplicationWindow and an optional ProjectHandler.
 * It forwards menu bar, tool bar and every progress call to that window, which also serves as the
 * default progress handler. It registers itself as the window's listener, so closing the window
 * runs the subclass's exitApplication and then ends the process. Both constructors call
 * Info.getInfo(), so an Info subclass must be constructed before any Application. Subclasses
 * supply showAbout, showHelp and exitApplication.
 */
package com.mellabex.framework.app;

import com.mellabex.framework.app.handler.ApplicationHandler;
import com.mellabex.framework.app.handler.CancelHandler;
import com.mellabex.framework.app.progress.ProgressHandler;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.ApplicationMenuBar;
import com.mellabex.framework.swing.ApplicationToolBar;
import com.mellabex.framework.swing.ApplicationWindow;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Abstract class to define an application. This class should provide standard
 * Application behaviour.
 * 
 */
public abstract class Application
	implements ProgressHandler, CancelHandler, ApplicationHandler, WindowListener
{
	/** Reference to the Projecthandler. */
	private ProjectHandler theProjectHandler;

	/** Reference to the window of the Application. */
	private ApplicationWindow theAppWindow;

	/** Constructor */
	public Application()
	{
		theAppWindow = new ApplicationWindow();
		theAppWindow.addWindowListener(this);
		// The result is discarded; the call only checks that an Info instance already exists,
		// since getInfo throws Error otherwise.
		Info.getInfo();
	}
	
	/** Constructor */
	public Application(ApplicationWindow newAppWindow)
	{
		theAppWindow = newAppWindow;
		// A null window is accepted here without registration, but setApplicationWindow must then
		// supply one before startApplication, refresh or any forwarding method is called, because
		// they all dereference it.
		if (theAppWindow != null)
		{
			theAppWindow.addWindowListener(this);
		}
		
		
		Info.getInfo();
	}

	/**
	 * Display startup info.
	 * 
	 */
	public void showSplashScreen()
	{
	}

	/**
	 * Force a repaint of the ApplicationWindow.
	 * 
	 */
	public void refresh()
	{
		// No repaint happens when the window hands back no graphics context; the context obtained
		// here is disposed after painting so it is not held.
		Graphics g = theAppWindow.getGraphics();
		if (g != null)
		{
			theAppWindow.paint(g);
			g.dispose();
		}
	}

	public void setProjectHandler(ProjectHandler newProjectHandler)
	{
		theProjectHandler = newProjectHandler;
	}

	public ProjectHandler getProjectHandler()
	{
		return theProjectHandler;
	}

	public void setApplicationWindow(ApplicationWindow appWin)
	{
		theAppWindow = appWin;
		// Registering makes closing this window run exitApplication and then System.exit, so
		// appWin must not be null.
		theAppWindow.addWindowListener(this);
	}

	public ApplicationWindow getApplicationWindow()
	{
		return theAppWindow;
	}

	public void setApplicationMenuBar(ApplicationMenuBar menu)
	{
		theAppWindow.setApplicationMenuBar(menu);
	}

	public ApplicationMenuBar getApplicationMenuBar()
	{
		return theAppWindow.getApplicationMenuBar();
	}

	public void setApplicationToolBar(ApplicationToolBar toolbar)
	{
		theAppWindow.setApplicationToolBar(toolbar);
	}

	public ApplicationToolBar getApplicationToolBar()
	{
		return theAppWindow.getApplicationToolBar();
	}

	/**
	 * Open the window at the middle of the scren.
	 * 
	 */
	public void startApplication()
	{
		// Centres the window using its current size, so the size must be set first; for example, a
		// 1920x1080 screen and an 800x600 window give location (560, 240), and a window larger
		// than the screen gets a negative offset.
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension GUISize = theAppWindow.getSize();
		theAppWindow.setLocation(
			(int) ((screensize.getWidth() - GUISize.getWidth()) / 2),
			(int) ((screensize.getHeight() - GUISize.getHeight()) / 2));

		theAppWindow.setVisible(true);
	}

	/**
	 * Displays in formation about the Application.
	 * 
	 */
	public abstract void showAbout();

	/**
	 * Displays information about how to use the Application.
	 * 
	 */
	public abstract void showHelp();

	/**
	 * Cleanup on Application exit.
	 * 
	 */
	public abstract void exitApplication();

	/**
	 * Progress handler.
	 */
	public ProgressHandler getDefaultProgressHandler()
	{
		// The window itself is returned, so progress calls made through this handler or through
		// the forwarding methods below reach the same progress state.
		return theAppWindow;
	}

	public void setProgressMessage(String msg)
	{
		theAppWindow.setProgressMessage(msg);
	}

	public void startProgress()
	{
		theAppWindow.startProgress();
	}

	public void startProgress(int max)
	{
		theAppWindow.startProgress(max);
	}

	public void startProgress(int min, int max)
	{
		theAppWindow.startProgress(min, max);
	}

	public void startProgress(boolean showDialog)
	{
		theAppWindow.startProgress(showDialog);
	}

	public void startProgress(int max, boolean showDialog)
	{
		theAppWindow.startProgress(max, showDialog);
	}

	public void startProgress(int min, int max, boolean showDialog)
	{
		theAppWindow.startProgress(min, max, showDialog);
	}

	public void startProgress(int min, int max, boolean showDialog, boolean withStages)
	{
		theAppWindow.startProgress(min, max, showDialog, withStages);
	}

	public void startProgress(
		int min,
		int max,
		boolean showDialog,
		boolean withStages,
		CancelHandler cancelHandler)
	{
		// Because Application implements CancelHandler, a subclass can pass itself as
		// cancelHandler.
		theAppWindow.startProgress(min, max, showDialog, withStages, cancelHandler);
	}

	public void setProgress(int prog)
	{
		theAppWindow.setProgress(prog);
	}

	public void setStageProgress(int prog)
	{
		theAppWindow.setStageProgress(prog);
	}

	public void setStageName(String stageName)
	{
		theAppWindow.setStageName(stageName);
	}

	public boolean hasStagedProgress()
	{
		return theAppWindow.hasStagedProgress();
	}

	public void stopProgress()
	{
		theAppWindow.stopProgress();
	}

	public void waitForProgress()
	{
		theAppWindow.waitForProgress();
	}

	public void windowClosing(WindowEvent e)
	{
		// Cleanup runs before the process exits with status 0; if exitApplication throws,
		// System.exit is not reached.
		exitApplication();
		System.exit(0);
	}

	/**
	 * Only windowClosing acts; these other WindowListener callbacks are required by the interface
	 * and do nothing.
	 */
	public void windowActivated(WindowEvent e)
	{
	}
	public void windowDeactivated(WindowEvent e)
	{
	}
	public void windowDeiconified(WindowEvent e)
	{
	}
	public void windowIconified(WindowEvent e)
	{
	}
	public void windowOpened(WindowEvent e)
	{
	}
	public void windowClosed(WindowEvent e)
	{
	}
}
