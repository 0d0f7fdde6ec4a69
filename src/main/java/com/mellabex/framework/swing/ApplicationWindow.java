package com.mellabex.framework.swing;

import com.mellabex.framework.app.handler.CancelHandler;
import com.mellabex.framework.app.handler.StatusHandler;
import com.mellabex.framework.app.progress.MessageDialog;
import com.mellabex.framework.app.progress.ProgressDialog;
import com.mellabex.framework.app.progress.ProgressHandler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Stack;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;

/**
 * This class defines a subclass of <code>JFrame</code> dealing primarily with
 * GUI portion of a Java application, providing some common GUI functionality,
 * including:
 * <UL><LI>Progress monitoring
 * <LI>Status bar reporting
 * <LI>ToolBar management
 * <LI>MenuBar management
 * </UL>
 * This class provides default functionality and performs the following setup:
 * <UL>
 * <LI>Host a <code>ProgressDialog</code> and associated
 * <code>ProgressHandler</code> support methods,
 * <LI>Host a <code>MessageDialog</code> while progress runs without a
 * progress display, and
 * <LI>Host a <code>StatusHandler</code>.
 * </UL>
 * 
 * @see ApplicationToolBar
 * @see ApplicationMenuBar
 * @see javax.swing.JFrame
 * @see com.mellabex.framework.app.progress.ProgressHandler
 * @see com.mellabex.framework.app.handler.StatusHandler
 * @see com.mellabex.framework.app.progress.MessageDialog
 * @see com.mellabex.framework.app.progress.ProgressDialog
 * 
 */
public class ApplicationWindow extends JFrame implements ProgressHandler,
    StatusHandler {
  public static final int DEFAULT_MIN = 0;
  public static final int DEFAULT_MAX = 100;
  public static final boolean DEFAULT_SHOW_DIALOG = true;
  
  // Default layouts
  private static final int STATUSPANEL_HEIGHT = 20;
  private static final int STATUSMSG_WIDTH = 80;
  
  // Private members
  private JPanel statusPanel;
  private JLabel statusMessage;
  private JProgressBar statusProgressBar;
  private MessageDialog messageDialog;
  private Stack messageDialogStack;
  
  // Content panels
  private JPanel appContentPanel;
  private JPanel floatingToolBarPanel;
  
  // App toolbar
  private ApplicationToolBar appToolBar = null;
  
  // App menubar
  private ApplicationMenuBar appMenuBar = null;
  
  // Progress monitoring facility
  private ProgressDialog progressDialog;
  private boolean usingProgressDialog = false;
  private boolean usingProgressBar = false;
  private boolean progressRunning = false;
  
  /**
   * Default constructor. Default layout and close operation set up.
   */
  public ApplicationWindow() {
    super();
    
    // Create stack for message dialogs
    messageDialogStack = new Stack();
    
    // Both panels go into the frame's real content pane, the content panel in the centre and the
    // status bar at the south. The toolbar is later placed north of appContentPanel, inside
    // floatingToolBarPanel.
    addContentPanel();
    addStatusBar();
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // Enabling mouse events makes sure processMouseEvent receives them even when no mouse listener
    // is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }
  
  /**
   * Constructor with a title. Default layout and close operation set up.
   * 
   * @param title Title of this frame.
   */
  public ApplicationWindow(String title) {
    super(title);
    
    // Create stack for message dialogs
    messageDialogStack = new Stack();
    
    addContentPanel();
    addStatusBar();
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }
  
  /**
   * Internal use - Adds a content panel to the view.
   */
  private void addContentPanel() {
    // The sizes are fixed to the frame's size at construction time. Resizing the frame later does
    // not change these preferred, minimum or maximum sizes.
    Dimension parentSize = super.getSize();
    
    // Create panels
    floatingToolBarPanel = new JPanel(new BorderLayout());
    floatingToolBarPanel.setPreferredSize(parentSize);
    floatingToolBarPanel.setMinimumSize(parentSize);
    floatingToolBarPanel.setMaximumSize(parentSize);
    appContentPanel = new JPanel(new BorderLayout());
    appContentPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
    appContentPanel.setPreferredSize(parentSize);
    appContentPanel.setMinimumSize(parentSize);
    appContentPanel.setMaximumSize(parentSize);
    
    // Add content panel
    floatingToolBarPanel.add("Center", appContentPanel);
    // This calls super.getContentPane() because getContentPane() is overridden to return
    // appContentPanel. Calling it here would add floatingToolBarPanel into its own child.
    super.getContentPane().add("Center", floatingToolBarPanel);
  }
  
  /**
   * Internal use - Adds a status bar to the frame.
   */
  private void addStatusBar() {
    // Put everything in the statusPanel subpanel: a status message on the
    // left and a progress bar on the right.
    statusPanel = new JPanel();
    statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.X_AXIS));
    
    // Construct status message
    statusMessage = new JLabel();
    
    // Construct status progress
    statusProgressBar = new JProgressBar();
    statusProgressBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
    statusProgressBar.setPreferredSize(new Dimension(100, STATUSPANEL_HEIGHT));
    statusProgressBar.setMinimumSize(new Dimension(50, STATUSPANEL_HEIGHT - 1));
    statusProgressBar.setMaximumSize(new Dimension(150, STATUSPANEL_HEIGHT + 1));
    
    statusPanel.add(statusMessage);
    // The glue pushes the progress bar to the right edge and keeps the message at the left.
    statusPanel.add(Box.createHorizontalGlue());
    statusPanel.add(statusProgressBar);
    
    // Add status panel to main display
    super.getContentPane().add("South", statusPanel);
  }
  
  /**
   * This method returns a reference to the ContentPanel for this class. Use
   * this to access this container to add any subpanels to the application GUI.
   * This will include any splitting, tabbing or floating panels that are
   * needed.
   * 
   * @return The application content panel to which panels should be added.
   */
  public Container getContentPane() {
    // Callers get the bevelled inner panel rather than the frame's root content pane, so added
    // panels sit below the toolbar and above the status bar.
    return appContentPanel;
  }
  
  /**
   * Sets the application toolbar to the specified one. This is the recommended
   * way to set the toolbar to use.
   * 
   * @param toolBar The toolbar to set as the application level toolbar.
   */
  public void setApplicationToolBar(ApplicationToolBar toolBar) {
    
    // Display toolbar in view
    floatingToolBarPanel.add("North", toolBar);
    
    // Put toolbar in menu structure
    appToolBar = toolBar;
    JMenuBar menu = getJMenuBar();
    // A missing menu bar or a plain JMenuBar fails this check and is left alone. The toolbar is
    // still shown.
    if (menu instanceof ApplicationMenuBar)
      ((ApplicationMenuBar) menu).setApplicationToolBar(toolBar);
    
  }
  
  /**
   * Returns the currently set application toolBar.
   * 
   * @return Reference to the ApplicationToolBar if set; <code>null</code> if
   *         not set.
   */
  public ApplicationToolBar getApplicationToolBar() {
    return appToolBar;
  }
  
  /**
   * Sets the application menubar to the specified one. This is the recommended
   * way to set the menubar to use.
   * 
   * @param menuBar The menubar to set as the application level menubar.
   */
  public void setApplicationMenuBar(ApplicationMenuBar menuBar) {
    appMenuBar = menuBar;
    this.setJMenuBar(menuBar);
  }
  
  /**
   * Returns the currently set application menubar.
   * 
   * @return Reference to the ApplicationMenuBar if set; <code>null</code> if
   *         not set.
   */
  public ApplicationMenuBar getApplicationMenuBar() {
    return appMenuBar;
  }
  
  /**
   * Sets the status bar text message.
   * 
   * @param msg String message to display.
   */
  public void setStatusMessage(String msg) {
    // The leading space pads the text away from the border. setStatusMessage(null) shows " null".
    statusMessage.setText(" " + msg);
  }
  
  /**
   * Returns the status bar text message.
   * 
   * @return String message to display.
   */
  public String getStatusMessage() {
    // Trimming removes the padding, and any leading or trailing whitespace of the original message
    // too.
    return statusMessage.getText().trim();
  }
  
  public void setProgressMessage(String msg) {
    // The message goes to the dialog only while a dialog progress is active. Otherwise it goes to
    // the status bar, even when no progress is running.
    if (usingProgressDialog)
      progressDialog.setString(msg);
    else
      statusProgressBar.setString(msg);
  }

  /**
   * Enables or disables the application toolbar and menubar.
   * 
   * @param enable If <code>true</code>, enables all tool bars and menus,
   *        otherwise disables them.
   */
  public void enableToolBarsAndMenus(boolean enable) {
    // This requires a toolbar to be set and the menu bar to be an ApplicationMenuBar. Otherwise it
    // fails with a NullPointerException or a ClassCastException.
    appToolBar.enableToolBarItemGroups(enable);
    ((ApplicationMenuBar) this.getJMenuBar()).setEnabled(enable);
    
    // Repaint to show the new enabled state.
    this.repaint();
  }
  

   /* (non-Javadoc)
    * @see com.mellabex.framework.app.progress.ProgressHandler#startProgress()
    */
  public void startProgress() {
    // Any running progress is closed first. Since both flags are then false, the next
    // stopProgress() pops and closes this message dialog. Repeated calls therefore keep at most
    // one dialog on the stack.
    stopProgress();
    messageDialogStack.push(new MessageDialog(this, "Please wait...", ""));
    usingProgressBar = false;
    usingProgressDialog = false;
  }
   
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#startProgress(int)
   */
  public void startProgress(int max) {
    startProgress(DEFAULT_MIN, max, DEFAULT_SHOW_DIALOG);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#startProgress(int, int)
   */
  public void startProgress(int min, int max) {
    startProgress(min, max, DEFAULT_SHOW_DIALOG);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#startProgress(boolean)
   */
  public void startProgress(boolean showDialog) {
    startProgress(DEFAULT_MIN, DEFAULT_MAX, showDialog);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#startProgress(int, boolean)
   */
  public void startProgress(int max, boolean showDialog) {
    startProgress(DEFAULT_MIN, max, showDialog);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#startProgress(int, int, boolean)
   */
  public void startProgress(int min, int max, boolean showDialog) {
    startProgress(min, max, showDialog, false);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#startProgress(int, int, boolean, boolean)
   */
  public void startProgress(int min, int max, 
      boolean showDialog, boolean withStages) {
    startProgress(min, max, showDialog, withStages, null);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#startProgress(int, int, boolean, boolean, CancelHandler)
   */
  public void startProgress(int min, int max, 
      boolean showDialog, boolean withStages, CancelHandler cancelHandler) {
    // The previous progress is closed before the new mode is chosen. If a dialog or bar was
    // active, this blocks the caller for about one second.
    stopProgress();
    if (showDialog) {
      System.err.println("Show the dialog");
      usingProgressDialog = true;
      usingProgressBar = false;
      // A fresh dialog is built for every start. The old one has just been closed by
      // stopProgress().
      progressDialog = new ProgressDialog(this, "", "", min, max, withStages, cancelHandler);
      progressRunning = true;
    } else {
      System.err.println("Don't show the dialog");
      usingProgressBar = true;
      usingProgressDialog = false;
      // The values go straight to the status bar's model. The bar keeps its current value, so
      // setProgress() is needed to move it.
      statusProgressBar.setMinimum(min);
      statusProgressBar.setMaximum(max);
      progressRunning = true;
    }
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#setStageName(String)
   */
  public void setStageName(String name) {
    if (usingProgressDialog)
      progressDialog.setStageName(name);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#setStageProgress(int)
   */
  public void setStageProgress(int p) {
    // Any progress update marks the progress as running, so waitForProgress() keeps blocking until
    // stopProgress() is called.
    if (!progressRunning)
      progressRunning = true;
    
    if (usingProgressDialog)
      progressDialog.setStageProgress(p);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#hasStagedProgress()
   */
  public boolean hasStagedProgress() {
    // This always reports staged support, but stage calls only take effect in dialog mode and are
    // otherwise ignored.
    return true;
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#setProgress(int)
   */
  public void setProgress(int p) {
    if (!progressRunning)
      progressRunning = true;
    
    if (usingProgressDialog)
      progressDialog.setProgress(p);
    else
      statusProgressBar.setValue(p);
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#stopProgress()
   */
  public void stopProgress() {
    System.err.println("In stopProgress()");
    if (usingProgressDialog) {
      // The dialog is filled to its maximum and held for a second before closing. This blocks the
      // calling thread.
      progressDialog.setProgress(progressDialog.getMaximum());
      try {
        // Pause so the completed progress is visible before the dialog closes
        Thread.sleep(1000);
      } catch (Exception se) {
      }
      progressDialog.close();
      usingProgressDialog = false;
      progressRunning = false;
    } else {
      if (usingProgressBar) {
        // The bar is shown full for a second, then reset to its minimum so it reads empty while
        // idle.
        statusProgressBar.setValue(statusProgressBar.getMaximum());
        try {
          // Pause so the completed progress is visible before resetting
          Thread.sleep(1000);
        } catch (Exception se) {
        }
        statusProgressBar.setValue(statusProgressBar.getMinimum());
        progressRunning = false;
      } else {
        // Only one message dialog is closed per call. An empty stack is tolerated.
        if (!messageDialogStack.empty()) {
          messageDialog = (MessageDialog) messageDialogStack.pop();
          messageDialog.close();
        }
        progressRunning = false;
      }
    }
  }
  
  /**
   * @see com.mellabex.framework.app.progress.ProgressHandler#waitForProgress()
   */
  public void waitForProgress() {
      // Initial pause before polling the progress state
      try {Thread.sleep(1000);} catch (Exception se) {Thread.currentThread().interrupt(); return;}
    // This polls once a second until another thread calls stopProgress(). Called on the same
    // thread that must stop the progress, it never returns. An interrupt restores the flag and
    // returns early.
    while (progressRunning) {
      try {
      Thread.sleep(1000);
      } catch(Exception e) {Thread.currentThread().interrupt(); return;}
    }
  }
 }
