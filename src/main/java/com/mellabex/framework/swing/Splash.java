package com.mellabex.framework.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JComponent;

/**
 *  The splash screen panel.
 *  <p>
 *  An instance of loads the specified image and displays it.
 */

class Splash extends JComponent
{
	private MediaTracker mt;
 	private Image theSplash;
	// Size of the component, set to the size of the component
	// based on the size of the image.
    private Dimension theSize;
	// Message to display, flag is set when setMessage() is called.
	private boolean theHasMessage = false;
	private String theMessage = "";

    // Position to draw the message.
    private Dimension theMessageAt = new Dimension(0,0);

	/**
	 *  Constructor: Splash()
	 *  <p>
	 *  Load the image and set the component size based on the
	 *  image size
	 *
	 *@param  imageLocation  Location of the image
	 */

	public Splash(String imageLocation)
	{
		// Load the specified image.
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// The path is resolved relative to this class's package.
		theSplash = toolkit.getImage(getClass().
			getResource(imageLocation));

		// Create a MediaTracker to keep track of the rendering status
		// of the image.
		mt = new MediaTracker(this);
		// Waiting here blocks the constructor until the image is loaded, so the size below uses
		// real dimensions.
		mt.addImage(theSplash, 0);

		// Now set the size of the component to the image size.
		try
		{
			// Wait for the image to be ready.
			mt.waitForAll();
			// Now the height and width will not return -1
			theSize = new Dimension(theSplash.getWidth(this),
				theSplash.getHeight(this) + 1);

		}
		catch(Exception e)
		{
			e.printStackTrace();
			// If the wait is interrupted, the component is zero-sized.
			theSize = new Dimension(0,0);
		}
	}

	/**********************************************/
	/** Utility methods for getting the display   **/
	/** characteristics of this component.        **/
	/**********************************************/

	public Dimension getMinimumSize()
	{
		// All three sizes are the image size, so layouts neither stretch nor shrink the splash.
		return(theSize);
	}

	public Dimension getPreferredSize()
	{
		return(theSize);
	}

	public Dimension getMaximumSize()
	{
		return(theSize);
	}

    /**
     * Each call replaces the previous message and repaints at once.
     */
    public void setMessage(String msg)
    {
        theHasMessage = true;
        theMessage = msg;
        repaint();
    }

    public void setMessageAt(Dimension d)
    {
        // width is the x and height the baseline y of the text. For example, (10, 240) draws at
        // x=10 with the baseline at y=240.
        theMessageAt = d;
    }

    public Dimension getMessageAt()
    {
        return(theMessageAt);
    }

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

        // The image is drawn first, so the white message appears on top of it.
        g.drawImage(theSplash, 0, 0, this);
        if(theHasMessage)
        {
            g.setColor(Color.white);
            g.drawString(theMessage, theMessageAt.width, theMessageAt.height);
        }
	}
}
