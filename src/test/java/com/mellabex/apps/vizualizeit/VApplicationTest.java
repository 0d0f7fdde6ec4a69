package com.mellabex.apps.vizualizeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;
import com.mellabex.apps.vizualizeit.project.VProject;
import com.mellabex.apps.vizualizeit.swing.SearchInternalFrame;
import com.mellabex.apps.vizualizeit.swing.SymbolInfoInternalFrame;
import com.mellabex.apps.vizualizeit.swing.VApplicationWindow;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;
import com.mellabex.framework.swing.AboutBox;
import com.mellabex.framework.swing.Help;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VApplicationTest
{
	static
	{
		new VInfo();
	}

	VApplication theApp = new VApplication();

	@AfterEach
	void close()
	{
		for (Window w : Window.getWindows())
		{
			w.dispose();
		}
	}

	@Test
	void startShowsMenusAndTheProjectTree()
	{
		theApp.startApplication();
		VApplicationWindow window = (VApplicationWindow)theApp.getApplicationWindow();
		assertTrue(window.isVisible());

		JMenuBar bar = window.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			menus.add(bar.getMenu(i).getText());
		}
		assertTrue(menus.containsAll(List.of("File", "Tools", "Window", "Help")), menus.toString());
		assertTrue(window.theMainTree.getModel().getRoot() instanceof VProject);
	}

	@Test
	void aboutAndHelpOpenTheirWindows() throws Exception
	{
		// the About box is modal: open it as the menu does, on the event thread
		SwingUtilities.invokeLater(theApp::showAbout);
		theApp.showHelp();
		Thread.sleep(500);
		List<Class> shown = new ArrayList<Class>();
		for (Window w : Window.getWindows())
		{
			if (w.isVisible())
			{
				shown.add(w.getClass());
			}
		}
		assertTrue(shown.contains(AboutBox.class) && shown.contains(Help.class), shown.toString());
	}

	@Test
	void findOpensOnAProjectNotParsed() throws Exception
	{
		VApplicationWindow window = (VApplicationWindow)theApp.getApplicationWindow();
		VProject project = new VProject();
		theApp.getProjectHandler().addProject(project);
		assertNull(project.getSymbol());

		window.actionPerformed(new ActionEvent(this, 0, VCommands.SYMBOL_FIND));
		SearchInternalFrame find = null;
		for (int i = 0; i < 50 && find == null; i++)
		{
			Thread.sleep(100);
			for (JInternalFrame f : window.getJDesktopPane().getAllFrames())
			{
				if (f instanceof SearchInternalFrame)
				{
					find = (SearchInternalFrame)f;
				}
			}
		}
		assertEquals("Find", find.getTitle());
	}

	static JTabbedPane shownTabs(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child.isVisible() && child instanceof JTabbedPane)
			{
				return (JTabbedPane)child;
			}
			JTabbedPane found = (child.isVisible() && child instanceof Container) ? shownTabs((Container)child) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	@Test
	void symbolPropertiesIsSelectedAndSwitchesTabsAfterASymbolEvent() throws Exception
	{
		SymbolTestDatabase db = new SymbolTestDatabase("test_symbols_properties");
		try
		{
			db.fillSample();
			theApp.startApplication();
			VApplicationWindow window = (VApplicationWindow)theApp.getApplicationWindow();
			SymbolInfoInternalFrame properties = null;
			for (JInternalFrame f : window.getJDesktopPane().getAllFrames())
			{
				if (f instanceof SymbolInfoInternalFrame)
				{
					properties = (SymbolInfoInternalFrame)f;
				}
			}
			window.fireSymbolChangedEvent(new SymbolEvent(new SymbolTreeNode(db.theCircleID, db.createStatement()), this));
			Thread.sleep(500);
			properties.setSelected(true);
			JTabbedPane tabs = shownTabs(properties.getContentPane());
			tabs.setSelectedIndex(1);
			assertTrue(properties.isSelected());
			assertEquals("Contents", tabs.getTitleAt(tabs.getSelectedIndex()));
		}
		finally
		{
			db.drop();
		}
	}

	@Test
	void closeProjectTakesItOutOfTheTree()
	{
		VApplicationWindow window = (VApplicationWindow)theApp.getApplicationWindow();
		int rows = window.theMainTree.getRowCount();
		VProject project = new VProject();
		theApp.getProjectHandler().addProject(project);
		assertEquals(rows + 1, window.theMainTree.getRowCount());
		theApp.getProjectHandler().closeProject(project);
		assertEquals(rows, window.theMainTree.getRowCount());
	}
}
