/*
 * Checks that SymbolMapper returns the innermost symbol whose line range holds a given line of
 * Shape.java, falling back to the file between symbols.
 */
package com.mellabex.apps.vizualizeit.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;
import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SymbolMapperTest
{
	static SymbolTestDatabase theDb;

	@BeforeAll
	static void fill() throws Exception
	{
		theDb = new SymbolTestDatabase("test_h8_mapper");
		theDb.fillSample();
	}

	@AfterAll
	static void drop() throws Exception
	{
		theDb.drop();
	}

	@Test
	void innermostSymbolOfALine() throws Exception
	{
		// Shape.java 1-20: class Shape 3-16 with area() 5-7, draw(Graphics) 9-12; interface Drawable 18-20
		SymbolMapper mapper = new SymbolMapper();
		// The mapper reads the symbols of this file, laid out as the comment above describes.
		mapper.setFile(new SymbolTreeNode(theDb.theShapeFileID, theDb.createStatement()));

		assertEquals(theDb.theShapeAreaID, mapper.getSymbol(6).getID());
		assertEquals(theDb.theShapeDrawID, mapper.getSymbol(10).getID());
		assertEquals(theDb.theShapeID, mapper.getSymbol(14).getID());
		assertEquals(theDb.theDrawableID, mapper.getSymbol(19).getID());
		assertEquals(theDb.theShapeFileID, mapper.getSymbol(17).getID());
	}
}
