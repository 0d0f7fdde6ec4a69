package com.mellabex.framework.swing.event;

import com.mellabex.framework.app.Commands;
import com.mellabex.framework.app.handler.ApplicationHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is responsible for listening for certain actions from the standard menu.
 * It will automatically make a call to the ApplicationHandler for this application.
 *
 *
 */
public class DefaultApplicationListener implements ActionListener {

    /**
     * A reference to the application handler associated to this GUI
     * @see ApplicationHandler
     */
    ApplicationHandler applicationHandler;
    
    /**
     * The handler is kept as given and only used when one of the four matching commands arrives.
     */
    public DefaultApplicationListener(ApplicationHandler newApplicationHandler) {
        
        applicationHandler = newApplicationHandler;
        
    }
    
    /**
     * Tells the application handler to perform the action associated with that button.
     */
    public void actionPerformed(ActionEvent ae) {
                
        //Get the name of the action command
        String actionCommandName = ae.getActionCommand();

        //They selected File->Close from the menu
        if (actionCommandName.equals(Commands.CLOSE_COMMAND)) {
            
            // Commands other than close, exit, about and help fall through every branch and are
            // ignored, so one listener can serve any menu item. The action command is compared
            // with equals, so it must not be null.
            applicationHandler.closeApplication();
            
        //They selected File->Exit from the menu    
        } else if (actionCommandName.equals(Commands.EXIT_COMMAND)) {
           
            applicationHandler.exitApplication();
            
        //They selected Help->About from the menu
        } else if (actionCommandName.equals(Commands.ABOUT_COMMAND)) {

            applicationHandler.showAbout();
            
        //They selected Help->Help from the menu
        } else if (actionCommandName.equals(Commands.HELP_COMMAND)) {
            
            applicationHandler.showHelp();
            
        }
        
    }
    
}
