/*
 * An internal frame that shows a JTree and accepts Symbol objects dropped onto it. A drop replaces
 * the tree's whole model with one rooted at the dropped symbol, then selects and focuses the
 * frame. The frame is both the drop listener for its tree and the action listener for the
 * TreeMenus it creates, so drag-and-drop and menu commands both arrive at this one object.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mpTOOLS.mpEDIT.mpEDIT;
import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.swing.tree.ClassBrowserTreeNode;
import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.swing.DNDInternalFrame;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class TreeInternalFrame extends DNDInternalFrame implements ActionListener
{
  /**
   * Registered once when the class loads. If the class lookup fails, the trace is printed and the
   * field keeps its default null.
   */
  private static DataFlavor SymbolFlavor;
  private static mpEDIT theEditorManager;

  static
  {
    try
    {
      SymbolFlavor = Transfers.addFlavor("com.mellabex.apps.vizualizeit.db.Symbol", "Symbol");
    }
    catch(ClassNotFoundException cnfe)
    {
      cnfe.printStackTrace();
    }
  }

  protected JTree theTree;

  public TreeInternalFrame(String title)
  {
    super(title);

    setMenus(new TreeMenus(this));

    addTreeInternalFrameComponents();
  }

  /**
   * Called from the constructor after the menus are set, so theTree is ready before any drop can
   * reach drop().
   */
  protected void addTreeInternalFrameComponents()
  {
    theTree = new JTree();

    // Passing this frame as the listener sends drops on the tree to drop() below.
    theTree.setDropTarget(new DropTarget(theTree, this));
    getContentPane().add(theTree);
  }

  public void drop(DropTargetDropEvent dtde)
  {
    try
    {
      Transferable transferable = dtde.getTransferable();
      Object tmpObject = null;
      // the symbol is shown, not taken from where it was dragged
      dtde.acceptDrop(DnDConstants.ACTION_COPY);

      try
      {
        // An unsupported flavor is only logged, which leaves tmpObject null so the drop is
        // reported as failed just below.
        tmpObject = transferable.getTransferData(SymbolFlavor);
      }
      catch(UnsupportedFlavorException ufe)
      {
        ufe.printStackTrace();
      }

      if(tmpObject == null)
      {
        dtde.dropComplete(false);
        return;
      }

      // show the dropped symbol as the root of the tree
      if(tmpObject instanceof Symbol)
      {
        Symbol sym = (Symbol)tmpObject;

        theTree.setModel(new DefaultTreeModel(new ClassBrowserTreeNode(sym)));
      }
      // The drop counts as a success only when the data was a Symbol. Any other object leaves the
      // tree unchanged.
      dtde.dropComplete(tmpObject instanceof Symbol);

      try
      {
        // A listener may veto the selection; the veto is logged and focus is still requested.
        setSelected(true);
      }
      catch(PropertyVetoException pve)
      {
        pve.printStackTrace();
      }

      requestFocus();
    }
    catch(IOException ioe)
    {
      // getTransferData can throw IOException when the data can no longer be read, and the drop is
      // then reported as failed.
      ioe.printStackTrace();
      dtde.dropComplete(false);
    }
  }

  public void actionPerformed(ActionEvent ae)
  {
    String command = ae.getActionCommand();

    // FILE_POOP_COMMAND is the only command acted on; every other command is ignored.
    if(command.equals(VCommands.FILE_POOP_COMMAND))
    {
      System.err.println("File/Poop, " + toString());
    }
  }
}
