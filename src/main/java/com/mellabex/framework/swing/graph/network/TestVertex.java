/*
 * Serves a fixed sample graph of eight vertices from static tables, where a table index is the
 * vertex id. CHILDREN and PARENTS give each id's neighbour ids and NAME its label: A has children
 * B, C and D, B has E and F, C has G and D has H. Each object loads its two rows by id, and
 * getParents and getChildren build new TestVertex objects on every call.
 */
package com.mellabex.framework.swing.graph.network;

public class TestVertex implements Vertex {
  
  /**
   * Row i lists the child ids of vertex i; PARENTS must list the matching links in reverse for
   * both views to agree.
   */
  public static final int CHILDREN[][] = {
                              {1, 2, 3},
                              {4, 5},
                              {6},
                              {7},
                              {},
                              {},
                              {},
                              {}
                             };
 public static final String NAME[] = { "A", "B", "C", "D",
                                        "E", "F", "G", "H"};

  public static final int PARENTS[][] = {{}, {0}, {0}, {0},
                                    {1}, {1}, {2}, {3}};

 
  private int theID;
  private int theChildren[];
  private int theParents[];

  /**
   * The public constructor always gives the root, id 0 named A; the other vertices are reached
   * through getParents and getChildren.
   */
  public TestVertex() {
    theID = 0;
    loadInfo();
  }
  
  private TestVertex(int newID) {
    theID = newID;
    loadInfo();
  }

  private void loadInfo() {
    // The rows are used directly, not copied; an id outside 0 to 7 would throw
    // ArrayIndexOutOfBoundsException here.
    theChildren = CHILDREN[theID];
    theParents = PARENTS[theID];
  }

  /* (non-Javadoc)
   * @see com.mellabex.framework.swing.graph.network.Vertex#getParents()
   */
  public Vertex[] getParents() {
    TestVertex retval[] = new TestVertex[theParents.length];
    for (int i = 0; i<theParents.length; i++) {
      // Example: vertex 4 has PARENTS row {1}, so this returns one new vertex with id 1 named B.
      retval[i] = new TestVertex(theParents[i]);
    }

    return retval;
  }

  /* (non-Javadoc)
   * @see com.mellabex.framework.swing.graph.network.Vertex#getChildren()
   */
  public Vertex[] getChildren() {
    TestVertex retval[] = new TestVertex[theChildren.length];
    for (int i = 0; i<theChildren.length; i++) {
      retval[i] = new TestVertex(theChildren[i]);
    }

    return retval;
  }

  /* (non-Javadoc)
   * @see com.mellabex.framework.swing.graph.network.Vertex#getNParent()
   */
  public int getNParent() {
    return theParents.length;
  }

  /* (non-Javadoc)
   * @see com.mellabex.framework.swing.graph.network.Vertex#getNChildren()
   */
  public int getNChildren() {
    return theChildren.length;
  }

  /* (non-Javadoc)
   * @see com.mellabex.framework.swing.graph.network.Vertex#getName()
   */
  public String getName() {
    return NAME[theID];
  }

  /* (non-Javadoc)
   * @see com.mellabex.framework.swing.graph.network.Vertex#getID()
   */
  public int getID() {
    return theID;
  }

  /* (non-Javadoc)
   * @see com.mellabex.framework.swing.graph.network.Vertex#getHasChildren()
   */
  public boolean getHasChildren() {
    return ( theChildren.length > 0);
  }

  /* (non-Javadoc)
   * @see com.mellabex.framework.swing.graph.network.Vertex#gethasParents()
   */
  public boolean gethasParents() {
    return ( theParents.length > 0);
  }

  
}
