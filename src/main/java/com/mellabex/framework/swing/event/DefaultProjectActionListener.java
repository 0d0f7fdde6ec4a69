/*
 * Maps project menu action commands to calls on a ProjectHandler. New and open act on the handler
 * directly, while close and save act on its current project. A command starting with the history
 * prefix reopens the project named by the rest of the string. An IOException from any handler call
 * is printed and then shown in an error dialog.
 */
package com.mellabex.framework.swing.event;

import com.mellabex.framework.app.Commands;
import com.mellabex.framework.app.handler.HistoryHandler;
import com.mellabex.framework.project.handler.ProjectHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

public class DefaultProjectActionListener implements ActionListener {
    private ProjectHandler projectHandler;
    private HistoryHandler historyHandler;
    private boolean withHistory;

    public DefaultProjectActionListener(ProjectHandler projectHandler) {
        this.projectHandler = projectHandler;
        withHistory = false;
    }

    public DefaultProjectActionListener(ProjectHandler projectHandler, HistoryHandler historyHandler) {
        this.projectHandler = projectHandler;
        withHistory = true;
        this.historyHandler = historyHandler;
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            //Get the name of the action command
            String actionCommandName = ae.getActionCommand();

            // Commands are compared exactly, so a command that matches no branch is ignored. The
            // history branch alone uses a prefix match.
            if (actionCommandName.equals(Commands.NEW_PROJECT_COMMAND)) {
                projectHandler.newProject();

            } else if (actionCommandName.equals(Commands.OPEN_PROJECT_COMMAND)) {
                projectHandler.openProject();

            } else if (actionCommandName.equals(Commands.CLOSE_PROJECT_COMMAND)) {
                projectHandler.closeProject(projectHandler.getCurrentProject());

            } else if (actionCommandName.equals(Commands.SAVE_PROJECT_COMMAND)) {
                projectHandler.saveProject(projectHandler.getCurrentProject());
            } else if (actionCommandName.startsWith(Commands.HISTORY_COMMAND)) {
                // The rest of the command names the project to reopen
                projectHandler.openProject(actionCommandName.substring(Commands.HISTORY_COMMAND.length()));
            }
        } catch (IOException ioe) {
            // The error is reported but not rethrown, so the listener returns normally. The dialog
            // has no parent component.
            ioe.printStackTrace();
            JOptionPane.showMessageDialog(null, ioe.getMessage(), "Project Error", JOptionPane.ERROR_MESSAGE);
        }

    }
}
