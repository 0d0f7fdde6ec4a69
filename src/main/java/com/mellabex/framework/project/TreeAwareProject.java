/*
 * Exposes a project as a Swing tree node whose children are the sub-projects first, then one
 * DefaultMutableTreeNode per content file. Contents keep the raw user objects, and map links each
 * user object back to its wrapper node so children and getChildAt can return nodes. Insert, add
 * and the remove methods keep the sub-project list, the contents and the map in step and set the
 * files-changed flag, and the file and project add and remove calls are routed through them.
 */
package com.mellabex.framework.project;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public abstract class TreeAwareProject extends ParsableProject implements
		MutableTreeNode, Cloneable {
	Object userObject = new String("");

	/**
	 * Keyed by a file node's user object; a content entry with no map entry yields null from
	 * children and getChildAt.
	 */
	Hashtable map = new Hashtable();

	public java.util.Enumeration children() {

		// Builds a fresh snapshot, so changes made while enumerating are not seen.
		Vector retval = new Vector(getSubProjects());
		for (int i = 0; i < getContents().size(); i++) {
			retval.addElement(map.get(getContents().elementAt(i)));
		}

		return retval.elements();
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public TreeNode getChildAt(int childIndex) {
		Object retval;
		try {
			if (childIndex > (getSubProjectCount() - 1)) {
				retval = getContents().elementAt(
						childIndex - getSubProjectCount());
				return (TreeNode) map.get(getContents().elementAt(
						childIndex - getSubProjectCount()));
			} else {
				retval = getSubProjects().elementAt(childIndex);
				// Sub-projects that are not tree-aware give null here, though they still count
				// toward getChildCount.
				if (retval instanceof TreeAwareProject) {
					return (TreeNode) retval;
				} else {
					// These will be Projects that are not TreeAware.
					return null;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// An out-of-range index from elementAt is printed and answered with null instead of
			// being thrown.
			e.printStackTrace();
			return null;
		}
	}

	public int getChildCount() {
		return getContentCount();
	}

	public int getIndex(TreeNode node) {
		int index = -1;
		// File nodes are matched by user-object equality, so any node wrapping an equal File finds
		// it, and the result is shifted past the sub-projects.
		if (node instanceof DefaultMutableTreeNode) {
			index = getContents().indexOf(
					((DefaultMutableTreeNode) node).getUserObject());
			if (index != -1) {
				return index + getSubProjects().size();
			}
		}
		index = getSubProjects().indexOf(node);
		if (index != -1) {
			return index;
		}
		return -1;
	}

	public TreeNode getParent() {
		Project retval = getParentProject();
		if (retval instanceof TreeAwareProject) {
			return (TreeNode) retval;
		}
		return null;
	}

	public boolean isLeaf() {
		return false;
	}

	/*
	 * INTERFACE: MutableTreeNode
	 */
	public void insert(MutableTreeNode child, int index) {
		// The index is used only for file children; a tree-aware child is always appended to the
		// end of the sub-project list.
		setFilesChanged(true);
		child.setParent(this);
		if (child instanceof TreeAwareProject) {
			synchronized (getSubProjects()) {
				getSubProjects().addElement(child);
			}
		} else if (child instanceof DefaultMutableTreeNode) {
			// Adding the same user object twice replaces its map entry but leaves two content
			// entries.
			map.put(((DefaultMutableTreeNode) child).getUserObject(), child);
			synchronized (getContents()) {
				getContents().insertElementAt(
						((DefaultMutableTreeNode) child).getUserObject(), index);
			}
		}

	}

	/*
	 * add child at end
	 */
	protected void add(MutableTreeNode child) {
		setFilesChanged(true);
		child.setParent(this);

		if (child instanceof TreeAwareProject) {
			synchronized (getSubProjects()) {
				getSubProjects().addElement(child);
			}
		} else if (child instanceof DefaultMutableTreeNode) {
			map.put(((DefaultMutableTreeNode) child).getUserObject(), child);
			synchronized (getContents()) {
				getContents().addElement(
						((DefaultMutableTreeNode) child).getUserObject());
			}
		}

	}

	public void remove(int index) {
		setFilesChanged(true);

		// Uses the numbering of getChildAt: indexes past the sub-projects address files, offset by
		// the sub-project count.
		if (index > (getSubProjects().size() - 1)) {
			map
					.remove(getContents().elementAt(
							index - getSubProjects().size()));
			getContents().removeElementAt(index - getSubProjects().size());
		} else {
			getSubProjects().removeElementAt(index);
		}
	}

	public void remove(MutableTreeNode node) {
		setFilesChanged(true);
		if (node instanceof TreeAwareProject) {
			getSubProjects().remove(node);
		} else if (node instanceof DefaultMutableTreeNode) {
			// Works with a freshly built wrapper because lookup is by user object, which
			// removeFile relies on.
			map.remove(((DefaultMutableTreeNode) node).getUserObject());
			getContents().remove(((DefaultMutableTreeNode) node).getUserObject());
		}

	}

	public void removeFromParent() {
		setFilesChanged(true);

		// Requires a parent, and the child's own parent link is left unchanged.
		getParentProject().getSubProjects().remove(this);
	}

	public void setParent(MutableTreeNode newParent) {
		// Parents that are not tree-aware are ignored, so the old parent stays in place.
		if (newParent instanceof TreeAwareProject) {
			setParentProject((TreeAwareProject) newParent);
		}
	}

	public void setUserObject(Object object) {
		this.userObject = object;
	}

	public Object clone() {
		try {
			// Shallow copy: the clone shares the sub-project and content vectors, the map and the
			// option vectors with this project.
			return super.clone();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void addFile(File contentFile) {
		setFilesChanged(true);
		// Unlike the base addFile, no existence check is made here.
		DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(contentFile);
		add(dmtn);
	}

	public void removeFile(File contentFile) {
		setFilesChanged(true);
		DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(contentFile);
		remove(dmtn);
	}

	public void addProject(Project proj) {
		setFilesChanged(true);
		// if the project is not a treeAware project allow it to be added to
		// this tree
		if (proj instanceof MutableTreeNode) {
			// Index 0 has no effect on projects because insert appends them; insert also sets this
			// as the child's parent.
			insert((MutableTreeNode) proj, 0);
		} else {
			super.addProject(proj);
		}
	}

	public void removeProject(Project proj) {
		setFilesChanged(true);
		// if the project is not a treeAware project allow it to be removed
		// from this tree
		if (proj instanceof MutableTreeNode) {
			remove((MutableTreeNode) proj);
		} else {
			super.removeProject(proj);
		}
	}

}
