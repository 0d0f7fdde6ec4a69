/*
 * Turns each tree selection that ends on a Symbol into a SymbolEvent, sourced from this tree, and
 * passes it to the SymbolChangeHandler given at construction; project handling stays with
 * ProjectTree.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.framework.project.handler.ProjectHandler;
import com.mellabex.framework.swing.ProjectTree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;

public class VTree extends ProjectTree implements TreeSelectionListener {
  SymbolChangeHandler theSymbolChangeHandler;

  public VTree(DefaultTreeModel treeModel, ProjectHandler projHandler,
      SymbolChangeHandler symChangeHandler) {
    super(treeModel, projHandler);
    theSymbolChangeHandler = symChangeHandler;
    addTreeSelectionListener(this);
  }

  /**
   * Runs on every selection change. The super call comes first, so ordinary selection listeners,
   * including this tree's own valueChanged, are told before the symbol listeners. Selections
   * ending on project or other non-Symbol nodes fire no SymbolEvent.
   */
  protected void fireValueChanged(TreeSelectionEvent e) {
    super.fireValueChanged(e);
    System.err.println("Getting the last path component");
    Object selected = e.getPath().getLastPathComponent();
    System.err.println("Checking");
    if (selected instanceof Symbol) {
      System.err.println("About to fire event");
      theSymbolChangeHandler.fireSymbolChangedEvent(new SymbolEvent(
          (Symbol) selected, this));
    }
  }

  public void valueChanged(TreeSelectionEvent e) {
    System.err.println("hello");
  }

}
