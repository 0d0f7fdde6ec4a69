package com.mellabex.framework.swing.graph.network;

/**
 * A directed-graph node reached through its parents, children, name and ID.
 */
public interface Vertex {
    
    /**
     * Get an array of all Vertexs pointing to this vertex.
     */
    public Vertex[] getParents();
    
    /** Get an array of all Vertexs this vertex points to. */
    public Vertex[] getChildren();
    
    /** Number of parents. */
    public int getNParent();
    
    /** Number of children. */
    public int getNChildren();
    
    /** Get this Vertex's name. */
    public String getName();
    
    /** Get the ID of this Vertex. */
    public int getID();
    
    /** Does this Vertex have any children. */
    public boolean getHasChildren();
    
    /** Does this Vertex have any parents. */
    public boolean gethasParents();
    
}
