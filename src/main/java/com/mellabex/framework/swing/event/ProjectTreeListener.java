/*
 * Handles mouse clicks on a project tree backed by a DefaultTreeModel. A plain left click makes
 * the project containing the clicked node the ProjectHandler's current project, and a plain right
 * click opens a popup menu for that node. The popup's items share one PopupListener bound to the
 * node, which adds chosen files, or files found under a chosen directory, to the owning project,
 * or deletes selected nodes sitting directly under a project. After each change the model is
 * reloaded. Owning projects are found by walking TreeNode parents until a Project instance
 * appears.
 */
package com.mellabex.framework.swing.event;

import com.mellabex.framework.app.Info;
import com.mellabex.framework.project.Project;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.util.ExtensionFileFilter;
import com.mellabex.framework.util.FileChooserFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreeListener implements MouseListener {

    public JTree sourceTree;
    public DefaultTreeModel treeModel;
    public ProjectHandler projectHandler;

    public ProjectTreeListener(JTree tree, DefaultTreeModel treeModel, ProjectHandler projectHandler) {
        sourceTree = tree;
        this.treeModel = treeModel;
        this.projectHandler = projectHandler;
    }

    /**
     * Starts at the parent of the given path, so a Project that is itself the last component is
     * skipped. It climbs one level per loop until the last component is a Project, so a Project
     * must lie above the node on the path.
     */
    protected Project getParentProject(TreePath path) {
        path = path.getParentPath();

        while (!(path.getLastPathComponent() instanceof Project)) {
            path = path.getParentPath();
        }

        return (Project) path.getLastPathComponent();
    }

    public JTree getSourceTree() {
        return sourceTree;
    }

    /**
     * Action handler for one popup menu; source is the right-clicked node. Its tree and model
     * fields shadow the outer ones, but createFilePopupMenu passes it the same objects.
     */
    class PopupListener implements ActionListener {

        private MutableTreeNode source;
        private DefaultTreeModel treeModel;
        private JTree sourceTree;

        public PopupListener(MutableTreeNode source, JTree sourceTree, DefaultTreeModel treeModel) {
            this.source = source;
            this.sourceTree = sourceTree;
            this.treeModel = treeModel;
        }

        /**
         * Collects the absolute paths of files the filter accepts. A missing path, a plain file or
         * an unlistable directory yields an empty vector. With recursive true, a folder holding
         * one accepted file and an accepted subfolder with two accepted files gives three paths.
         */
        Vector getFilenames(File directory, ExtensionFileFilter filter, boolean recursive) {
            if (!directory.exists()) {
                return new Vector();
            }

            if (!directory.isDirectory()) {
                return new Vector();
            }

            File[] temp = directory.listFiles(filter);
            if (temp == null) {    // unreadable directory
                return new Vector();
            }
            Vector retval = new Vector();

            for (int i = 0; i < temp.length; i++) {
                // Subdirectories reach this branch only if the filter accepts them, and they are
                // skipped entirely when recursive is false.
                if (temp[i].isDirectory()) {
                    if (recursive)    // recursive search
                    {
                        retval.addAll(getFilenames(temp[i], filter, recursive));
                    }
                } else {
                    retval.addElement(temp[i].getAbsolutePath());
                }
            }

            return retval;
        }

        public void actionPerformed(ActionEvent ae) {
            String actionCommand = ae.getActionCommand();

            // Delete acts on the tree's current selection rather than on source, and only after
            // the user answers Yes.
            if (actionCommand.equals(DELETE_COMMAND)) {
                if (javax.swing.JOptionPane.showConfirmDialog(null,
                        "Are you sure you want to delete the selected items?",
                        "Confirm Delete", javax.swing.JOptionPane.YES_NO_OPTION) != javax.swing.JOptionPane.YES_OPTION) {
                    return;
                }

                try {
                    TreePath[] paths = sourceTree.getSelectionPaths();

                    // The first selected node's parent decides whether anything is removed. If
                    // that parent is a Project, each path is still checked on its own below.
                    if (paths.length > 0) {
                        TreeNode first = (TreeNode) paths[0].getLastPathComponent();
                        TreeNode parent = first.getParent();

                        // Only items directly below a project are removed
                        if (parent instanceof Project) {
                            for (int i = 0; i < paths.length; i++) {
                                if (((TreeNode) paths[i].getLastPathComponent()).getParent() instanceof Project)
                                    treeModel.removeNodeFromParent((MutableTreeNode) paths[i].getLastPathComponent());
                            }

                            // Reloads only the first node's parent project subtree.
                            treeModel.reload(parent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (actionCommand.equals(ADD_FILES_COMMAND)) {
                // Resolves the owning project as the clicked node itself or its direct parent. A
                // node two or more levels below a project gets no file dialog.
                TreeNode temp;

                if (source instanceof Project) {
                    temp = source;
                } else {
                    temp = source.getParent();
                }

                if (temp instanceof Project) {
                    JFileChooser fileChooser = FileChooserFactory.getFileChooser(ADD_FILES_COMMAND, JFileChooser.FILES_ONLY);
                    fileChooser.setMultiSelectionEnabled(true);

                    fileChooser.setFileFilter(Info.getInfo().getFileFilter());

                    if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                        File[] selectedFiles = fileChooser.getSelectedFiles();
                        Project p = (Project) temp;

                        for (int i = 0; i < selectedFiles.length; i++) {
                            p.addFile(selectedFiles[i].getAbsolutePath());
                        }
                    }

                    // Runs whether or not the dialog was approved. The reload fires a structure
                    // change, so the project's path is expanded again afterwards.
                    treeModel.reload();

                    Object[] path = treeModel.getPathToRoot(temp);
                    sourceTree.expandPath(new TreePath(path));
                }

            } else if (actionCommand.equals(ADD_DIR_COMMAND)) {
                System.err.println("Add dir");

                TreeNode temp;

                if (source instanceof Project) {
                    temp = source;
                } else {
                    temp = source.getParent();
                }

                if (temp instanceof Project) {
                    JFileChooser fileChooser = FileChooserFactory.getFileChooser(ADD_DIR_COMMAND, JFileChooser.OPEN_DIALOG, JFileChooser.DIRECTORIES_ONLY);

                    if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                        // Walks the whole directory tree under the chosen folder and keeps every
                        // file the application's filter accepts.
                        Vector filenames = getFilenames(fileChooser.getSelectedFile(), Info.getInfo().getFileFilter(), true);
                        Project p = (Project) temp;

                        for (int i = 0; i < filenames.size(); i++) {
                            p.addFile(filenames.elementAt(i).toString());
                        }
                    }

                    treeModel.reload();

                    Object[] path = treeModel.getPathToRoot(temp);
                    sourceTree.expandPath(new TreePath(path));
                }
            }
        }
    }
    /**
     * PopupListener compares incoming commands against these strings, and createFilePopupMenu sets
     * them on its menu items.
     */
    public static final String ADD_FILES_COMMAND="ADD_FILES_COMM";
    public static final String ADD_DIR_COMMAND="ADD_DIR_COMM";
    public static final String DELETE_COMMAND="DELETE_COMM";

    /**
     * A new menu and a new PopupListener are made on every call. All three items share that
     * listener, which tells them apart by action command.
     */
    public JPopupMenu createFilePopupMenu(MutableTreeNode node) {
        //Builds the popup menu with add and delete entries for the node

        JPopupMenu temp = new JPopupMenu();
        JMenuItem addFile = new JMenuItem("Add File...");
        JMenuItem addDir = new JMenuItem("Add Dir...");

        JMenuItem delete = new JMenuItem("Delete");

        ActionListener listener = new PopupListener(node, sourceTree, treeModel);

        addFile.setActionCommand(ADD_FILES_COMMAND);
        addFile.addActionListener(listener);
        addDir.setActionCommand(ADD_DIR_COMMAND);
        addDir.addActionListener(listener);

        delete.setActionCommand(DELETE_COMMAND);
        delete.addActionListener(listener);

        temp.add(addFile);
        temp.add(addDir);

        temp.addSeparator();

        temp.add(delete);

        return temp;
    }

    public void mouseClicked(MouseEvent me) {
        // Compares the whole modifier mask for equality. A right click with Shift or Ctrl held
        // therefore matches neither branch and is ignored.
        if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {
            TreePath selectedPath = sourceTree.getPathForLocation(me.getX(), me.getY());

            // A click on empty space beside or below the rows returns without a menu.
            if (selectedPath == null) {
                return;
            }

            Object selected = selectedPath.getLastPathComponent();

            if (selected instanceof MutableTreeNode) {
                JPopupMenu popup = createFilePopupMenu((MutableTreeNode) selected);
                popup.show(sourceTree, me.getX(), me.getY());
            }
        } else if (me.getModifiers() == MouseEvent.BUTTON1_MASK) {
            //Make the project containing the clicked item the current project
            TreePath selectedPath = sourceTree.getPathForLocation(me.getX(), me.getY());

            if (selectedPath != null) {
                Object selected = selectedPath.getLastPathComponent();

                if (selected instanceof Project) {
                    System.err.println("Setting current project: " + ((Project) selected).toString());
                    projectHandler.setCurrentProject((Project) selected);
                } else {
                    // For a node that is not a project, this climbs parents until a Project is
                    // found. If the root is passed first, the current project stays unchanged.
                    TreeNode node = ((TreeNode) selected).getParent();
                    boolean found = false;

                    while (node != null && !found) {
                        if (node instanceof Project) {
                            System.err.println("Setting current project: " + node.toString());
                            projectHandler.setCurrentProject((Project) node);
                            found = true;
                        } else {
                            node = node.getParent();
                        }
                    }
                }
            }

            // Repaints after every plain left click, even one that hit no row.
            sourceTree.repaint();
        }
    }

    /**
     * Only clicks are handled; enter, exit, press and release do nothing.
     */
    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
    }

    public void mouseReleased(MouseEvent me) {
    }
}
