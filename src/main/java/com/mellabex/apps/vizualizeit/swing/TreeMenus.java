/*
 * Menus for a tree frame that keep the ActionListener passed in by their owner, then build their
 * components.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.framework.swing.menu.Menus;

import java.awt.event.ActionListener;

public class TreeMenus extends Menus
{
  private ActionListener theActionListener;

  TreeMenus(ActionListener newActionListener)
  {
    theActionListener = newActionListener;

    addTreeMenusComponents();
  }

  private void addTreeMenusComponents()
  {
  }
}
