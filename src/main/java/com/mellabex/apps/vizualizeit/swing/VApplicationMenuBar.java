/*
 * Builds the application's menu bar through three separate calls, each creating one menu and
 * attaching it: Window, Project and Tools. All Project items share one VProjectActionListener made
 * for that call, so the action command set on each item is what tells them apart. Tools items send
 * their commands to whatever listener the caller supplies. Menus attached with add appear in the
 * order the callers make these calls, while the Window menu goes through addEnd instead.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.project.handler.VProjectHandler;
import com.mellabex.apps.vizualizeit.swing.event.VProjectActionListener;
import com.mellabex.framework.app.Commands;
import com.mellabex.framework.swing.ApplicationMenuBar;
import com.mellabex.framework.swing.DefaultWindowJMenu;
import com.mellabex.framework.util.PUtilities;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JDesktopPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class VApplicationMenuBar extends ApplicationMenuBar
{
  protected JMenu window;
  protected JMenu theProjectMenu;
  protected JMenu theToolsMenu;

  public VApplicationMenuBar()
  {
    super();
  }

  /**
   * Wraps the given frame and desktop pane in a DefaultWindowJMenu and attaches it with the
   * inherited addEnd, not add.
   */
  public void createWindowMenu(Frame theFrame, JDesktopPane theDesktopPane)
  {
    window = new DefaultWindowJMenu(theFrame, theDesktopPane);
    addEnd(window);
  }

  public void createProjectMenu(VProjectHandler projectHandler)
  {
    // Each call builds a fresh listener around the handler, and every item in this menu shares it,
    // so each item must set its own action command.
    VProjectActionListener projectActionListener = new VProjectActionListener(projectHandler);

    theProjectMenu = new JMenu("Project");
    theProjectMenu.setMnemonic('P');

    JMenuItem fileNewProj = new JMenuItem("New Project");
    fileNewProj.setMnemonic('N');
    fileNewProj.setIcon(PUtilities.findImage("/images/general/New16.gif"));
    fileNewProj.setActionCommand(Commands.NEW_PROJECT_COMMAND);
    fileNewProj.addActionListener(projectActionListener);
    theProjectMenu.add(fileNewProj);

    JMenuItem fileOpenProj = new JMenuItem("Open Project");
    fileOpenProj.setMnemonic('O');
    fileOpenProj.setIcon(PUtilities.findImage("/images/general/Open16.gif"));
    fileOpenProj.setActionCommand(Commands.OPEN_PROJECT_COMMAND);
    fileOpenProj.addActionListener(projectActionListener);
    theProjectMenu.add(fileOpenProj);

    JMenuItem fileCloseProj = new JMenuItem("Close Project");
    fileCloseProj.setMnemonic('C');
    fileCloseProj.setIcon(PUtilities.findImage("/images/general/Close16.gif"));
    fileCloseProj.setActionCommand(Commands.CLOSE_PROJECT_COMMAND);
    fileCloseProj.addActionListener(projectActionListener);
    theProjectMenu.add(fileCloseProj);

    JMenuItem fileSaveProj = new JMenuItem("Save Project");
    fileSaveProj.setMnemonic('S');
    fileSaveProj.setIcon(PUtilities.findImage("/images/general/Save16.gif"));
    fileSaveProj.setActionCommand(Commands.SAVE_PROJECT_COMMAND);
    fileSaveProj.addActionListener(projectActionListener);
    theProjectMenu.add(fileSaveProj);

    // The separator sets Parse Project apart from the four file-style items. Its command comes
    // from VCommands, while the other four use the framework's Commands constants.
    theProjectMenu.addSeparator();

    JMenuItem projectParse = new JMenuItem("Parse Project");
    projectParse.setMnemonic('a');
    projectParse.setActionCommand(VCommands.PARSE_PROJECT_COMMAND);
    projectParse.addActionListener(projectActionListener);
    theProjectMenu.add(projectParse);

    // add the project menu to the menu bar
    add(theProjectMenu);
  }

  /**
   * Every item here, including those in both graph submenus, forwards to this one listener, so it
   * must handle all eight SYMBOL_ commands set below.
   */
  public void createToolsMenu(ActionListener anActionListener)
  {
    theToolsMenu = new JMenu("Tools");
    theToolsMenu.setMnemonic('T');

    JMenuItem findSymbol = new JMenuItem("Find Symbol");
    findSymbol.setMnemonic('N');
    findSymbol.setIcon(PUtilities.findImage("/images/general/Find16.gif"));
    findSymbol.setActionCommand(VCommands.SYMBOL_FIND);
    findSymbol.addActionListener(anActionListener);
    theToolsMenu.add(findSymbol);

    JMenuItem viewSource = new JMenuItem("View Source");
    viewSource.setMnemonic('O');
    viewSource.setIcon(PUtilities.findImage("/images/general/Edit16.gif"));
    viewSource.setActionCommand(VCommands.SYMBOL_VIEW_SOURCE);
    viewSource.addActionListener(anActionListener);
    theToolsMenu.add(viewSource);

    // Unlike the two items above, the graph submenus get no icon or mnemonic. The 2D and 3D
    // submenus hold the same three labels and differ only in the action commands their items send.
    JMenu graph2D = new JMenu("       2D Graph");
    JMenuItem cont2D = new JMenuItem("Containment");
    cont2D.setActionCommand(VCommands.SYMBOL_2D_CONT);
    cont2D.addActionListener(anActionListener);
    JMenuItem heir2D = new JMenuItem("Heirarchy");
    heir2D.setActionCommand(VCommands.SYMBOL_2D_HIER);
    heir2D.addActionListener(anActionListener);
    JMenuItem xRef2D = new JMenuItem("Cross-Reference");
    xRef2D.setActionCommand(VCommands.SYMBOL_2D_XREF);
    xRef2D.addActionListener(anActionListener);
    graph2D.add(cont2D);
    graph2D.add(heir2D);
    graph2D.add(xRef2D);
    theToolsMenu.add(graph2D);

    JMenu graph3D = new JMenu("       3D Graph");
    JMenuItem cont3D = new JMenuItem("Containment");
    cont3D.setActionCommand(VCommands.SYMBOL_3D_CONT);
    cont3D.addActionListener(anActionListener);
    JMenuItem heir3D = new JMenuItem("Heirarchy");
    heir3D.setActionCommand(VCommands.SYMBOL_3D_HIER);
    heir3D.addActionListener(anActionListener);
    JMenuItem xRef3D = new JMenuItem("Cross-Reference");
    xRef3D.setActionCommand(VCommands.SYMBOL_3D_XREF);
    xRef3D.addActionListener(anActionListener);
    graph3D.add(cont3D);
    graph3D.add(heir3D);
    graph3D.add(xRef3D);
    theToolsMenu.add(graph3D);

    add(theToolsMenu);
  }
}
