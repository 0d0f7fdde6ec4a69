/*
 * Drives the real application window through its commands, menus, tree and internal frames, and
 * checks what each action shows. Several tests use a SymbolTestDatabase of their own, filled with
 * its sample project and dropped in a finally block, so each test's rows stay apart from the
 * others'. Symbols reach the Symbol Properties frame through fireSymbolChangedEvent. Tests wait
 * for asynchronous work either by polling with sleeps or by queuing an empty task with
 * invokeAndWait. The helpers shownTabs, texts and listen walk a component tree, and rightClick
 * feeds a tree row's mouse event straight to the window.
 */
package com.mellabex.apps.vizualizeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.apps.vizualizeit.db.Symbol;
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
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VApplicationTest
{
	static
	{
		// Runs once, when the class is loaded, before any test instance exists and so before any
		// theApp is built.
		new VInfo();
	}

	/**
	 * JUnit Jupiter makes a new instance for each test method by default, so each test gets an
	 * application of its own.
	 */
	VApplication theApp = new VApplication();

	@AfterEach
	void close()
	{
		// Window.getWindows also lists hidden windows. Disposing them all keeps the visible-window
		// count in aboutAndHelpOpenTheirWindows free of windows left by earlier tests.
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
		// containsAll lets other menus and any order pass. The message lists the menus found.
		assertTrue(menus.containsAll(List.of("File", "Tools", "Window", "Help")), menus.toString());
		assertTrue(window.theMainTree.getModel().getRoot() instanceof VProject);
	}

	@Test
	void aboutAndHelpOpenTheirWindows() throws Exception
	{
		// the About box is modal: open it as the menu does, on the event thread
		SwingUtilities.invokeLater(theApp::showAbout);
		theApp.showHelp();
		// Gives the event thread time to run the showAbout call queued above before the visible
		// windows are counted.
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
		// Polls up to 50 times at 100 ms, about five seconds, until a SearchInternalFrame is on
		// the desktop.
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

	/**
	 * Returns the first visible JTabbedPane in a depth-first walk, or null. A child is checked
	 * itself before its contents, and hidden children are skipped together with everything under
	 * them.
	 */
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
			// If there are several SymbolInfoInternalFrames, the last one listed is kept.
			for (JInternalFrame f : window.getJDesktopPane().getAllFrames())
			{
				if (f instanceof SymbolInfoInternalFrame)
				{
					properties = (SymbolInfoInternalFrame)f;
				}
			}
			window.fireSymbolChangedEvent(new SymbolEvent(new SymbolTreeNode(db.theCircleID, db.createStatement()), this));
			// Lets the properties frame handle the event before a tab is chosen.
			Thread.sleep(500);
			properties.setSelected(true);
			JTabbedPane tabs = shownTabs(properties.getContentPane());
			// Index 1 is the second tab.
			tabs.setSelectedIndex(1);
			assertTrue(properties.isSelected());
			assertEquals("Contents", tabs.getTitleAt(tabs.getSelectedIndex()));
		}
		finally
		{
			// The drop runs even when an assertion fails, so the next run's constructor finds no
			// leftover database.
			db.drop();
		}
	}

	/** Texts of the labels and list entries under c. */
	static List<String> texts(Component c, List<String> texts)
	{
		if (c instanceof JLabel)
		{
			texts.add(((JLabel)c).getText());
		}
		// The instanceof test comes first in the condition, so a non-list never reaches the cast
		// and runs the loop zero times. The same holds for the Container loop below.
		for (int i = 0; c instanceof JList && i < ((JList)c).getModel().getSize(); i++)
		{
			texts.add(((JList)c).getModel().getElementAt(i).toString());
		}
		for (int i = 0; c instanceof Container && i < ((Container)c).getComponentCount(); i++)
		{
			texts(((Container)c).getComponent(i), texts);
		}
		// Returns the list it was given, so a caller can pass a new list and use the result at
		// once.
		return texts;
	}

	/** Notes the names of the properties changed under c off the event thread. */
	static void listen(Component c, List<String> offEventThread)
	{
		// Records a property name only when the change fires on a thread other than the event
		// thread.
		c.addPropertyChangeListener(e -> {
			if (!SwingUtilities.isEventDispatchThread())
			{
				offEventThread.add(e.getPropertyName());
			}
		});
		// Recursing gives every component under c a listener of its own.
		for (int i = 0; c instanceof Container && i < ((Container)c).getComponentCount(); i++)
		{
			listen(((Container)c).getComponent(i), offEventThread);
		}
	}

	@Test
	void symbolPropertiesShowsEachKindOfSymbolOnTheEventThread() throws Exception
	{
		SymbolTestDatabase db = new SymbolTestDatabase("test_symbols_views");
		try
		{
			db.fillSample();
			// Category 2 is a package, so shapes gets a sub-package to list.
			db.addSymbol("shapes.round", 2, db.thePackageID);
			// A category 5 child of Circle's area() method.
			db.addSymbol("Local", 5, db.theCircleAreaID);
			VApplicationWindow window = (VApplicationWindow)theApp.getApplicationWindow();
			// the Symbol Properties frame is the only frame
			Container properties = window.getJDesktopPane().getAllFrames()[0].getContentPane();
			List<String> offEventThread = new ArrayList<String>();
			listen(properties, offEventThread);
			SymbolTreeNode root = new SymbolTreeNode(db.theRootID, db.createStatement(), null, true);
			SymbolTreeNode circleArea = (SymbolTreeNode)root.findSymbol(
				new int[] {db.thePackageID, db.theCircleFileID, db.theCircleID, db.theCircleAreaID});
			Object[][] shown = {
				// the project, its packages listed
				{root, "Project", "shapes"},
				// a package lists its packages
				{root.getChildren(2)[0], "Package", "shapes.round"},
				// a method lists its classes
				{circleArea, "Method", "Local"},
				// a method reached through a call knows its class and file
				{circleArea.getRefsFrom(1)[0], "Method", "Shape", "Shape.java"}};
			for (Object[] expected : shown)
			{
				window.fireSymbolChangedEvent(new SymbolEvent((Symbol)expected[0], this));
				// An empty task that runs only after every event queued before it, so the frame
				// has finished updating when the texts are read.
				SwingUtilities.invokeAndWait(() -> { });
				List<String> texts = texts(shownTabs(properties), new ArrayList<String>());
				for (int i = 1; i < expected.length; i++)
				{
					assertTrue(texts.contains(expected[i]), expected[i] + " in " + texts);
				}
			}
			// Over all four symbols, no property of the frame changed off the event thread.
			assertEquals(List.of(), offEventThread);
		}
		finally
		{
			db.drop();
		}
	}

	/** Right-clicks the tree's row of node as a user does. */
	static void rightClick(VApplicationWindow window, Object node)
	{
		// The node must be on a shown row. The loop compares by identity and stops at its row.
		int row = 0;
		while (window.theMainTree.getPathForRow(row).getLastPathComponent() != node)
		{
			row++;
		}
		Rectangle r = window.theMainTree.getRowBounds(row);
		// A right-button press one pixel inside the row's bounds, with click count 1 and
		// popupTrigger false.
		MouseEvent e = new MouseEvent(window.theMainTree, MouseEvent.MOUSE_PRESSED, 0,
			InputEvent.BUTTON3_DOWN_MASK, r.x + 1, r.y + 1, 1, false, MouseEvent.BUTTON3);
		// The same event goes to both handlers, called directly on the window rather than through
		// the event queue.
		window.mousePressed(e);
		window.mouseClicked(e);
	}

	@Test
	void treeMenuIsForTheNodeUnderTheMouse() throws Exception
	{
		SymbolTestDatabase db = new SymbolTestDatabase("test_symbols_popup");
		try
		{
			db.fillSample();
			theApp.startApplication();
			VApplicationWindow window = (VApplicationWindow)theApp.getApplicationWindow();
			VProject project = new VProject()
			{
				{
					// The instance initializer gives the project a file and the sample's root
					// symbol, so its tree shows symbols without parsing.
					setProjectFile("test_symbols_popup.prj");
					theSymbol = new SymbolTreeNode(db.theRootID, db.createStatement(), this, true);
				}
			};
			Object shapes = project.getChildAt(0);
			// on the event thread, as the tree is used in the program
			SwingUtilities.invokeAndWait(() -> {
				theApp.getProjectHandler().addProject(project);
				// Cleared so the assertion below passes only if the second click sets it.
				VInfo.theCurrentSymbol = null;

				// a project has the tree's own menu, not the symbol menu
				rightClick(window, project);
				// Expands the row the first click selected, so shapes gets a row of its own for
				// the second click.
				window.theMainTree.expandPath(window.theMainTree.getSelectionPath());
				rightClick(window, shapes);
			});
			// the symbol menu shown reads the symbol just clicked
			assertEquals(shapes, VInfo.theCurrentSymbol);

			// Locate in Tree of a method picked in a cross-reference graph gives the window back
			VInfo.theCurrentSymbol = new SymbolTreeNode(db.theShapeAreaID, db.createStatement()).getRefsTo(1)[0];
			window.actionPerformed(new ActionEvent(this, 0, VCommands.LOCATE_IN_TREE));
			// Polls up to about five seconds while the glass pane is up.
			for (int i = 0; i < 50 && window.getGlassPane().isVisible(); i++)
			{
				Thread.sleep(100);
			}
			assertFalse(window.getGlassPane().isVisible());
			// Symbol Properties shows the symbols before the database goes
			SwingUtilities.invokeAndWait(() -> { });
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
		// Adding a project adds one row and closing it takes exactly that row away.
		assertEquals(rows + 1, window.theMainTree.getRowCount());
		theApp.getProjectHandler().closeProject(project);
		assertEquals(rows, window.theMainTree.getRowCount());
	}
}
