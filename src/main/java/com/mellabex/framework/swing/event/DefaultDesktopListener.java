package com.mellabex.framework.swing.event;

import com.mellabex.framework.swing.handler.DesktopHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

/**
 * This class is responsible for listening for certain actions from the standard menu.
 * It will automatically make a call to the DesktopHandler for this application.
 *
 *
 */
public class DefaultDesktopListener implements ActionListener {

    /**
     * A reference to the DesktopHandler associated to this GUI.
     * @see DesktopHandler
     */
    DesktopHandler theDesktopHandler;
    
    /**
     * Initializes this listener with a reference to a desktop handler.
     * @param newDesktopHandler The desktop handler that this class will reference.
     */
    public DefaultDesktopListener(DesktopHandler newDesktopHandler) {
        
        theDesktopHandler = newDesktopHandler;
        
    }
    
    /**
     * Tells the desktop handler to perform the action associated with that button.
     */
    public void actionPerformed(ActionEvent ae) {
                
        //Get the name of the action command
        String actionCommandName = ae.getActionCommand();

        // Each command causes exactly one handler call, and unknown commands do nothing. The
        // action command is compared with equals, so it must not be null. Tiling takes an
        // orientation, but cascading and arranging icons do not.
        if (actionCommandName.equals(DesktopHandler.TILE_VERT_COMMAND)) {
            
            // 1 tiles vertically
            theDesktopHandler.tileInternalFrames(SwingConstants.VERTICAL);
            
        } else if (actionCommandName.equals(DesktopHandler.TILE_HORIZ_COMMAND)) {
           
            // 0 tiles horizontally
            theDesktopHandler.tileInternalFrames(SwingConstants.HORIZONTAL);
            
        } else if (actionCommandName.equals(DesktopHandler.CASCADE_COMMAND)) {

            theDesktopHandler.cascadeInternalFrames();
            
        } else if (actionCommandName.equals(DesktopHandler.ARRANGE_ICONS_COMMAND)) {
            
            theDesktopHandler.arrangeIcons();
            
        } 
        
    }
    
}
