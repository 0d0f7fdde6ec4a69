package com.mellabex.framework.swing;

import com.mellabex.framework.swing.menu.MenuItemGroup;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;

/**
 * An extension of javax.swing.JMenu that permits the addition of menu items
 * at a specific menu location index. This allows context-sensitive menu items
 * to be placed into the menu. Use setInsertIndex() to set the insertion
 * location, then addMenu() to replace the context items at that location.
 */
public class ContextMenu extends JMenu {
  protected int theInsertIndex = -1;
  protected int theInsertSize = 0;
  
  // Constructors
  public ContextMenu() {
    super();
  }
  
  public ContextMenu(Action a) {
    super(a);
  }
  
  public ContextMenu(String s) {
    super(s);
  }
  
  public ContextMenu(String s, boolean b) {
    super(s, b);
  }
  
  /**
   * Sets the insert index to the index of the last item currently in the menu
   * (-1 if the menu is empty).
   */
  public void setInsertIndex() {
    // JMenu.add(component, index) inserts before the item at that index. With this setting,
    // context items land just ahead of the current last item.
    theInsertIndex = getItemCount() - 1;
  }
  
  /**
   * Sets the index at which context items are inserted.
   */
  public void setInsertIndex(int index) {
    theInsertIndex = index;
  }
  
  /**
   * Get the insert location for the menu.
   */
  public int getInsertIndex() {
    return theInsertIndex;
  }
  
  /**
   * Reset/Remove the menu items currently in this spot.
   */
  public void resetMenu() {
    // remove context menus currently in place
    for (int i = 0; i < theInsertSize; i++) {
      // The index stays the same because each removal shifts the later items down. This relies on
      // theInsertIndex being unchanged since the last addMenu().
      remove(theInsertIndex);
    }
  }
  
  /**
   * Replaces the current context items with the components of the given menu
   * item group, inserted at the insert index, and takes over its mnemonic.
   */
  public void addMenu(MenuItemGroup newMenu) {
    this.resetMenu();
    
    Component items[] = newMenu.getComponents();
    // Inserting in reverse at one fixed index keeps the group's order. For example, with A, B, C
    // at index 2: C goes in first, then B pushes C to 3, then A, giving A, B, C.
    for (int i = items.length - 1; i > -1; i--)
      this.add(items[i], theInsertIndex);
    
    // The count is remembered so the next resetMenu() removes exactly these items.
    theInsertSize = items.length;
    this.setMnemonic(newMenu.getMnemonic());
  }
}
