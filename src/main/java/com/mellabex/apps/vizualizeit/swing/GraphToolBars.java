/*
 * Holds, as a Vector with one element, a Graph toolbar group of four buttons: zoom in, zoom out,
 * close project and save project. All four send the same command string to the listener given to
 * the constructor, so a command check alone cannot tell them apart.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.framework.swing.SwingFactory;
import com.mellabex.framework.swing.toolbar.ToolBarItemGroup;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

/**
 * ToolBar groups of the graph
 */
public class GraphToolBars extends Vector
{
	private ActionListener theActionListener;

	 //constructor
	 GraphToolBars(ActionListener newActionListener)
	 {
	 	 // Must be set before the buttons are built, because each one registers it.
	 	 theActionListener = newActionListener;

		 addGraphToolBarsComponents();
	 }

	 private void addGraphToolBarsComponents()
	 {
		 JButton zoomin = SwingFactory.createToolBarButton(
		 "/images/general/ZoomIn24.gif","COMMAND","Zoom In",
		 theActionListener);
		 JButton zoomout = SwingFactory.createToolBarButton(
		 "/images/general/ZoomOut24.gif","COMMAND","Zoom Out",
		 theActionListener);
		 JButton closeproj = SwingFactory.createToolBarButton(
		 "/images/general/Close24.gif","COMMAND","Close Project",
		 theActionListener);
		 JButton saveproj = SwingFactory.createToolBarButton(
		 "/images/general/Save24.gif","COMMAND","Save Project",
		 theActionListener);

		 ToolBarItemGroup manip = new ToolBarItemGroup("Graph");
		 manip.addItem(zoomin);
		 manip.addItem(zoomout);
		 manip.addItem(closeproj);
		 manip.addItem(saveproj);

		 addElement(manip);
	 }

}
