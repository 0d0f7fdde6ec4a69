package com.mellabex.framework.swing.graph.network;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * This class's main purpose is to create icons.
 * Icons in this class are just polygons. We don't
 * use icon object since they are apps specfic and
 * not tree specific.
 */

public class Icons {

  /** Pull out an icon for an expanded parents nodes. */
  public static GeneralPath parentsIcon = null;

  /** Pull out an icon for an expanded children nodes. */
  public static GeneralPath childrenIcon = null;

  public static GeneralPath getParentsIcon() {
    // Built lazily on the first request and then cached in the public static field.
    if (parentsIcon == null) {
      createParentsIcon();
    }

    // A clone is returned so callers can transform their copy without altering the cached shape.
    return (GeneralPath)parentsIcon.clone();
  }

  public static GeneralPath getChildrenIcon() {
    if (childrenIcon == null) {
      createChildrenIcon();
    }

    return (GeneralPath)childrenIcon.clone();
  }

  static void createParentsIcon() {
    // The icon is 16 by 8: an arrow pointing right from x 0 to 8 along y 4, with an 8 by 8 box on
    // the right. The children icon mirrors this, with the box on the left.
    Line2D.Double line        = new Line2D.Double(0, 4, 8, 4);
    Line2D.Double arrowHeadTop    = new Line2D.Double(4, 0, 8, 4);
    Line2D.Double arrowHeadBottom = new Line2D.Double(8, 4, 4, 8);
    Rectangle2D.Double box    = new Rectangle2D.Double(8, 0, 8, 8);

    parentsIcon = new GeneralPath();

    // Passing false keeps each piece as a separate subpath instead of joining it to the previous
    // one.
    parentsIcon.append(line, false);
    parentsIcon.append(arrowHeadTop, false);
    parentsIcon.append(arrowHeadBottom, false);
    parentsIcon.append(box, false);
  }

  static void createChildrenIcon() {
    Rectangle2D.Double box = new Rectangle2D.Double(0, 0, 8, 8);
    Line2D.Double line = new Line2D.Double(8, 4, 16, 4);
    Line2D.Double arrowHeadTop = new Line2D.Double(12, 0, 16, 4);
    Line2D.Double arrowHeadBottom = new Line2D.Double(16, 4, 12, 8);

    childrenIcon = new GeneralPath();

    childrenIcon.append(line, false);
    childrenIcon.append(arrowHeadTop, false);
    childrenIcon.append(arrowHeadBottom, false);
    childrenIcon.append(box, false);
  }
}
