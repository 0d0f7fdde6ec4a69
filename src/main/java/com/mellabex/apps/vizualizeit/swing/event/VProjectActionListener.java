package com.mellabex.apps.vizualizeit.swing.event;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.project.handler.VProjectHandler;
import com.mellabex.framework.swing.event.DefaultProjectActionListener;

import java.awt.event.ActionEvent;

/**
 * Answers the project commands of the menus and tool bar: "VCommands_PARSE_PROJECT"
 * parses the current project, the others work as in DefaultProjectActionListener.
 */
public class VProjectActionListener extends DefaultProjectActionListener {

    /**
     * Kept with its own type so that parseCurrentProject can be called on it.
     */
    protected VProjectHandler theProjectHandler;

    public VProjectActionListener(VProjectHandler projectHandler) {
        super(projectHandler);
        theProjectHandler = projectHandler;
    }

    public void actionPerformed(ActionEvent ae) {
        // Any command other than parsing goes to the superclass.
        if (ae.getActionCommand().equals(VCommands.PARSE_PROJECT_COMMAND)) {
            theProjectHandler.parseCurrentProject();
        } else {
            super.actionPerformed(ae);
        }
    }
}
