/*
 * Builds and shows a 400x400 frame whose menu bar holds two "test" menus wrapping File and Help,
 * with a second menu bar nested between them. Closing the window ends the program.
 */
package com.mellabex.test;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class MenuTest
{

	public static void main(String args[])
	{
		JFrame frame = new JFrame();
		frame.setSize(400,400);
		// The frame's default close operation only hides it, so the listener exits instead.
		frame.addWindowListener(
			new WindowAdapter(){
				public void windowClosing(WindowEvent we)
				{
					System.exit(0);
				}
			});
		
		JMenuBar menuBar = new JMenuBar();

		MenuSection start = new MenuSection();
		MenuSection control = new MenuSection();
		MenuSection end = new MenuSection();

		JMenu file = new JMenu ("File");
		JMenu help = new JMenu("Help");

		// A JMenuBar is a JComponent, so it can sit inside another bar holding menus one and two.
		JMenuBar test = new JMenuBar();
		test.add(new JMenu("one"));
		test.add(new JMenu("two"));

		start.add(file);
		end.add(help);

		menuBar.add(start);
		menuBar.add(test);
		menuBar.add(end);

		frame.setJMenuBar(menuBar);
		
		frame.setVisible(true);
	}//end main
}
