/*
 * Checks EditorInternalFrame, which shows a symbol's source file with the caret on its first line
 * and turns a click in the text back into a symbol event and a status message. fill runs once: it
 * writes Circle.java to a temporary directory and adds symbol rows by hand whose line numbers
 * match that file, and drop removes the database after all tests. Recorder implements both handler
 * interfaces and keeps the symbols fired and the last status message.
 */
package com.mellabex.apps.vizualizeit.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;
import com.mellabex.apps.vizualizeit.swing.event.SymbolChangeListener;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.apps.vizualizeit.swing.tree.SymbolTreeNode;
import com.mellabex.framework.app.handler.StatusHandler;
import com.mpTOOLS.mpEDIT.TextFrame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorInternalFrameTest
{
	/**
	 * Shared by every test and created once in fill.
	 */
	static SymbolTestDatabase theDb;
	static String theFileName;
	static Symbol theArea;

	/** Records the symbol events fired and the status message. */
	static class Recorder implements SymbolChangeHandler, StatusHandler
	{
		List<Symbol> theSymbols = new ArrayList<Symbol>();
		String theMessage;

		public void addSymbolChangeListener(SymbolChangeListener listener) { }
		public void removeSymbolChangeListener(SymbolChangeListener listener) { }
		public void fireSymbolChangedEvent(SymbolEvent event) { theSymbols.add(event.getSymbol()); }
		public void setStatusMessage(String msg) { theMessage = msg; }
		public String getStatusMessage() { return theMessage; }
	}

	@BeforeAll
	static void fill(@TempDir Path dir) throws Exception
	{
		new VInfo();
		Path source = dir.resolve("Circle.java");
		Files.writeString(source, "package demo;\n\npublic class Circle\n{\n\tdouble r;\n\n"
			+ "\tdouble area()\n\t{\n\t\treturn r * r;\n\t}\n}\n");
		theFileName = source.toString();
		theDb = new SymbolTestDatabase("test_h8_editor");
		int root = theDb.addSymbol("demo", 1, 0);
		int file = theDb.addSymbol(theFileName, 4, root, 1, 11);
		int circle = theDb.addSymbol("Circle", 5, file, 3, 11);
		theDb.addSymbol("area()", 7, circle, 7, 10);
		// Goes from the file to its class (category 5) and then to the method (category 7), giving
		// area() as a tree node.
		theArea = new SymbolTreeNode(file, theDb.createStatement()).getChildren(5)[0].getChildren(7)[0];
	}

	@AfterAll
	static void drop() throws Exception
	{
		theDb.drop();
	}

	static JTextArea textArea(EditorInternalFrame editor)
	{
		// The content pane's first component is the TextFrame, and the JTextArea is its viewport's
		// view.
		return (JTextArea)((TextFrame)editor.getContentPane().getComponent(0)).getViewport().getView();
	}

	@Test
	void viewSourceShowsTheFileAtTheSymbolsFirstLine() throws Exception
	{
		EditorInternalFrame editor = new EditorInternalFrame("", new Recorder());
		editor.loadFile(theArea);

		JTextArea text = textArea(editor);
		assertEquals("View Source - " + theFileName, editor.getTitle());
		assertEquals(Files.readString(Path.of(theFileName)), text.getText());
		// area() begins on line 7
		assertEquals(6, text.getLineOfOffset(text.getCaretPosition()));
	}

	@Test
	void clickInTheSourceSelectsTheSymbolOfThatLine() throws Exception
	{
		Recorder recorder = new Recorder();
		// Also the default status handler, so the status message reaches the recorder.
		VInfo.theDefaultStatusHandler = recorder;
		EditorInternalFrame editor = new EditorInternalFrame("", recorder);
		editor.loadFile(theArea);
		JTextArea text = textArea(editor);

		// press on line 5, inside class Circle but outside area()
		Rectangle line5 = text.modelToView2D(text.getLineStartOffset(4) + 1).getBounds();
		// dispatchEvent delivers the press to the text area's listeners at once, on this thread.
		text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
			line5.x, line5.y + 1, 1, false, MouseEvent.BUTTON1));

		assertEquals(1, recorder.theSymbols.size());
		assertEquals("Circle", recorder.theSymbols.get(0).getName());
		assertEquals("Circle", recorder.getStatusMessage());
	}
}
