package com.mellabex.framework.swing.graph.network;

import java.io.Serializable;
import java.util.Vector;

/**
 * ControllerNode is a named node that can stand in as a place holder for another node or vertex.
 */
public class ControllerNode extends NamedNode implements Serializable {

  /** This points to the real vertex when this Node is used as a place holder. */
  TreeVertex mappedVertex = null;

  /** This points to the real node when this Node is used as a place holder. */
  NamedNode mappedNode = null;

  /** This holds extra data for this node. */
  int weight = 0;

  /** This is true if this node is really a parent, false if it is really a child. */
  boolean reallyParent = false;

  /**
   *  This is set if the node has more parents than one depending on the process the node under control
   */
  boolean hasMoreParents = false;
  
  /** This is set if the node has more children than one depending on the process the node under control */
  boolean hasMoreChildren = false;
  
  /** Set once either of the "has more" flags has been assigned. */
  boolean  used = false;
  
  /** This constructor is used for internal purposes. */
  ControllerNode() {
     super();
     mappedVertex = null;
     mappedNode = null;
     weight = 0;
  }

  /** This constructor is used to link this ControllerNode to the real NamedNode. */
  public ControllerNode(NamedNode oldNode) {
    // super(oldNode) copies the name and copies the relation lists into new Vectors. Clearing them
    // afterwards leaves this place holder with no relations, while the real node keeps its own
    // lists and is reachable through mappedNode.
    super(oldNode);
    children.clear();
    parents.clear();
    mappedVertex = null;
    mappedNode = oldNode;
    weight = 0;
  }

  /** Create a ControllerNode with the given name and no relations. */
  ControllerNode(String name) {
	  super(name);
	  children.clear();
    parents.clear();
    mappedVertex = null;
  	weight = 0;  
    
  }

  /** Create a ControllerNode sharing the parent and child lists of the given node. */
  ControllerNode(GeneralNode basis) {
	  super();
    // The Vector instances themselves are shared, not copied. A relation added through either node
    // shows up in both. The name stays "" from the no-argument chain.
    parents = basis.parents;
    children = basis.children;
  }

  /** Create a ControllerNode out of a string and Vector arrays. */
  ControllerNode(String name, Vector parents, Vector children) {
     super(name, parents, children);
  }

  /** Return only parent for this node. */
  ControllerNode getOnlyParent() {
    // Throws ArrayIndexOutOfBoundsException when there are no parents, and ClassCastException when
    // the first parent is not a ControllerNode.
    return (ControllerNode)parents.get(0);
  }

  /** Map this Node to a TreeVertex. */
  void mapToVertex(TreeVertex newVertex) {
	  mappedVertex = newVertex;
  }

  /** Convert to the real Vertex the way back. */
  TreeVertex toVertex() {
    return mappedVertex;
  }

  /** Mark this Node to be used as a really child to a parent node. */
  void setReallyChild(boolean newState) {
	  // Parent and child roles live in one flag, so they are mutually exclusive.
	  // setReallyChild(false) marks the node as a parent.
	  reallyParent = !newState;
  }

  /** Mark this Node to be used as a really parent to a child node. */
  void setReallyParent(boolean newState) {
    reallyParent = newState;
  }

  /** Tell if this Node is used as a child to a parent node. */
  boolean isReallyChild() {
    return !reallyParent;
  }

  /** Tell if this Node is used as a parent to a child node. */
  boolean isReallyParent() {
    return reallyParent;
  }

  /** Map this Node to another Node. */
  public void mapToNode(NamedNode newNode) {
	  mappedNode = newNode;
  }

  /** Convert to the real NamedNode the way back. */
  NamedNode toNode() {
    return mappedNode;
  }

  /** Set the weight for this Node. */
  public void setWeight(int newWeight) {
	  weight = newWeight;
  }

  /** Return the weight for this Node. */
  int getWeight() {
    return weight;
  }
  
  void setHasMoreParents( boolean b )
  {
  	// used becomes true even when false is passed. It records that a setter was called, not that
  	// either flag is set.
  	used = true;
  	hasMoreParents = b;
  }
  
  boolean getHasMoreParents()
  {
  	return hasMoreParents;
  }
  
  void setHasMoreChildren( boolean b )
  {
  	used = true;
  	hasMoreChildren = b;
  }
  
  boolean getHasMoreChildren()
  {
  	return hasMoreChildren;
  }
  
  public boolean getUsed()
  {
  	return used;
  }
}
