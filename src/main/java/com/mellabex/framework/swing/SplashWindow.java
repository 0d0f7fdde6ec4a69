package com.mellabex.framework.swing;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashWindow extends JWindow
{
	private JLabel theIconLabel;
	private BufferedImage theBuffer;
	private Image theSplashScreen;
	private MediaTracker mt;
        Splash splash;

	/*****************************************************/
	/** Constructor to load and set the splash screen.  **/
	/*****************************************************/

	public SplashWindow(String imageLocation)
	{
		splash = new Splash(imageLocation);
		getContentPane().add(splash);
		// Packing sizes the window to the splash's preferred size, which is the image size.
		pack();
        }

	public void setMessage(String msg)
	{
            splash.setMessage(msg);
        }

	public void setMessageAt(Dimension d)
	{
            splash.setMessageAt(d);
        }

        public Dimension getMessageAt()
        {
            return(splash.getMessageAt());
        }

	/*****************************************************/
	/** Show the splash screen window.                  **/
	/*****************************************************/

	public void setVisible(boolean visible)
	{
		// Centers the window on screen. For example, a 400x300 window on a 1920x1080 screen gives
		// x=960-200=760 and y=540-150=390.
		if(visible)
		{
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension size = getSize();
			int x = screenSize.width / 2 - size.width / 2;
			int y = screenSize.height / 2 - size.height / 2;
			setBounds(x, y, size.width, size.height);
		}
		super.setVisible(visible);
	}
}
