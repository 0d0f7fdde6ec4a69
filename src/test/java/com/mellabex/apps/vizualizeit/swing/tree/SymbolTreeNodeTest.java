/*
 * Tests SymbolTreeNode on a sample database filled once per class: children grouped by category,
 * finding a symbol by its path of IDs, line numbers, references in both directions, and the
 * category order CatComp gives.
 */
package com.mellabex.apps.vizualizeit.swing.tree;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;

import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SymbolTreeNodeTest
{
	static SymbolTestDatabase theDb;

	@BeforeAll
	static void fill() throws Exception
	{
		theDb = new SymbolTestDatabase("test_symbols_tree");
		theDb.fillSample();
	}

	@AfterAll
	static void drop() throws Exception
	{
		theDb.drop();
	}

	/**
	 * Maps symbols to their names, in order, for array comparison.
	 */
	static String[] names(Symbol[] symbols)
	{
		return Arrays.stream(symbols).map(Symbol::getName).toArray(String[]::new);
	}

	@Test
	void childrenAreGroupedByCategory() throws Exception
	{
		SymbolTreeNode root = new SymbolTreeNode(theDb.theRootID, theDb.createStatement(), null, true);
		// The project has two children: the package first, then the file Main.java.
		assertEquals(2, root.getChildCount());
		assertEquals("shapes", root.getSymbolAt(0).getName());
		assertEquals("/src/Main.java", root.getSymbolAt(1).getName());
		// The root has no children in category 5.
		assertFalse(root.hasChildren(5));

		// The first category 4 child of the package is its Shape.java file.
		Symbol file = root.getSymbolAt(0).getChildren(4)[0];
		assertEquals("/src/shapes/Shape.java", file.getName());
		// Inside the file, the class is in category 5 and the interface in category 6.
		assertArrayEquals(new String[] {"Shape"}, names(file.getChildren(5)));
		assertArrayEquals(new String[] {"Drawable"}, names(file.getChildren(6)));
		// the category 8 child is never shown
		assertArrayEquals(new String[] {"area()", "draw(Graphics)"},
			names(file.getChildren(5)[0].getChildren(7)));
		// The count is 2, matching the two methods, because the category 8 child is not counted.
		assertEquals(2, file.getChildren(5)[0].getChildCount());
	}

	@Test
	void lineNumbersAndFileOfAMethod() throws Exception
	{
		SymbolTreeNode root = new SymbolTreeNode(theDb.theRootID, theDb.createStatement(), null, true);
		// The path runs from the root's child down to the method: package, file, class, method.
		Symbol draw = root.findSymbol(new int[] {theDb.thePackageID, theDb.theShapeFileID,
			theDb.theShapeID, theDb.theShapeDrawID});
		assertEquals(9, draw.getBeginLineNo());
		assertEquals(12, draw.getEndLineNo());
		assertEquals(theDb.theShapeFileID, draw.getParentFileSymbol().getID());
	}

	@Test
	void refsToAndFrom() throws Exception
	{
		SymbolTreeNode shapeArea = new SymbolTreeNode(theDb.theShapeAreaID, theDb.createStatement());
		SymbolTreeNode circleArea = new SymbolTreeNode(theDb.theCircleAreaID, theDb.createStatement());
		SymbolTreeNode shape = new SymbolTreeNode(theDb.theShapeID, theDb.createStatement());
		SymbolTreeNode circle = new SymbolTreeNode(theDb.theCircleID, theDb.createStatement());

		// Shape's area() is referenced only from Circle's area().
		assertArrayEquals(new int[] {theDb.theCircleAreaID},
			Arrays.stream(shapeArea.getRefsTo(1)).mapToInt(Symbol::getID).toArray());
		// the call out of the project comes last
		assertArrayEquals(new String[] {"area()", "Math.sqrt(double)"}, names(circleArea.getRefsFrom(1)));
		// Circle's area() references Shape's area() first.
		assertEquals(theDb.theShapeAreaID, circleArea.getRefsFrom(1)[0].getID());
		// a method reached through a call knows its file
		assertEquals(theDb.theShapeFileID, circleArea.getRefsFrom(1)[0].getParentFileSymbol().getID());
		// Circle refers to Shape in category 3, and Shape refers to Circle in category 2.
		assertArrayEquals(new String[] {"Circle"}, names(shape.getRefsFrom(3)));
		assertArrayEquals(new String[] {"Shape"}, names(circle.getRefs(2)));
		// Nothing refers to Circle in category 1.
		assertEquals(0, circle.getRefsTo(1).length);
	}

	@Test
	void categoryZeroSortsLast()
	{
		// m comes before b in the array, yet b must come first; Arrays.sort on objects is stable,
		// so the comparator itself orders these two names.
		RefSymbol[] symbols = {new RefSymbol("a", 0), new RefSymbol("m", 7),
			new RefSymbol("b", 7), new RefSymbol("z", 5)};
		Arrays.sort(symbols, new CatComp());
		// Categories sort in ascending order except 0, which goes last: 5, then 7, then 0.
		assertArrayEquals(new String[] {"z", "b", "m", "a"}, names(symbols));
	}
}
