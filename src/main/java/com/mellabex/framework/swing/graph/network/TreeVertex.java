/*
 * Represents one labelled box in a zoomable graph view, positioned by the inherited point in
 * unzoomed coordinates. setLabel truncates and measures the text, and paint works out the zoomed
 * box, its ellipsis dashes and its expand icons, then draws them. The mapped network node must be
 * set before paint, because paint reads the expand flags and the used state from that node rather
 * than from this vertex's own fields. paint stores the box and icon shapes, and getSelectionType
 * and getBounds2D read them back, so hit tests reflect only the last paint.
 */
package com.mellabex.framework.swing.graph.network;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class TreeVertex extends Point2D.Float implements Serializable {
    
    String label="";        // Label for this vertex.
    Color  color;           // Color and background.
    Color  background;
    
    boolean highlighted=false;       // Highlight flag.
    Color   highlightColor;          // Highlight colors.
    Color   highlightBackground;
    Color   graphExpandIconsColor;                  // Expand button colors.
    boolean ellipsis=false;          // Ellipsis flag.
    /**
     * Unzoomed label size from setLabel; paint measures again with the zoomed font and does not
     * read these.
     */
    float   width, height;           // Label size.
    boolean hasMoreParents=false;  // Parents-children flags.
    boolean hasMoreChildren=false;
    
    /**
     * Set to true by both parent-flag accessors but not by the child-flag ones; paint greys out by
     * the mapped node's used state instead.
     */
    boolean used=false;              // Used flag.
    ControllerNode  mappedNetworkNode=null;  // Mapped network node.
    
    GeneralPath ellipshape=new GeneralPath();  // Box decorations.
    float labelX, labelY;                      // Label coordinates.
    /**
     * Zoomed box from the last paint; stays null until the first paint.
     */
    Rectangle2D.Float bounds=null;                   // Box bounds.
    
    /**
     * Icon shapes are kept after paint so getSelectionType can test clicks against where they were
     * last drawn.
     */
    GeneralPath parentsIcon=null;            // Icons.
    GeneralPath childrenIcon=null;
    
    GraphPreferences gp; // Global preferences.
    /**
     * Fixed at construction; every coordinate paint produces is multiplied by it.
     */
    float zoomLevel;     // Zoom level.
    
    public static ThreadGroup threadGroup=new ThreadGroup("Vetrices");
    Font graphFont;      // Label font.
    Thread t;
    
    public static final int NO_SELECTION=0;
    public static final int MAIN_SELECTION=1;
    public static final int PARENTS_SELECTION=2;
    public static final int CHILDREN_SELECTION=3;
    
    TreeVertex(float xIn, float yIn, String titleIn,
    GraphPreferences gpIn, float zoomLevelIn,Graphics g) {
        super(xIn, yIn);
        gp=gpIn;
        color=gp.graphColor;
        background=gp.graphBackground;
        highlightColor=gp.graphHighlightColor;
        highlightBackground=gp.graphHighlightBackground;
        graphExpandIconsColor=gp.graphExpandIconsColor;
        graphFont=gp.graphFont;
        
        // Measured with the unzoomed preference font, so width and height describe the label at
        // zoom 1.
        setLabel(titleIn,g);
        highlighted=false;
        zoomLevel=zoomLevelIn;
    }
    
    TreeVertex(float xIn, float yIn,GraphPreferences gpIn,
    float zoomLevelIn, Graphics g) {
        this(xIn,yIn,"",gpIn,zoomLevelIn,g);
    }
    
    // Set / get parents and children flags.
    void setHasMoreParents(boolean b) {
        used=true;
        hasMoreParents=b;
    }
    boolean getHasMoreParents() {
        used=true;
        return hasMoreParents;
    }
    void setHasMoreChildren(boolean b) {
        hasMoreChildren=b;
    }
    boolean getHasMoreChildren() {
        return hasMoreChildren;
    }
    // Set vertex label.
    void setLabel(String newLabel,Graphics g){
        ellipsis=false;
        // Make sure label is no longer than the set limit. Add an ellipsis if it is.
        label= new String(newLabel);
        // Texts longer than the limit keep one character fewer than the limit, leaving room for
        // the ellipsis. With a limit of 10, a 15-character label becomes 9 characters plus the
        // dots.
        if(label.length()>gp.maxGraphLabelLength){
            label=label.substring(0, gp.maxGraphLabelLength-1);
            ellipsis=true;
        }
        
        FontMetrics fm = g.getFontMetrics(gp.graphFont);
        int strWidth = fm.stringWidth(label);
        width = strWidth;
        height = fm.getHeight();
    }
    // Get vertex label.
    String getLabel() {
        return label;
    }
    // Set vertex color.
    void setColor(Color newColor) {
        color=newColor;
    }
    // Get vertex color.
    Color getColor() {
        return color;
    }
    // Set vertex background color.
    void setBackground(Color newBackground) {
        background=newBackground;
    }
    // Get vertex background color.
    Color getBackground() {
        return background;
    }
    void highlight() {
        highlighted=true;
    }
    void highlight(Color newColor) {
        highlight();
        highlightColor=newColor;
    }
    void highlight(Color newColor,Color newBackground) {
        highlight(newColor);
        highlightBackground=newBackground;
    }
    void unhighlight() {
        highlighted=false;
    }
    // Map vertex to a network node.
    void mapToNetworkNode(ControllerNode newMapping) {
        mappedNetworkNode=newMapping;
    }
    // Get mapped network node.
    ControllerNode toNetworkNode() {
        return mappedNetworkNode;
    }
    // Get label bounding box.
    Rectangle2D.Float getBounds2D() {
        // Before the first paint this returns an empty rectangle at the origin rather than null.
        if(bounds==null)
            return new Rectangle2D.Float(0,0,0,0);
        return bounds;
    }
    // Check where a given mouse click came from.
    int getSelectionType(int x, int y) {
        // The main box is tested first, then the parents icon, then the children icon, so the box
        // wins where shapes overlap. Icons are hit-tested by their integer bounding rectangles,
        // and x and y must be in zoomed coordinates.
        if(bounds!=null && bounds.contains(x,y))
            return MAIN_SELECTION;
        if(parentsIcon!=null && parentsIcon.getBounds().contains(x,y))
            return PARENTS_SELECTION;
        if(childrenIcon!=null && childrenIcon.getBounds().contains(x,y))
            return CHILDREN_SELECTION;
        return NO_SELECTION;
    }
   
    // Paint the vertex.
    void paint(Graphics2D g) {
        
        AffineTransform  at=new AffineTransform();
        at.scale(zoomLevel,zoomLevel);
        graphFont=graphFont.deriveFont(at);
        g.setFont(graphFont);
        FontMetrics fm = g.getFontMetrics(graphFont);
        // Width is measured on the trimmed label, but the untrimmed label is drawn below.
        int strWidth = fm.stringWidth(label.trim());
        int strHeight = fm.getHeight();
        
        // Account for ellipsis width.
        if(ellipsis)
            strWidth+=8;
        
        // Calculate bounding box and label location.
        bounds=new Rectangle2D.Float((float)(getX()*zoomLevel),
                        (float)(getY()*zoomLevel - strHeight/2),
                                  strWidth+6,strHeight+3);
        // Position and padding are both scaled. With x=10, y=20, zoom 2, width 40 and height 15,
        // the box starts at (20, 33) with size 46 by 18, since 15/2 is integer division giving 7,
        // and the label x is (10+3)*2 = 26.
        labelX=(float)(getX()+3.0)*zoomLevel;
        labelY=(float)(getY()*zoomLevel- strHeight/2 + fm.getAscent());
        
        // Draw the ellipsis if necessary.
        if(ellipsis){
            // Three one-pixel dashes are drawn 3, 6 and 9 pixels left of the box's right edge, one
            // pixel above the baseline, inside the 8 extra pixels reserved above.
            ellipshape.reset();
            ellipshape.moveTo((float)(bounds.getX()+
                                  bounds.getWidth())-3,labelY-1);
            ellipshape.lineTo((float)(bounds.getX()+
                                  bounds.getWidth())-4,labelY-1);
            ellipshape.moveTo((float)(bounds.getX()+
                                  bounds.getWidth())-6,labelY-1);
            ellipshape.lineTo((float)(bounds.getX()+
                                  bounds.getWidth())-7,labelY-1);
            ellipshape.moveTo((float)(bounds.getX()+
                                  bounds.getWidth())-9,labelY-1);
            ellipshape.lineTo((float)(bounds.getX()+
                                  bounds.getWidth())-10,labelY-1);
        }
        
        // Draw parents expand icon if necessary.
        if( toNetworkNode().getHasMoreParents() ) {
            g.setColor(graphExpandIconsColor);
            parentsIcon = Icons.getParentsIcon();
            AffineTransform  at_icon=new AffineTransform();
            at_icon.scale(zoomLevel,zoomLevel);
            // The icon is scaled before it is translated, so the offset computed from the zoomed
            // bounds is not scaled a second time. It is left-aligned with the box, with its bottom
            // 3 pixels above the box's top.
            parentsIcon.transform(at_icon);
            float a=(float) bounds.getX();
            float b=(float) (bounds.getY()-(parentsIcon.getBounds().getHeight()+3));
            AffineTransform at2 = new AffineTransform();
            at2.translate(a,b);
            parentsIcon.transform(at2);
            g.draw(parentsIcon);
            g.fill(parentsIcon);
        }
        // Draw children expand icon if necessary.
        if(toNetworkNode().getHasMoreChildren()) {
            g.setColor(graphExpandIconsColor);
            childrenIcon = Icons.getChildrenIcon();
            AffineTransform  at_icon=new AffineTransform();
            at_icon.scale(zoomLevel,zoomLevel);
            childrenIcon.transform(at_icon);
            // The children icon is right-aligned: its right edge meets the box's right edge.
            float a=(float) (bounds.getX()+bounds.getWidth()-childrenIcon.getBounds().getWidth());
            float b=(float) (bounds.getY()-(childrenIcon.getBounds().getHeight()+3));
            AffineTransform at2 = new AffineTransform();
            at2.translate(a,b);
            childrenIcon.transform(at2);
            g.draw(childrenIcon);
            g.fill(childrenIcon);
        }
        
        // Highlight selected nodes.
        if(highlighted)
            g.setColor(highlightBackground);
        else {
            if(toNetworkNode().getUsed()) {
                g.setColor(background);
            } else { // Grey-out unused Node.
                // Light grey fill marks a node whose mapped network node reports it unused;
                // highlighting takes precedence over this.
                g.setColor(new Color(.85f,.85f,.85f));
            }
        }
        g.setStroke(GraphPreferences.graphPen);
        // The fill comes before the outline and text so the box does not cover them.
        g.fill(bounds);
        if(highlighted)
            g.setColor(highlightColor);
        else
            g.setColor(color);
        g.draw(bounds);
        g.drawString(label,(int)labelX,(int)labelY);
        
        // Draw the ellipsis if we need to.
        if(ellipsis)
            g.draw(ellipshape);
    }
    
    void forcePaint(NetworkGraph canvas) {
        // Draws straight onto the canvas outside Swing's repaint cycle and disposes the graphics
        // context it obtained here.
        Graphics2D gc = (Graphics2D) canvas.getGraphics();
        paint(gc);
        gc.dispose();
    }
}
