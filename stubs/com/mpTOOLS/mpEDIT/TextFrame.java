/*
 * Stand-in for TextFrame of mpEDIT (package com.mpTOOLS.mpEDIT), the outside
 * text editor that VizualizeIt's View Source embeds; only the members
 * VizualizeIt calls.
 */
package com.mpTOOLS.mpEDIT;

import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Shows a document in a scrolling text area and moves its caret by line
 * (lines count from 1). Key and mouse listeners and drops given to the frame
 * reach the text it shows.
 */
public class TextFrame extends JScrollPane
{
	private JTextArea theTextArea = new JTextArea();

	public TextFrame()
	{
		setViewportView(theTextArea);
		// no drop target of its own: drops over the text go to the frame's
		theTextArea.setDropTarget(null);
	}

	public void addKeyListener(KeyListener l)
	{
		theTextArea.addKeyListener(l);
	}

	public void addMouseListener(MouseListener l)
	{
		theTextArea.addMouseListener(l);
	}

	/**
	 * Moves the caret to the start of the line and scrolls the line into view.
	 */
	public void setLineNo(int lineNo)
	{
		try
		{
			theTextArea.setCaretPosition(theTextArea.getLineStartOffset(lineNo - 1));
			// lay out the new text (also before the frame is shown) so the line has a place to scroll to
			doLayout();
			getViewport().doLayout();
			Rectangle r = theTextArea.modelToView2D(theTextArea.getCaretPosition()).getBounds();
			r.height = Math.max(r.height, getViewport().getHeight());
			theTextArea.scrollRectToVisible(r);
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The line of the caret.
	 */
	public int getLineNo()
	{
		try
		{
			return theTextArea.getLineOfOffset(theTextArea.getCaretPosition()) + 1;
		}
		catch (BadLocationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
