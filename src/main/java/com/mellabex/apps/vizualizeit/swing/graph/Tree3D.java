package com.mellabex.apps.vizualizeit.swing.graph;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.apps.vizualizeit.swing.Graph3D;

import java.awt.Color;

/**
 * The 3D tree of a symbol in a Graph3D: the children of a symbol are the
 * ones the graph gives (what it contains, or its references), and its node
 * has the colour of its category.
 */
public class Tree3D extends com.mellabex.framework.swing.graph.network.Tree3D
{
    protected Graph3D theGraph;

    /** A tree of the graph; only the root is unfolded at first unless unfoldsAll. */
    public Tree3D(XRefSymbol root, Graph3D graph, boolean unfoldsAll) {
        theGraph = graph;
        theUnfoldsAll = unfoldsAll;
        setRoot(root);
    }

    protected Object[] getChildren(Object parent) {
        return theGraph.getChildren((XRefSymbol)parent);
    }

    protected Color getColor(Object o) {
        return VInfo.theCatBGColor[((XRefSymbol)o).getCat()];
    }

    public XRefSymbol getNodeAt(int x, int y) {
        return (XRefSymbol)super.getNodeAt(x, y);
    }
}
