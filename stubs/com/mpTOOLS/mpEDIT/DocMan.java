/*
 * Stand-in for DocMan of mpEDIT (package com.mpTOOLS.mpEDIT), the outside
 * text editor that VizualizeIt's View Source embeds; only the members
 * VizualizeIt calls.
 */
package com.mpTOOLS.mpEDIT;

import java.awt.Dimension;
import java.awt.Point;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.JTextArea;

/**
 * Manages a document: makes the frame that shows it and loads files into it.
 */
public class DocMan
{
	/**
	 * Makes a frame for the document at the given place and size.
	 */
	public TextFrame newFrame(Point location, Dimension size)
	{
		TextFrame frame = new TextFrame();
		frame.setBounds(location.x, location.y, size.width, size.height);
		return frame;
	}

	/**
	 * Loads the file into the frame, the caret on its first line.
	 */
	public void openDoc(TextFrame frame, String fileName)
	{
		try (Reader in = new FileReader(fileName))
		{
			((JTextArea)frame.getViewport().getView()).read(in, fileName);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
