package com.mellabex.framework.swing;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
   The about box of the application, showing its name and version.
*/


public class AboutBox extends JDialog {

    protected ImageIcon theImage;
    protected String    theText;


    /**
       Constructs a AboutBox for the application.
    */

    public AboutBox( JFrame frame ) {

	super( frame, "About " + com.mellabex.framework.app.Info.getInfo().getApplicationName() );
	theImage = null;
	theText  = null;
	addAboutBoxComponents();

    }
    /**
       Constructs a AboutBox for the application.
       @param frame The parent frame of the AboutBox
       @param imgLocation The location of the image file to display.
    */

    public AboutBox( JFrame frame, String imgLocation ) {

	super( frame, "About "+com.mellabex.framework.app.Info.getInfo().getApplicationName() );
	theImage = new ImageIcon( imgLocation );
	theText  = null;
	addAboutBoxComponents();

    }

    /**
       Constructs a AboutBox for the application.
       @param frame The parent frame of the AboutBox
       @param imgLocation The location of the image file to display.
       @param extraText Some extra text to put into the AboutBox.
    */

    public AboutBox( JFrame frame, String imgLocation, String extraText ) {

	super( frame, "About " + com.mellabex.framework.app.Info.getInfo().getApplicationName() );
	theImage = new ImageIcon( imgLocation );
	theText  = extraText;
	addAboutBoxComponents();

    }


    /**
       Adds the components to the AboutBox
    */

    protected void addAboutBoxComponents() {

	// Two text rows, name and version, plus one when extra text is given.
	int rows = 2;
	Dimension size = new Dimension( 350, 120 );

	if ( theText != null )
	    rows++;

	JPanel aboutPanel = new JPanel();
	GridBagLayout gb1 = new GridBagLayout();
	aboutPanel.setLayout( gb1 );
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.insets = new Insets( 5, 5, 5, 5 );
	c.weighty = 0.0;
	c.weightx = 1.0;
	c.ipadx = 1;
	c.ipady = 1;

	if ( theImage != null ) {
	    // The image goes in first with gridheight = rows, so it fills a left column beside every
	    // text row. Fill and gridheight are restored below for the labels.
	    c.gridheight = rows;
	    c.fill = GridBagConstraints.BOTH;
	    JLabel imgLabel = new JLabel( theImage );
	    gb1.setConstraints( imgLabel, c );
	    aboutPanel.add( imgLabel );
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.gridheight = 1;
	}

	JLabel nameValue = new JLabel( com.mellabex.framework.app.Info.getInfo().getApplicationName() );
	c.gridwidth = GridBagConstraints.REMAINDER;
	gb1.setConstraints( nameValue, c );
	aboutPanel.add( nameValue );

	JLabel verLabel = new JLabel( "Version:" );
	c.gridwidth = 1;
	// The "Version:" caption takes no extra width, so spare width goes to the version value.
	c.weightx = 0.0;
	gb1.setConstraints( verLabel, c );
	aboutPanel.add( verLabel );

	JLabel verValue = new JLabel( com.mellabex.framework.app.Info.getInfo().getVersion() );
	c.gridwidth = GridBagConstraints.REMAINDER;
	gb1.setConstraints( verValue, c );
	aboutPanel.add( verValue );

	if ( theText != null ) {
	    JLabel extraValue = new JLabel( theText );
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    gb1.setConstraints( extraValue, c );
	    aboutPanel.add( extraValue );
	}

	JButton okButton = new JButton( "OK" );
	okButton.setMnemonic( KeyEvent.VK_O );

	okButton.addActionListener( new ActionListener() {

                public void actionPerformed( ActionEvent ae ) {

		    dispose();

		}

	    });

	c.anchor = GridBagConstraints.SOUTH;
	c.fill = GridBagConstraints.NONE;
	c.gridwidth = GridBagConstraints.REMAINDER;
	// REMAINDER height and weighty 1.0 give the button all the leftover vertical space. SOUTH
	// anchor and NONE fill keep it at its own size at the bottom.
	c.gridheight = GridBagConstraints.REMAINDER;
	c.weighty = 1.0;
	gb1.setConstraints( okButton, c );
	aboutPanel.add( okButton );

	getContentPane().add( aboutPanel );

	// pack() runs first so the content pane has its laid-out size. The dialog is then set to that
	// size plus its insets, with 100 extra pixels of width.
	pack();

	Insets cpi = getInsets();
	Dimension cpd = getContentPane().getSize();

	setSize( cpd.width + cpi.left + cpi.right + 100,
		 cpd.height + cpi.top + cpi.bottom
		 );

	setModal( true );
	setResizable( false );

	// get screen size and set location of dialog

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	size = getSize();

	// Centres the dialog: a 1920x1080 screen and a 400x150 dialog give x = 760, y = 465.
	int x = screenSize.width / 2 - size.width / 2;
	int y = screenSize.height / 2 - size.height / 2;

	setBounds( x,
		   y,
		   size.width,
		   size.height
		   );
    }

}
