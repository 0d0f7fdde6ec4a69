package com.mellabex.framework.swing;

import com.mellabex.framework.swing.event.ContextChangeEvent;
import com.mellabex.framework.swing.event.ContextChangeListener;
import com.mellabex.framework.swing.menu.Menus;
import com.mellabex.framework.swing.toolbar.ToolBarItemGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

/**
 * DNDInternalFrame is the base internal frame class for the drag and drop
 * system. It maintains the menus and tool bar item groups of the view and
 * notifies context change listeners when the frame is selected.
 */
public abstract class DNDInternalFrame extends JInternalFrame 
  implements DropTargetListener, MouseMotionListener {
  protected Vector theContextChangeListeners;
  protected ToolBarItemGroup[] theToolBarItemGroups;
  protected Menus theMenus;
  
  protected Container theContentPane;
  protected Component theGlassPane = null;
  protected Component myGlassPane = null;
  protected Cursor lastCursor;
  
  // Constructors and Initialization
  public DNDInternalFrame(String title) {
    // Create default internal frame with default behaviors
    this(title, true, true, true, true);
  }
  
  public DNDInternalFrame(String title, boolean resizable, boolean closable,
      boolean maximizable, boolean iconifiable) {
    super(title, resizable, closable, maximizable, iconifiable);
    
    // The panes are cached here. Replacing the content or glass pane later leaves mouseMoved()
    // working on the old ones.
    theContentPane = this.getContentPane();
    theGlassPane = this.getGlassPane();
    theGlassPane.addMouseMotionListener(this);
    
    theContextChangeListeners = new Vector();
    
    // Empty listener so the content pane itself receives mouse events
    MouseInputListener nullListener = new MouseInputAdapter() {
    
    };
    theContentPane.addMouseListener(nullListener);
    theContentPane.addMouseMotionListener(nullListener);
    lastCursor = this.getCursor();
  }
  
  /**
   * Accepts the drag with copy or move as the action.
   */
  public void dragEnter(DropTargetDragEvent dtde) {
    // Every drag is accepted for copy or move, whatever its data flavor.
    dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
  }
  
  /**
   * dragExit override. Is empty here.
   */
  public void dragExit(DropTargetEvent dte) {
  }
  
  /**
   * dragOver override. Is empty here.
   */
  public void dragOver(DropTargetDragEvent dtde) {
  }
  
  /**
   * dropActionChanged override. Is empty here.
   */
  public void dropActionChanged(DropTargetDragEvent dtde) {
  }
  
  /**
   * addContextChangeListener by appending to theContextChangeListeners
   * vector. The listeners receive a ContextChangeEvent when this frame is
   * selected.
   */
  public void addContextChangeListener(ContextChangeListener newContextChangeListener) {
    theContextChangeListeners.addElement(newContextChangeListener);
  }
  
  /**
   * Notifies all registered context change listeners of the given event.
   */
  protected void fireContextChangedEvent(ContextChangeEvent e) {
    // Listeners run in registration order. A listener added twice is called twice, and one added
    // while firing is also reached, because size() is re-read on each pass.
    for (int i = 0; i < theContextChangeListeners.size(); i++) {
      ((ContextChangeListener) theContextChangeListeners.elementAt(i))
          .contextChanged(e);
    }
  }
  
  /**
   * Sets the menus of this frame.
   */
  protected void setMenus(Menus newMenus) {
    theMenus = newMenus;
  }
  
  /**
   * Returns the menus of this frame.
   */
  public Menus getMenus() {
    return theMenus;
  }
  
  /**
   * Sets the ToolBarItemGroup[] displayed in the ToolBar portion of the View.
   */
  protected void setToolBarItemGroups(ToolBarItemGroup[] newToolBarItemGroups) {
    theToolBarItemGroups = newToolBarItemGroups;
  }
  
  /**
   * Returns the ToolBarItemGroup[] of this frame.
   */
  public ToolBarItemGroup[] getToolBarItemGroups() {
    return theToolBarItemGroups;
  }
  
  /**
   * Overrides JInternalFrame.setSelected(boolean). When the frame becomes
   * selected, a ContextChangeEvent carrying this frame's menus and tool bar
   * item groups is fired.
   */
  public void setSelected(boolean selected) throws PropertyVetoException {
    // A veto throws before the event fires. A successful call with true fires again even if the
    // frame was already selected.
    super.setSelected(selected);
    if (selected) {
      // Null menus or groups are passed on unchanged when the setters were never called.
      fireContextChangedEvent(new ContextChangeEvent(this, theMenus,
          theToolBarItemGroups));
    }
  }
  
  /**
   * Implements MouseMotionListener.mouseDragged. Does nothing.
   */
  public void mouseDragged(MouseEvent e) {
  }
  
  /**
   * Implements MouseMotionListener.mouseMoved. Sets the glass pane cursor to
   * the cursor of the content pane component under the mouse.
   */
  public void mouseMoved(MouseEvent e) {
    Point ePoint = e.getPoint();
    Point cPoint = SwingUtilities.convertPoint(theGlassPane, ePoint,
        theContentPane);
    Cursor c = null;
    // The innermost component under the pointer supplies the cursor, so the glass pane mirrors the
    // cursor of what lies beneath it.
    c = SwingUtilities.getDeepestComponentAt(theContentPane, cPoint.x, cPoint.y)
        .getCursor();
    // The cursor is only updated when it changes, which avoids setting it on every mouse move.
    if (!c.equals(lastCursor)) {
      theGlassPane.setCursor(c);
      lastCursor = c;
    }
  }
  
  /**
   * Class SystemMenuBar. A menu bar that paints the frame icon of the given
   * internal frame, scaled down to 16x16 if larger.
   * 
   * @see JInternalFrame
   */
  public static class SystemMenuBar extends JMenuBar {
    /**
     * These two overrides keep the icon bar out of focus traversal and refuse focus requests.
     */
    public boolean isFocusTraversable() {
      return false;
    }
    
    public void requestFocus() {
    }
    
    public void paint(Graphics g) {
      Icon icon = frame.getFrameIcon();
      if (icon == null)
        icon = UIManager.getIcon("InternalFrame.icon");
      
      if (icon != null) {
        // Scaling writes the 16x16 image back into the icon itself, including a shared UIManager
        // icon. Later paints then skip scaling.
        if (icon instanceof ImageIcon && (icon.getIconWidth() > 16 || icon.getIconHeight() > 16)) {
          Image img = ((ImageIcon) icon).getImage();
          img = img.getScaledInstance(16, 16, Image.SCALE_SMOOTH);
          ((ImageIcon) icon).setImage(img);
        }
        // super.paint is never called, so only the icon at the top-left is drawn. No children or
        // border are painted.
        icon.paintIcon(this, g, 0, 0);
      }
    }
    
    public boolean isOpaque() {
      return true;
    }
    
    public SystemMenuBar(DNDInternalFrame frame) {
      this.frame = frame;
    }
    
    private final DNDInternalFrame frame;
  }
}
