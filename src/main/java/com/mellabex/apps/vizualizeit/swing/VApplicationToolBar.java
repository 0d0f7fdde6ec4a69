/*
 * An application toolbar whose constructor adds the file items for the given project handler. A
 * separate call to addProjectToolBarItems adds a Project group holding a single Parse Project
 * button.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.project.handler.VProjectHandler;
import com.mellabex.apps.vizualizeit.swing.event.VProjectActionListener;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.ApplicationToolBar;
import com.mellabex.framework.swing.toolbar.ToolBarItemGroup;

import javax.swing.JButton;

public class VApplicationToolBar extends ApplicationToolBar
{
  ToolBarItemGroup theProjectItemGroup;

  public VApplicationToolBar(ProjectHandler projectHandler)
  {
    super();

    addFileToolBarItems(projectHandler);
  }

  public void addProjectToolBarItems(VProjectHandler projectHandler)
  {
    VProjectActionListener projectActionListener = new VProjectActionListener(projectHandler);

    // The same image path is passed twice. The button fires PARSE_PROJECT_COMMAND through a
    // listener built from the handler, matching the Parse Project menu item.
    JButton parseProjectButton = createToolBarButton("/images/toolbar/metrics/Apply16.gif", "/images/toolbar/metrics/Apply16.gif", VCommands.PARSE_PROJECT_COMMAND, "Parse Project", projectActionListener);

    theProjectItemGroup = new ToolBarItemGroup("Project Group", this);
    theProjectItemGroup.addItem(parseProjectButton);
    addToolBarGroup(theProjectItemGroup);
  }
}
