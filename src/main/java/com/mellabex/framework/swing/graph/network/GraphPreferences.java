package com.mellabex.framework.swing.graph.network;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Observable;

/**
 * This class contians tree variabes that can be set by the user for preferences.  
 */
public class GraphPreferences extends Observable	implements Serializable {
  
  /** Font used for the graph labels. */
  public Font graphFont = new Font("monospaced", Font.PLAIN, 12);

  /** General pen for all drawing shapes. */
  public static final BasicStroke graphPen = new BasicStroke( 1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

  /** Pen used to draw the lines connecting boxes. */
  public static final BasicStroke graphLinePen = new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

  // Spacing between the boxes for the tree/graph
  public int maxGraphLabelLength = 1 * 100;

  /**
   * Evaluated once when the object is built, using the field declared above it: 10 * 100 + 20 =
   * 1020. Changing maxGraphLabelLength later does not update this.
   */
  public float graphXSpacing = 10 * maxGraphLabelLength + 20;

  public float graphYSpacing = 25;

  // Colors for difference aspects of the graph

  /** Color used to paint the background of the page. */
  public Color graphPage = Color.white;

  /** Line color used for boxes. */
  public Color graphColor = Color.black;

  /** Background color used for boxes. */
  public Color graphBackground = Color.white;

  /** Line color use for highlight boxes. */
  public Color graphHighlightColor = Color.red;

  /** Background color use for highlight boxes. */
  public Color graphHighlightBackground = Color.pink;

  /** Color used for drawing the interconnecting lines. */
  public Color graphLineColor = Color.black;

  /** Color used for drawing the children edges on the boxes. */
  public Color graphChildEdgeColor = Color.red;

  /** Color used for drawing the parents edges on the boxes. */
  public Color graphParentEdgeColor = Color.blue;

  /** Color used for drawing expand icons. */
  public Color graphExpandIconsColor = Color.red;

  /** Tells if orthogonal graph will be used. */
  public boolean graphOrthogonal = true;


  /**
   *  By default use the simple network layout.
   */
  public static boolean NetworkLayout = true;

  /** Notify watchers of a value change. */
  public void notifyWatchers() {
    // Observable only notifies observers after setChanged, so this call must come before
    // notifyObservers.
    setChanged();
	  notifyObservers();
    clearChanged();
  }
}
