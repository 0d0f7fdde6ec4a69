package com.mellabex.framework.swing;

import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.lang.CloneableObject;
import com.mellabex.framework.project.Project;
import com.mellabex.framework.project.TreeAwareProject;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.util.ObjectCloner;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree that is both drag source and drop target for its own nodes. Selecting a node makes its
 * owning project current. Rows clipped by the parent's width get a tooltip with their full text.
 */
public class ProjectTree extends JTree
	implements DropTargetListener, DragSourceListener, DragGestureListener, TreeSelectionListener, MouseListener {

	/**
	 * Registered once when the class loads; it stays null if the class lookup throws.
	 */
	public static DataFlavor NodeFlavor;

	static {
		try {
			NodeFlavor = Transfers.addFlavor("javax.swing.tree.DefaultMutableTreeNode", "Tree Node");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	DropTarget dropTarget = null;
	DragSource dragSource = null;
	DefaultTreeModel treeModel = null;
	ProjectHandler projHandler;
	/**
	 * Row of the node being dragged, or -1 after a failed drag start.
	 */
	int removedIndex = -1;
	/**
	 * Path captured at drag start; dragDropEnd removes this node after a successful move.
	 */
	TreePath oldPath = null;

/////////////////////////////////////////////////////////////////////////////

	public ProjectTree(DefaultTreeModel treeModel, ProjectHandler projHandler) {
		super(treeModel);

		this.treeModel = treeModel;
		this.projHandler = projHandler;

		addTreeSelectionListener(this);

		// The row mapper is set after the model is installed, since installing a model lets the UI
		// delegate assign its own mapper.
		DefaultTreeSelectionModel model = new DefaultTreeSelectionModel();
		RowMapper rm = new ProjectRowMapper(this);
		setSelectionModel(model);
		model.setSelectionMode(model.CONTIGUOUS_TREE_SELECTION);
		model.setRowMapper(rm);

		// The tree listens to its own drop target and drag source, so a drag started here can land
		// back in this tree.
		dropTarget = new DropTarget(this, this);
		dropTarget.setDefaultActions(DnDConstants.ACTION_COPY_OR_MOVE);

		dragSource = new DragSource();
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

		// No tooltip text is ever set, so registration is what makes the manager ask
		// getToolTipText(MouseEvent).
		ToolTipManager.sharedInstance().registerComponent(this);

		addMouseListener(this);
	}

	/**
	 * Climbs parents until a Project is found. An empty selection, or a node with no Project above
	 * it, leaves the current project unchanged.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		TreeNode current = (TreeNode)getLastSelectedPathComponent();
		if(current == null)
			return;

		// Walk up to the project that owns the selected node.
		while(current != null && !(current instanceof Project)) {
			System.err.println("current: " + current.toString());
			current = current.getParent();
		}

		if(current == null)
			return;

		if(current instanceof Project)
			projHandler.setCurrentProject((Project)current);
	}

	/**** Start DropTarget code for this tree ****/

	public void dragEnter(DropTargetDragEvent dtde) {
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	}

	public void dragExit(DropTargetEvent dte) {
		System.err.println("ProjectTree.dragExit()");
	}

	public void dragOver(DropTargetDragEvent dtde) {
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	}

	/**
	 * The drop is accepted before the data is read. The node goes in at index 0, either under the
	 * parent of the row under the pointer or directly under a TreeAwareProject. When nothing is
	 * inserted, dropComplete(false) tells the source not to remove the original.
	 */
	public void drop(DropTargetDropEvent dtde) {
		MutableTreeNode toInsert;
		boolean inserted = false;
		try {
			dtde.acceptDrop(dtde.getDropAction());
			Transferable transferable = dtde.getTransferable();
		
			try {
				Object node = transferable.getTransferData(NodeFlavor);
		
				if(node instanceof MutableTreeNode) {
					toInsert = (MutableTreeNode)node;
					TreePath path = getPathForLocation((int)dtde.getLocation().getX(),
					(int)dtde.getLocation().getY());
					Object selected = path == null ? null : path.getLastPathComponent();
			
					if(selected != null) {
						if(selected instanceof DefaultMutableTreeNode) {
							MutableTreeNode parent = (MutableTreeNode)((DefaultMutableTreeNode)selected).getParent();
							// A parent that already holds the node gets no second copy, and the
							// drop counts as failed.
							if(parent != null && parent.getIndex(toInsert) == -1) {
								treeModel.insertNodeInto(toInsert, parent, 0);
								treeModel.reload(parent);
								inserted = true;
							}
						} else if(selected instanceof TreeAwareProject) {
							TreeAwareProject proj = (TreeAwareProject)selected;
							if(proj.getIndex(toInsert) == -1) {
								treeModel.insertNodeInto(toInsert, proj, 0);
								treeModel.reload(proj);
								inserted = true;
							}
						}
					}
				}
			} catch(UnsupportedFlavorException ufe) {
				ufe.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		dtde.dropComplete(inserted);
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
		System.err.println("action changed");
	}

	/**** End DropTarget code for this tree ****/
	/**** Start DragSource code for this tree ****/

	public void dragDropEnd(DragSourceDropEvent dsde) {
		MutableTreeNode node;

		if (dsde.getDropSuccess()) {
			if(dsde.getDropAction() == DnDConstants.ACTION_MOVE) { // move
				if (oldPath != null) {	
					Object moved = oldPath.getLastPathComponent();
					if(moved != null && moved instanceof MutableTreeNode) {
						System.err.println("About to remove");
						node = (MutableTreeNode)moved;
						treeModel.removeNodeFromParent(node);
					}
				}
			}
		} else {
			System.err.println("Unsuccessful.");
		}
	}

	public void dragEnter(DragSourceDragEvent dsde) {}
	public void dragExit(DragSourceEvent dse) {}
	public void dragOver(DragSourceDragEvent dsde) {}
	public void dropActionChanged(DragSourceDragEvent dsde) {}

	// This method gets called when the user tries to drag from this tree.

	public void dragGestureRecognized(DragGestureEvent dge) {
		oldPath = getPathForLocation((int)dge.getDragOrigin().getX(), (int)dge.getDragOrigin().getY());
		if(oldPath == null)
			return;
		Object selected = oldPath.getLastPathComponent();
		removedIndex = getRowForPath(oldPath);
	
		if(dge.getDragAction() == DnDConstants.ACTION_MOVE)
			System.err.println("move");
		if(dge.getDragAction() == DnDConstants.ACTION_COPY)
			System.err.println("copy");
	
		// If the thing they are trying to drag is a project then they can't.
		if(selected instanceof Project)
			return;
	
		System.err.println("Class: " + selected.getClass().toString());
	
		try {
			if(selected != null) {
				Transferable trans;
				if(selected instanceof CloneableObject)
					trans = new Transfers(((CloneableObject)selected).clone());
				else
					trans = new Transfers(ObjectCloner.deepCopy(selected));
				dragSource.startDrag(dge, DragSource.DefaultMoveDrop, trans, this);
			}
		} catch (Exception e) {
			removedIndex = -1;
			oldPath = null;
			e.printStackTrace();
		}
	}

	/**** End DragSource code for this tree ****/

	/**** Start ToolTip code for this tree ****/

	Rectangle theBounds;
	Container theParent;
	int theInitialDelay;

	/**
	 * Returns text only when the row runs past the parent's right edge. For example, a row at x=20
	 * that is 200 wide, inside a parent 180 wide, ends at 220, which is past 180. With no row
	 * under the pointer, or before mouseEntered sets theParent, the exception path returns null.
	 */
	public String getToolTipText(MouseEvent event) {
		try {
			theBounds = getRowBounds(getRowForLocation(event.getX(), event.getY()));
			if(theBounds.x + theBounds.width > theParent.getWidth()) {
				return getPathForLocation(event.getX(), event.getY()).getLastPathComponent().toString();
			} else {
				theBounds = null;
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Shows the tooltip 16 px right of the row's left edge, at its top. Cleared bounds give null,
	 * which means default placement.
	 */
	public Point getToolTipLocation(MouseEvent event) {
		try {
			return new Point(theBounds.x + 16, theBounds.y);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The shared manager's delay is zeroed for every component while the pointer is over this
	 * tree. The saved value is restored on exit.
	 */
	public void mouseEntered(MouseEvent me) {
		if(theParent == null)
			theParent = getParent();
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		theInitialDelay = ttm.getInitialDelay();
		ttm.setInitialDelay(0);
	}

	public void mouseExited(MouseEvent me) {
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		ttm.setInitialDelay(theInitialDelay);
	}

	/**** End ToolTip code for this tree ****/

	// unused methods
	public void mouseReleased(MouseEvent me) {}
	public void mouseClicked(MouseEvent me) {}
	public void mousePressed(MouseEvent me) {}
}
