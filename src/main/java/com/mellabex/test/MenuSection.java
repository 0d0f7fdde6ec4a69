/*
 * Menu subclass whose no-argument constructor labels it "test".
 */
package com.mellabex.test;

import javax.swing.JMenu;

class MenuSection extends JMenu
{
	public MenuSection()
	{
		super("test");

	}

}
