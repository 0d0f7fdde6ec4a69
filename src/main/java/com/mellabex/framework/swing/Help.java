package com.mellabex.framework.swing;

import com.mellabex.framework.app.Info;
import com.mellabex.framework.app.handler.ApplicationHandler;

import java.awt.Dimension;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JFrame;

/**
 * A {@link javax.swing.JFrame} to display help information. The JavaHelp API is used to retrieve and manipulate the
 * help content.
 */

public class Help
    extends
    ApplicationWindow
    implements
    ApplicationHandler
{
    /**
     * Constructor
     * 
     * @param hs HelpSet to be used by the viewer
     */
    
    public Help( HelpSet hs )
    {
        // The title comes from the application name, followed by " - Help".
        setTitle( Info.getInfo().getApplicationName() + " - Help" );
    
        // The menu bar is built on a separate, newly created JFrame, not on this window.
        ApplicationMenuBar menuBar = new ApplicationMenuBar( new JFrame() );
        menuBar.createDefaultMenus( this );
        
        setJMenuBar( menuBar );        
        
        hs.createHelpBroker();
        JHelp help = new JHelp( hs );
        
        setIconImage( Info.getInfo().getIconImage() );
        
        getContentPane().add( help );
        
        // Fixed initial size of 600x400.
        setSize( new Dimension( 600, 400 ) );
    }
    
    public void startApplication()
    {
    }
    
    /**
     * Close and exit only dispose this help window. They do not end the application.
     */
    public void closeApplication()
    {
        dispose();
    }
    
    public void exitApplication()
    {
        dispose();
    }
    
    public void showHelp()
    {
    }
    
    public void showAbout()
    {
    }
}
