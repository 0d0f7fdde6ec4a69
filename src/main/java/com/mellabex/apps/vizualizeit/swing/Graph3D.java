/*
 * Draws a Tree3D of cross-reference symbols as a 3D picture and lets the mouse rotate, zoom and
 * pan it. setRoot builds the tree and resets the view. Each paint then rebuilds the tree's matrix
 * from the bounding-box centre, the rotation held in amat, the scale and the screen centre. The
 * mouse handlers change amat, scale or the centre according to the operation chosen with
 * setClickOperation. A single left click reports a newly picked symbol to the SymbolChangeHandler.
 * getChildren answers which symbols count as a symbol's children, in the containment view or the
 * reference view.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.graph.Tree3D;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.framework.swing.graph.network.Matrix3D;
import com.mellabex.framework.swing.graph.network.Node;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class Graph3D extends javax.swing.JPanel implements 
    Graph,
    java.awt.event.KeyListener,
    java.awt.event.MouseListener,
    java.awt.event.MouseMotionListener
{
    /**
     * Fit factor set by calcXFac: 0.7 times the smaller of the available width or height divided
     * by the tree's largest extent.
     */
    float xfac;
    /**
     * Rotation built up so far; every view change and rotating drag multiplies into it.
     */
    Matrix3D amat;
    /**
     * Scratch matrix for one step's rotation, reset with unit() before each use and then
     * multiplied into amat.
     */
    Matrix3D tmat;
    float rotx, roty, rotz;
    float scale;

    public Tree3D tree;
    protected XRefSymbol theCurrentSymbol = null;
    protected SymbolChangeHandler theSCH = null;
    protected javax.swing.JViewport theViewport = null;
    static Color gr[];
    /**
     * Last mouse position, set on press and after each drag event, so drag deltas are measured per
     * event rather than from the press point.
     */
    int prevx = 0;
    int prevy = 0;
    XRefSymbol theRoot;
    /**
     * paint draws nothing until a root has been set.
     */
    boolean theRootSet;

    /**
     * When true, the next paint centres and sizes the tree to fit before drawing; setRoot sets it
     * again.
     */
    boolean theFirstTime = true;
    int theCurrentOp = Graph.DEFAULT_OPERATION;

    int theCenterX = 0;
    int theCenterY = 0;

    // The tree laid out: containment, or references taken as Graph2D takes them
    protected int theView = Graph2D.CONTAINMENT_VIEW;
    /**
     * Used only by getChildren, and only in XREF_VIEW.
     */
    protected int theRefType = 1;
    protected int theDirection = Graph2D.RIGHT;

    public Graph3D() {
        theRootSet = false;
        init();
    }

    /**
     * The field initialisers have already run, so theView is still CONTAINMENT_VIEW and this tree
     * is always a containment tree.
     */
    public Graph3D(XRefSymbol newRoot) {
        theRoot = newRoot;
        init();
        theRootSet = true;
        tree = new Tree3D(theRoot, this, theView == Graph2D.CONTAINMENT_VIEW);
    }

    private void init() {
        amat = new Matrix3D();
        tmat = new Matrix3D();
        this.addKeyListener(this);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        rotz = 0.0f;
        roty = 0.0f;
        rotx = 0.0f;

        Node.setJComponent(this);
        // Registering with the shared ToolTipManager is what makes Swing call
        // getToolTipText(MouseEvent) below.
        javax.swing.ToolTipManager.sharedInstance().registerComponent(this);        
    }

    /**
     * Uses the current theView, so setReferences must be called before setRoot to take effect. The
     * scale of 1.0 set here is replaced on the next paint, because theFirstTime makes paint call
     * sizeToFit.
     */
    public void setRoot(XRefSymbol newRoot) {
        theRoot = newRoot;
        tree = new Tree3D(theRoot, this, theView == Graph2D.CONTAINMENT_VIEW);
        theFirstTime = true;
        theRootSet = true;
        rotz = 0.0f;
        roty = 0.0f;
        rotx = 0.0f;
        scale = 1.0f;
        // The viewport is captured only here; inside a JScrollPane the panel's parent is the
        // JViewport.
        Container par = getParent();
        if (par instanceof javax.swing.JViewport) {
            theViewport = (javax.swing.JViewport)par;
            theViewport.revalidate();
        }
        packTree();
    }

    public void setSymbolChangeHandler(SymbolChangeHandler newSCH) {
        theSCH = newSCH;
    }

    /**
     * Lays out the references of the given type instead of the containment
     * tree, in the given direction (Graph2D.RIGHT or LEFT).
     */
    public void setReferences(int newType, int newDir) {
        theView = Graph2D.XREF_VIEW;
        theRefType = newType;
        theDirection = newDir;
    }

    /**
     * The children of a symbol in this graph: the symbols it contains, or
     * what it uses and then what uses it (swapped to the LEFT).
     */
    public XRefSymbol[] getChildren(XRefSymbol parent) {
        if (theView == Graph2D.CONTAINMENT_VIEW) {
            XRefSymbol retval[] = new XRefSymbol[parent.getChildCount()];
            for (int i = 0; i < retval.length; i++)
                retval[i] = parent.getSymbolAt(i);
            return retval;
        }
        XRefSymbol from[] = (theDirection == Graph2D.RIGHT) ?
            parent.getRefsFrom(theRefType) : parent.getRefsTo(theRefType);
        XRefSymbol to[] = (theDirection == Graph2D.RIGHT) ?
            parent.getRefsTo(theRefType) : parent.getRefsFrom(theRefType);
        XRefSymbol retval[] = new XRefSymbol[from.length + to.length];
        System.arraycopy(from, 0, retval, 0, from.length);
        System.arraycopy(to, 0, retval, from.length, to.length);
        return retval;
    }

    /**
     * findBB must run first because the extents read below come from it. Example: extents 10, 40
     * and 20 give 40; a viewport of 400x300 gives f1 = 10 and f2 = 7.5, so xfac = 0.7 * 7.5 =
     * 5.25.
     */
    protected void calcXFac() {
        tree.findBB();
        float xw, yw, zw, f1, f2;
        xw = tree.xmax - tree.xmin;
        yw = tree.ymax - tree.ymin;
        zw = tree.zmax - tree.zmin;
        if (yw > xw) {
            xw = yw;
        }

        if (zw > xw)
            xw = zw;

        // Uses the viewport's visible size when a viewport is known, otherwise the panel's own
        // size.
        if (theViewport != null) {
            f1 = theViewport.getSize().width / xw;
            f2 = theViewport.getSize().height / xw;
            xfac = 0.7f*(f1 < f2 ? f1 : f2)*1.0f;
        }
        else {
            f1 = getSize().width / xw;
            f2 = getSize().height / xw;
            xfac = 0.7f*(f1 < f2 ? f1 : f2)*1.0f;
        }
    }
    
    public void packTree() {
        calcXFac();
        repaint();
    }

    public void setClickOperation(int newOp) {
        theCurrentOp = newOp;
    }

    /**
     * Returns an empty string both when no root has been loaded and when no node is under the
     * pointer.
     */
    public String getToolTipText(java.awt.event.MouseEvent e) {
        //
        //We may get called before the tree has been instantiated.
        //
        if ( tree == null )
            return "";

        Object retval = tree.getNodeAt(e.getX(), e.getY());
        if (retval == null)
            return "";

        return retval.toString();
    }

    /**
     * Every case first resets amat, so any rotation from dragging is dropped and a fixed
     * orientation is used. FRONT is the plain identity. An unknown value changes nothing and does
     * not repaint.
     */
    public void view(int toView) {
        switch(toView) {
        case Graph.TOP: 
            // top
            amat.unit();
            tmat.unit();
            tmat.xrot(-90.0);
            amat.mult(tmat);
            repaint();
            break;
        case Graph.LEFT: 
            // left
            amat.unit();
            tmat.unit();
            tmat.yrot(90.0);
            amat.mult(tmat);
            repaint();
            break;
        case Graph.RIGHT: 
            // right
            amat.unit();
            tmat.unit();
            tmat.yrot(-90.0);
            amat.mult(tmat);
            repaint();
            break;
        case Graph.BOTTOM: 
            // bottom
            amat.unit();
            tmat.unit();
            tmat.xrot(90.0);
            amat.mult(tmat);
            repaint();
            break;
        case Graph.FRONT: 
            // front
            amat.unit();
            repaint();
            break;
        case Graph.BACK: 
            // back
            amat.unit();
            tmat.unit();
            tmat.yrot(180.0);
            amat.mult(tmat);
            repaint();
            break;
        default:
            break;
        }

    }

    /**
     * Only sets the centre used by paint and does not repaint. Panning moves this same point.
     */
    public void center() {
        if (theViewport != null) {
            theCenterX = theViewport.getSize().width/2;
            theCenterY = theViewport.getSize().height/2;
        }
        else {
            theCenterX = getSize().width/2;
            theCenterY = getSize().height/2;
        }
    }

    /**
     * Sets the scale to the fit factor without repainting, so callers repaint themselves.
     */
    public void sizeToFit() {
        if (tree == null)
            return;

        calcXFac();
        scale = xfac;
    }

    public void toggleNamesVisible() {
        tree.toggleNamesVisible();
        repaint();
    }

    public void toggleSkelRotation() {
        tree.toggleSkelRotation();
        repaint();
    }

    /**
     * Revalidating the viewport as well lets the scroll pane pick up a changed preferred size from
     * the tree.
     */
    public void repaint() {
        super.repaint();
        if (theViewport != null) {
            theViewport.revalidate();
        }
    }

    /**
     * The order of matrix steps matters. The bounding-box centre is moved to the origin, rotation
     * is applied about it, then scaling, with y negated because screen y grows downward and z
     * scaled by 16*scale/width, then the result moves to the screen centre with z offset 8.
     * Example: x bounds 0..100 translate by -50 first.
     */
    public void paint(java.awt.Graphics g) {
        super.paint(g);
        if (theRootSet == true) {
            // Centring and fitting wait for the first paint so the sizes they read are those of
            // the displayed component.
            if (theFirstTime == true) {
                center();
                sizeToFit();
                theFirstTime = false;
            }
            
            g.setColor(Color.white);
            tree.scale = scale;
            tree.mat.unit();
            tree.mat.translate(-(tree.xmin + tree.xmax)/2.0f, 
                               -(tree.ymin + tree.ymax)/2.0f, 
                               -(tree.zmin + tree.zmax)/2.0f);
            tree.mat.mult(amat);
            tree.mat.scale(scale,
                           -scale, 
                           16.0f*scale/getSize().width);
            tree.mat.translate(theCenterX, 
                               theCenterY,
                               8.0f);
            // Clearing this makes the tree recompute its transformed positions with the new
            // matrix.
            tree.transformed = false;
            tree.paint(g);
        }
    }

    /**
     * Takes keyboard focus while the pointer is over the panel and passes it on when the pointer
     * leaves.
     */
    public void mouseEntered(MouseEvent e) {
        grabFocus();
    }

    public void mouseExited(MouseEvent e) {
        transferFocus();
    }

    /**
     * AWT delivers a click count of 1 before the count of 2, so a double click also picks the
     * symbol. If no handler is set, it returns before theCurrentSymbol is updated.
     */
    public void mouseClicked(MouseEvent e) {
        if (tree == null)
            return;

        int mod = e.getModifiers();
        if ((mod & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
            if (e.getClickCount() == 1) {
                if (theSCH == null)
                    return;

                XRefSymbol sym = tree.getNodeAt(e.getX(), e.getY());
                if (sym != null) {
                    // Fires only when the picked symbol differs from the last one. A click on
                    // empty space sets theCurrentSymbol to null, so clicking the same symbol again
                    // then fires.
                    if (theCurrentSymbol != null) {
                        if (theCurrentSymbol.equals(sym) == false) {
                            System.err.println("Firing event for: " + sym.getName());
                            theSCH.fireSymbolChangedEvent(new SymbolEvent(sym, this));
                        }
                    }
                    else {
                        System.err.println("Firing event for: " + sym.getName());
                        theSCH.fireSymbolChangedEvent(new SymbolEvent(sym, this));
                    }
                }

                theCurrentSymbol = sym;
            }
            else if (e.getClickCount() == 2) {
                // Inverts the state of the node under the pointer, then reloads the tree so the
                // change shows.
                tree.invertNodeState(e.getX(), e.getY());
                tree.reload();
                repaint();
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        prevx = e.getX();
        prevy = e.getY();
        e.consume();
    }

    /**
     * In DEFAULT mode a release ends the rotating state that dragging set. In the zoom modes each
     * release also changes the scale by a fixed 0.2, on top of any change made while dragging.
     */
    public void mouseReleased(MouseEvent e) {
        if (tree == null)
            return;

        switch (theCurrentOp) {
        case Graph.DEFAULT_OPERATION:
            tree.rotating = false;
            repaint();
            break;
        case Graph.ZOOMIN_OPERATION:
            // tmat is reset and rotated by angles of zero before it is multiplied into amat.
            tmat.unit();
            rotx = 0.0f;
            roty = 0.0f;
            rotz = 0.0f;
            scale += .2f;
            tmat.xrot(rotx);
            tmat.yrot(roty);
            tmat.zrot(rotz);
            amat.mult(tmat);
            revalidate();
            repaint();
            break;
        case Graph.ZOOMOUT_OPERATION:
            tmat.unit();
            rotx = 0.0f;
            roty = 0.0f;
            rotz = 0.0f;
            // Stop at the last step before nothing is left
            if (scale - .2f > .1f)
                scale -= .2f;
            tmat.xrot(rotx);
            tmat.yrot(roty);
            tmat.zrot(rotz);
            amat.mult(tmat);
            repaint();
            break;
        default:
            break;
        }
    }

    public void mouseDragged(MouseEvent e) {
        float xtheta, ytheta;
        if (tree == null)
            return;

        switch (theCurrentOp) {
        case Graph.DEFAULT_OPERATION:
            tree.rotating = true;
            int x = e.getX();
            int y = e.getY();
            
            tmat.unit();
            
            // Moving the pointer vertically rotates about x, and moving it horizontally rotates
            // about y. Example: on a panel 720 wide, dragging up by 10 px gives xtheta = 10 * 0.5
            // = 5 degrees.
            xtheta = (prevy - y)*(360.0f/getSize().width);
            ytheta = (x - prevx)*(360.0f/getSize().height);
            
            tmat.xrot(xtheta);
            tmat.yrot(ytheta);
            
            amat.mult(tmat);

            repaint();
            prevx = x;
            prevy = y;
            e.consume();
            break;
        case Graph.ZOOMIN_OPERATION:
            x = e.getX();
            y = e.getY();
            // Adds the horizontal plus vertical distance divided by 20. Example: moving 30 right
            // and 10 down adds 2.0.
            scale += (float)(Math.abs(x - prevx) + Math.abs(prevy - y))/20;
            repaint();
            prevx = x;
            prevy = y;
            e.consume();
            break;
        case Graph.ZOOMOUT_OPERATION:
            x = e.getX();
            y = e.getY();
            // The scale never drops below 0.1 while dragging.
            scale = Math.max(scale - (float)(Math.abs(x - prevx) + Math.abs(prevy - y))/20, .1f);
            repaint();
            prevx = x;
            prevy = y;
            e.consume();
            break;
        case Graph.PAN_OPERATION:
            x = e.getX();
            y = e.getY();
            theCenterX += (x - prevx);
            // Subtracting (prevy - y) is the same as adding the y delta, so the graph follows the
            // pointer on both axes.
            theCenterY -= (prevy - y);
            repaint();
            prevx = x;
            prevy = y;
            e.consume();
            break;
        default:
            break;
        }
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * The size is zero until a root exists. After that the tree's size drives the scroll pane's
     * extent through the revalidate calls in repaint.
     */
    public Dimension getPreferredSize() {

        Dimension prefSize;
        if ( tree != null )
            prefSize = tree.getPreferredSize();
        else
            prefSize = new Dimension(0, 0);

        return( prefSize );
    }
}
