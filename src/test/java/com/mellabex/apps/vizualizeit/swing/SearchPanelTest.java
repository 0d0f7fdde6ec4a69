/*
 * Tests the symbol search panel on a sample database filled once per class. Each test makes a
 * fresh panel rooted at the project, and find(SearchPanel, String) walks its components to type
 * the text, press the button and read the names from the result table. Because those names are
 * sorted with natural String order, the expected arrays put "/" names first, then capitalised
 * names, then lower-case ones. Other tests set the match-case, whole-word and category boxes
 * before searching, or simulate a click on a result row and check the symbol passed to the
 * handler.
 */
package com.mellabex.apps.vizualizeit.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mellabex.apps.vizualizeit.db.LiteSymbol;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;
import com.mellabex.apps.vizualizeit.swing.event.SymbolChangeListener;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchPanelTest
{
	static SymbolTestDatabase theDb;

	@BeforeAll
	static void fill() throws Exception
	{
		theDb = new SymbolTestDatabase("test_symbols_search");
		theDb.fillSample();
	}

	@AfterAll
	static void drop() throws Exception
	{
		theDb.drop();
	}

	/**
	 * A new panel per test, so options set by one test never reach another.
	 */
	static SearchPanel panel() throws Exception
	{
		return new SearchPanel(new SymbolTreeNode(theDb.theRootID, theDb.createStatement(), null, true));
	}

	/**
	 * Depth-first search that checks each child before descending into it and returns the first
	 * component of the given type, or null if there is none; callers get whichever JTextField,
	 * JButton or JTable comes first in that order.
	 */
	static Component find(Container c, Class type)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
			{
				return child;
			}
			// Only containers are searched further; any other component ends this branch.
			Component found = child instanceof Container ? find((Container)child, type) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** Types the text, presses Find and returns the names found, sorted. */
	static String[] find(SearchPanel panel, String text)
	{
		((JTextField)find(panel, JTextField.class)).setText(text);
		((JButton)find(panel, JButton.class)).doClick();
		// The table's own row order is left alone; only the copied names are sorted.
		TableModel model = ((JTable)find(panel, JTable.class)).getModel();
		String[] names = new String[model.getRowCount()];
		for (int i = 0; i < names.length; i++)
		{
			// Column 0 holds the symbol itself, read here as a LiteSymbol.
			names[i] = ((LiteSymbol)model.getValueAt(i, 0)).getName();
		}
		// Natural String order puts '/' before 'S' and 'S' before 's', so "/src/..." sorts ahead
		// of "Shape", which sorts ahead of "shapes".
		java.util.Arrays.sort(names);
		return names;
	}

	@Test
	void findIgnoresCaseAndMatchesPartOfNames() throws Exception
	{
		// By default the search ignores case and matches any part of a name, so "SHAPE" finds both
		// file paths, the class and the package.
		assertArrayEquals(new String[] {"/src/shapes/Circle.java", "/src/shapes/Shape.java", "Shape", "shapes"},
			find(panel(), "SHAPE"));
	}

	@Test
	void matchCase() throws Exception
	{
		SearchPanel panel = panel();
		// With match case on, "shapes" and Circle.java drop out, since only the exact "Shape" is
		// found.
		panel.theMatchCase.setSelected(true);
		assertArrayEquals(new String[] {"/src/shapes/Shape.java", "Shape"}, find(panel, "Shape"));
	}

	@Test
	void wholeWordMatchesWholeNamesOnly() throws Exception
	{
		SearchPanel panel = panel();
		// With whole word on, only a name equal to the word matches, while case is still ignored,
		// so "shape" finds the class "Shape" but not the package "shapes".
		panel.theWholeWord.setSelected(true);
		assertArrayEquals(new String[] {"Shape"}, find(panel, "shape"));
	}

	@Test
	void categoryBoxesLimitTheSearch() throws Exception
	{
		SearchPanel panel = panel();
		// Checking category boxes limits the results to those categories, here packages and
		// classes.
		panel.theCats[0].setSelected(true); // Package
		panel.theCats[2].setSelected(true); // Class
		assertArrayEquals(new String[] {"Shape", "shapes"}, find(panel, "shape"));
		// Column 1 holds the category name; row 1 is read in the table's own order, not the sorted
		// one.
		assertEquals("Package", ((JTable)find(panel, JTable.class)).getModel().getValueAt(1, 1));
	}

	@Test
	void clickOnAResultSelectsThatSymbol() throws Exception
	{
		SearchPanel panel = panel();
		// A one-element array so the anonymous handler can store the symbol it is given.
		Symbol[] selected = new Symbol[1];
		panel.setSymbolChangeHandler(new SymbolChangeHandler()
		{
			public void addSymbolChangeListener(SymbolChangeListener listener)
			{
			}

			public void removeSymbolChangeListener(SymbolChangeListener listener)
			{
			}

			public void fireSymbolChangedEvent(SymbolEvent event)
			{
				// Only the symbol from the most recent event is kept.
				selected[0] = event.getSymbol();
			}
		});
		// Only methods are searched, so "draw" finds the single method draw(Graphics).
		panel.theCats[4].setSelected(true); // Method
		assertArrayEquals(new String[] {"draw(Graphics)"}, find(panel, "draw"));

		// The press lands one pixel inside the first result cell.
		Rectangle r = ((JTable)find(panel, JTable.class)).getCellRect(0, 0, true);
		MouseEvent e = new MouseEvent(((JTable)find(panel, JTable.class)), MouseEvent.MOUSE_PRESSED, 0,
			InputEvent.BUTTON1_DOWN_MASK, r.x + 1, r.y + 1, 1, false, MouseEvent.BUTTON1);
		// The same event goes to mousePressed and then to mouseClicked, as for a real click.
		panel.mousePressed(e);
		panel.mouseClicked(e);
		assertEquals(theDb.theShapeDrawID, selected[0].getID());
		// The selected method comes with its parent class attached.
		assertEquals(theDb.theShapeID, selected[0].getParentSymbol().getID());
	}
}
