/*
 * Restyles menus supplied by the editor component. addMenus walks the given groups, and for those
 * named Document, Edit and Search it sets mnemonics and icons on items matched by exact label
 * text; Edit items also get Ctrl accelerators. The Document group is renamed File and gets a
 * trailing separator. Items whose labels differ in any way, even by the number of dots, are left
 * unchanged, and components that are not JMenuItem, such as separators, are skipped.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.framework.swing.menu.MenuItemGroup;
import com.mellabex.framework.swing.menu.Menus;
import com.mellabex.framework.util.PUtilities;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class EditorMenus extends Menus
{
	// Private instance fields
	private ActionListener theActionListener;

	/**
	 * Package-private; EditorInternalFrame creates it and passes itself as the listener.
	 */
	EditorMenus(ActionListener newActionListener)
	{
		this.theActionListener = newActionListener;

		addEditorMenusComponents();
	}

	private void addEditorMenusComponents()
	{
	}
	
	/**
	 * Renames the group before styling it. Each call appends one more separator, so two calls on
	 * the same group leave two separators at the end.
	 */
	protected void modifyFileMenu(MenuItemGroup fileMenu)
	{
		fileMenu.setName("File");

		Component[] comps = fileMenu.getComponents();
			
		for (int i = 0; i < comps.length; i++) 
		{
			if (comps[i] instanceof JMenuItem)
			{
				JMenuItem m = (JMenuItem)comps[i];
					
				// Labels are compared with equals, so case and dots must match exactly, for
				// example "Open File.." with two dots.
				if (m.getText().equals("New File"))
				{
					m.setMnemonic('N');
					m.setIcon(PUtilities.findImage("/images/general/New16.gif"));				
				}
				else if (m.getText().equals("Open File.."))
				{
					m.setMnemonic('O');
					m.setIcon(PUtilities.findImage("/images/general/Open16.gif"));				
				}
				else if (m.getText().equals("Save"))
				{
					m.setMnemonic('S');
					m.setIcon(PUtilities.findImage("/images/general/Save16.gif"));				
				}
				else if (m.getText().equals("Save As.."))
				{
					m.setMnemonic('A');
					m.setIcon(PUtilities.findImage("/images/general/SaveAs16.gif"));				
				}
				else if (m.getText().equals("Print.."))
				{
					m.setMnemonic('P');
					m.setIcon(PUtilities.findImage("/images/general/Print16.gif"));				
				}
				else if (m.getText().equals("Close"))
				{
					m.setMnemonic('C');
					m.setIcon(PUtilities.findImage("/images/general/Close16.gif"));								
				}
			}
		}

		// Added after all existing items, so anything appended later to this group sits below a
		// divider.
		fileMenu.addSeparator();
	}

	protected void modifyEditMenu(MenuItemGroup editMenu)
	{
		editMenu.setMnemonic('E');
		editMenu.setPreferredIndex(1);

		Component[] comps = editMenu.getComponents();

		for (int i = 0; i < comps.length; i++) 
		{
			if (comps[i] instanceof JMenuItem)
			{
				JMenuItem m = (JMenuItem)comps[i];
					
				if (m.getText().equals("Undo"))
				{
					m.setMnemonic('U');
					m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
					m.setIcon(PUtilities.findImage("/images/general/Undo16.gif"));
				}
				else if (m.getText().equals("Redo"))
				{
					m.setMnemonic('R');
					m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
					m.setIcon(PUtilities.findImage("/images/general/Redo16.gif"));
				}
				else if (m.getText().equals("Copy"))
				{
					m.setMnemonic('C');
					m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
					m.setIcon(PUtilities.findImage("/images/general/Copy16.gif"));
				}
				else if (m.getText().equals("Cut"))
				{
					// Uses 't' rather than 'C', because Copy already has 'C' in this menu.
					m.setMnemonic('t');
					m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
					m.setIcon(PUtilities.findImage("/images/general/Cut16.gif"));
				}
				else if (m.getText().equals("Paste"))
				{
					m.setMnemonic('P');
					m.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
					m.setIcon(PUtilities.findImage("/images/general/Paste16.gif"));								
				}
				else if (m.getText().equals("Properties.."))
				{
					// Uses 's' because Paste already has 'P' in this menu.
					m.setMnemonic('s');
					m.setIcon(PUtilities.findImage("/images/general/Properties16.gif"));								
				}
			}
		}
	}

	protected void modifySearchMenu(MenuItemGroup searchMenu)
	{
		searchMenu.setMnemonic('S');

		Component[] comps = searchMenu.getComponents();

		for (int i = 0; i < comps.length; i++) 
		{
			if (comps[i] instanceof JMenuItem)
			{
				JMenuItem m = (JMenuItem)comps[i];
				
				if (m.getText().equals("Find.."))
				{
					m.setMnemonic('F');
					m.setIcon(PUtilities.findImage("/images/general/Find16.gif"));				
				}
				else if (m.getText().equals("Find Prev"))
				{
					m.setMnemonic('P');
					m.setIcon(PUtilities.findImage("/images/media/StepBack16.gif"));				
				}
				else if (m.getText().equals("Find Next"))
				{
					m.setMnemonic('N');
					m.setIcon(PUtilities.findImage("/images/general/FindAgain16.gif"));			
				}
				else if (m.getText().equals("Replace.."))
				{
					m.setMnemonic('R');
					m.setIcon(PUtilities.findImage("/images/general/Replace16.gif"));			
				}
				else if (m.getText().equals("Goto Line.."))
				{
					// Goto Line gets a mnemonic but no icon.
					m.setMnemonic('G');
				}
			}
		}
	}

	/**
	 * Groups are matched by exact name. The file group comes in as Document and leaves as File, so
	 * a second pass over the same groups no longer restyles it.
	 */
	public void addMenus(Menus menus)
	{
		MenuItemGroup[] menuItemGroups = menus.getMenuItemGroups();

		for (int i = 0; i < menuItemGroups.length; i++) 
		{
			if (menuItemGroups[i].getName().equals("Document"))
			{
				modifyFileMenu(menuItemGroups[i]);
			}
			else if (menuItemGroups[i].getName().equals("Edit"))
			{
				modifyEditMenu(menuItemGroups[i]);
			}
			else if (menuItemGroups[i].getName().equals("Search"))
			{
				modifySearchMenu(menuItemGroups[i]);
			}
		}
	}
}
