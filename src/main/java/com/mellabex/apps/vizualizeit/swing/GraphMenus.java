/*
 * Builds the frame's menu set: a single Options menu with mnemonic O holding Bounce, a separator,
 * then Jump. Both items send the same command string to the listener given to the constructor.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.framework.swing.menu.MenuItemGroup;
import com.mellabex.framework.swing.menu.Menus;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Menus of the graph frame
 */
public class GraphMenus extends Menus
{
	private ActionListener theActionListener;

	 //constructor
	 GraphMenus(ActionListener newActionListener)
	 {
	 	 // Stored before the items are built, because each item registers this listener.
	 	 theActionListener = newActionListener;

		 addGraphMenusComponents();
	 }

	 private void addGraphMenusComponents()
	 {

		 MenuItemGroup  optionsMenu = new MenuItemGroup("Options");

		 optionsMenu.setMnemonic('O');

		 JMenuItem  optionsJump = new JMenuItem("Jump");
		 optionsJump.setActionCommand(VCommands.FILE_POOP_COMMAND);
		 optionsJump.addActionListener(theActionListener);

		 JMenuItem  optionsBounce = new JMenuItem("Bounce");
		 optionsBounce.setActionCommand(VCommands.FILE_POOP_COMMAND);
		 optionsBounce.addActionListener(theActionListener);

		 optionsMenu.addMenuItem(optionsBounce);

		 optionsMenu.addSeparator();

		 optionsMenu.addMenuItem(optionsJump);

		 addMenuItemGroup(optionsMenu);
	 }

}
