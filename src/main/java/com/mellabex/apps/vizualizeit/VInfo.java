/*
 * Holds application-wide static settings for a Swing application: zoom cursors, colour tables per
 * category, window icons, view-type ids, the current symbol and default handlers. The static
 * initialiser builds the two cursors, fills the colour arrays and icons, and starts a background
 * thread that creates a JFileChooser. The constructor sets the name, version, language and icon,
 * then picks the log directory: ./log/ on Windows, otherwise ~/.visualizeit/, which is created if
 * absent.
 */
package com.mellabex.apps.vizualizeit;

import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.framework.app.Info;
import com.mellabex.framework.app.handler.StatusHandler;
import com.mellabex.framework.app.progress.ProgressHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

public class VInfo extends Info {
	
//-----  Constants  ---------------------------------------------------------

	public static final Cursor ZOOMIN_CURSOR;
	public static final Cursor ZOOMOUT_CURSOR;
	 static {
		// Image paths are relative, so they resolve against the working directory. The hot spot
		// (5,5) is measured in pixels from the cursor image's top-left corner.
		Toolkit tk = Toolkit.getDefaultToolkit();
		Image img = tk.createImage("images/cursor/ZoomIn.gif");
		Point hotSpot = new Point(5,5);
		ZOOMIN_CURSOR = tk.createCustomCursor(img,hotSpot,"ZoomIn");
		img = tk.createImage("images/cursor/ZoomOut.gif");
		hotSpot = new Point(5,5);
		ZOOMOUT_CURSOR = tk.createCustomCursor(img,hotSpot,"ZoomOut");
		
		// The fields these methods assign have no initialisers, so the values set here are not
		// overwritten when later field declarations run.
		initCatColors();
		initIcons();
		delayedLoading();
	}
	
	/**
	 * Initialize the colors used for the categories.
	 */
	protected static void initCatColors() {
		// There are nine entries, indices 0 to 8, and each one pairs with the same index in
		// theCatTextColor. For example, index 1 has a blue background with white text, and index 2
		// has yellow with black.
		theCatBGColor = new Color[9];
		theCatBGColor[0] = Color.white;
		theCatBGColor[1] = new Color(0,0,255);
		theCatBGColor[2] = new Color(255,255,0);
		theCatBGColor[3] = new Color(255, 255, 255);
		theCatBGColor[4] = new Color(110,110,255);
		theCatBGColor[5] = new Color(110,255,110);
		theCatBGColor[6] = new Color(255,110,255);
		theCatBGColor[7] = new Color(255,110,110);
		theCatBGColor[8] = Color.white;
		theCatTextColor = new Color[9];
		theCatTextColor[0] = Color.black;
		theCatTextColor[1] = Color.white;
		theCatTextColor[2] = Color.black;
		theCatTextColor[3] = Color.black;
		theCatTextColor[4] = Color.white;
		theCatTextColor[5] = Color.black;
		theCatTextColor[6] = Color.white;
		theCatTextColor[7] = Color.white;
		theCatTextColor[8] = Color.black;
	}
	
	/**
	 * Init icons for the different categories.
	 */
	protected static void initIcons() {
		// All five icons and the internal-frame default use the same image. The UIManager entry
		// only affects frames created after this call.
		ICON_INFO = new ImageIcon("images/winicon/vizit.gif");
		ICON_FIND = new ImageIcon("images/winicon/vizit.gif");
		ICON_EDITOR = new ImageIcon("images/winicon/vizit.gif");
		ICON_GRAPH2D = new ImageIcon("images/winicon/vizit.gif");
		ICON_GRAPH3D = new ImageIcon("images/winicon/vizit.gif"); 
		UIManager.put("InternalFrame.icon", new ImageIcon("images/winicon/vizit.gif"));
	}
	
	/**
	 * Preload the file chooser in a thread with low priority.
	 */
	protected static void delayedLoading() {	
		// The chooser is built and then discarded; only the work done while constructing it
		// matters.
		Thread delayed = new Thread() { 
  		    public void run() {	 
			    Thread.yield();
			    
				JFileChooser jfc = new JFileChooser();
				jfc.revalidate();
			}
	    };
		delayed.setPriority(Thread.MIN_PRIORITY);
		delayed.start();
	}

//-----  Static Fields  -----------------------------------------------------
	// this actually represents a radious.
	public static int BALL_RADIUS = 2; 
	/**
	 * Explicit initialisers such as this null run after the static block above, in textual order,
	 * so any value that block gave this field would be reset.
	 */
	public static Symbol theCurrentSymbol = null;
	
	/**
	 * View-type ids run from 0 to 5.
	 */
	public final static int EDITOR = 0;
	public final static int TREE = 1;
	public final static int GRAPH2D = 2;
	public final static int GRAPH3D = 3;
	public final static int SYMBOL_INFO = 4;
	public final static int FIND = 5;
	public static ImageIcon ICON_INFO;
	public static ImageIcon ICON_FIND;
	public static ImageIcon ICON_EDITOR;
	public static ImageIcon ICON_GRAPH2D;
	public static ImageIcon ICON_GRAPH3D;	
	public static Color[] theCatBGColor;
	public static Color[] theCatTextColor;
	public static ProgressHandler theDefaultProgressHandler = null;
	public static StatusHandler theDefaultStatusHandler = null;

//-----  Constructors  ------------------------------------------------------
	public VInfo() {
		setLanguage( JAVA );
		setApplicationName("VisualizeIt!");
		setVersion("V1.0");
		setIconImageName("/images/winicon/vizit.gif");		

		/* perform platform specific system calls */
		performPlatformSpecificTasks();
	}

//----- Protected Methods ----------------------------------------------------
	//perform common tasks
	protected void performPlatformSpecificTasks()
	{
		// This path is relative to the working directory.
		File LogDir = new File("./log/");
		/* on platforms other than Windows (0)
		    use ~/.visualizeit/ */
		if( getPlatform() != WINDOWS)
		{
			LogDir = new File(System.getProperty("user.home"),".visualizeit/");
			if( ! LogDir.exists() )
				LogDir.mkdirs();
		}
		setLogDir( LogDir );
		
		/*make sure we have a reference to the system class */
		try
		{
			// Loading the class by name runs its static initialiser. If the class is not found,
			// the stack trace is printed and construction continues.
			Class.forName("com.mellabex.framework.system.PSSystem");
		} catch( ClassNotFoundException e )
		{
			e.printStackTrace();
		}
		
	}	
}
