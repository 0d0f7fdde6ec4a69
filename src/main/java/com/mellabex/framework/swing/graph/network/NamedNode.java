/*
 * Adds a name and a public int id to the two-way links of GeneralNode; toString and equals use
 * only the name.
 */
package com.mellabex.framework.swing.graph.network;

import java.io.Serializable;
import java.util.Vector;

public class NamedNode extends GeneralNode implements
		Serializable {
	
	  String name;
	  /** The ID of the node*/
	  public int id;
	  
	  public NamedNode(String newName) {
	    super();
	    name = newName;
	  }

	  public NamedNode(String newName,int id) {
		    super();
		    name = newName;
		    this.id = id;
		  }
	  
	  
	  public NamedNode(GeneralNode oldNode) {
	    super(oldNode);
	    // A plain GeneralNode has no name to copy, so the copy starts with an empty name.
	    name = "";
	  }

	  public NamedNode(NamedNode oldNode) {
	    super(oldNode);
	    name = new String(oldNode.name);
	  }

	  public NamedNode(String newName, Vector newParents, Vector newChildren) {
	    super(newParents, newChildren);
	    name = newName;
	  }

	  public NamedNode() {
	    this("");
	  }

	  public String getName() {
	    return name;
	  }

	  public void setName(String newName) {
	    name = newName;
	  }

	  public String toString() {
	    return name;
	  }  

	  /**
	   * Two checks are performed here, first the object must be a NamedNode, and secondly, the text matches.
	   */
	  public boolean equals(Object o) {
		  NamedNode n = null;

	    try {
	    	// A null argument casts without error, so the null check below, not the catch, rejects
	    	// it.
	    	n = (NamedNode)o;
	    } catch ( ClassCastException cce) {
	      return false;
	    }
	    
	    if (n == null)
	    {
	    	return false;
	    }

	    // Only names are compared, so two nodes with different ids or links are equal when their
	    // names match.
	    return name.equals(n.toString());
	  }

	}
