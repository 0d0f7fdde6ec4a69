/*
 * Keeps each node's parents and children as two raw Vectors, and the add and remove methods update
 * both ends of a link, so adding a child also adds this node to that child's parents. The copy
 * constructor makes new Vectors holding the same node objects, while the Vector constructor keeps
 * the caller's lists as they are. The count, has, is and get methods read the lists directly, and
 * the clear methods empty only this node's side.
 */
package com.mellabex.framework.swing.graph.network;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class is used in trees. Each node wil have parents and children lists
 * of their. This could many to many.
 */
public abstract class GeneralNode implements Serializable {

  /** Parents associated with this Node. */
  public Vector parents;

  /** Children associated with this Node. */
  public Vector children;

  public GeneralNode() {
    parents = new Vector();
    children = new Vector();
  }

  public GeneralNode(GeneralNode oldNode) {
    parents = new Vector(oldNode.parents);
    children = new Vector(oldNode.children);
  }

  public GeneralNode(Vector newParents, Vector newChildren) {
    // The given Vectors are shared, not copied, so later changes through either owner show in
    // both.
    parents = newParents;
    children = newChildren;
  }

  public void addParent(GeneralNode newParent) {
	  // There is no duplicate check, so linking the same pair twice stores two entries on each
	  // side.
	  this.parents.addElement(newParent);
    newParent.children.addElement(this);
  }

  public void addChild(GeneralNode newChild) {
	  this.children.addElement(newChild);
    newChild.parents.addElement(this);
  }

  public void removeParent(GeneralNode oldParent) {
	  this.parents.removeElement(oldParent);
    oldParent.children.removeElement(this);
  }

  public void removeChild(GeneralNode oldChild) {
	  this.children.removeElement(oldChild);
    oldChild.parents.removeElement(this);
  }

  public Vector getParents() {
    return parents;
  }

  public Vector getChildren() {
    return children;
  }

  public GeneralNode getParentAt(int index) {
    return (GeneralNode)this.parents.get(index);
  }
  
  public GeneralNode getChildAt(int index) {
    return (GeneralNode)this.children.get(index);
  }

  public int childCount() {
    return this.children.size();
  }

  public int parentCount() {
    return this.parents.size();
  }

  public boolean hasParents() {
    return parentCount() > 0;
  }

  public boolean hasChildren() {
    return childCount() > 0;
  }

  public boolean isParentOf(GeneralNode checkChild) {
    return this.children.contains(checkChild);
  }

  public boolean isChildOf(GeneralNode checkParent) {
    return this.parents.contains(checkParent);
  }

  public void clearParents() {
	  // Other nodes still list this node after a clear, so their back-links must be removed
	  // separately.
	  this.parents.clear();
  }

  public void clearChildren() {
	  this.children.clear();
  }

}
