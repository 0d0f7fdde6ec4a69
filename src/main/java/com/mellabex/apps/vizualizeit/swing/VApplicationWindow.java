package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VCommands;
import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.project.VProject;
import com.mellabex.apps.vizualizeit.project.handler.VProjectHandler;
import com.mellabex.apps.vizualizeit.swing.event.SymbolChangeListener;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.framework.app.Info;
import com.mellabex.framework.app.handler.ApplicationHandler;
import com.mellabex.framework.project.TreeAwareProject;
import com.mellabex.framework.swing.ApplicationWindow;
import com.mellabex.framework.swing.DefaultWindowJMenu;
import com.mellabex.framework.swing.HistoryMenuItem;
import com.mellabex.framework.swing.ProjectTree;
import com.mellabex.framework.swing.SwingFactory;
import com.mellabex.framework.swing.event.ProjectEvent;
import com.mellabex.framework.swing.event.ProjectListener;
import com.mellabex.framework.swing.event.ProjectTreeListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Vapplication window customizes the ApplicationWindow for VizualizeIt.  The
 * application window contains the JDesktopPane within which all child windows
 * will be contained and managed.
 *
 * <br>VApplicationWindow handles overall GUI operations like popup menu
 * activation, view selections, view creations, etc...
 */
public class VApplicationWindow extends ApplicationWindow
    implements ActionListener, MouseListener, ProjectListener,
               SymbolChangeHandler {

  /**
   * the main tree for the application
   */
  public ProjectTree theMainTree;
  /**
   * the main tree treemodel
   */
  private DefaultTreeModel theTreeModel;
  /**
   * a scroll pane so the theTree can scroll
   */
  private JScrollPane theScroller;

  /**
   * the project handler for the application, passed to the constructor
   */
  private VProjectHandler theProjectHandler;
  /**
   * Only the three-argument constructor sets this. With the one-argument constructor it stays null
   * when the default menus are built.
   */
  private ApplicationHandler theAppHandler;

  /**
   * handles the root node for the tree, passed to the constructor
   */
  private TreeAwareProject theRootProject;
  /**
   * maintains pointer to VProject that is currently displayed on screen
   */
  VProject theCurrentProject;
  /**
   * creates History menu item for last several project 
   */
  private HistoryMenuItem theHistoryMenuItem;
  /**
   * utility class passed to all components that can be used to store info about
   * current status of application and project
   */
  static VInfo theInfo = (VInfo) Info.getInfo();
  /**
   * whether the first child of the changing project was expanded
   */
  boolean theIsExpanded = false;
  // symbol info frame
  SymbolInfoInternalFrame theSIF;
  
  /**
   * hash map for editor frames
   */
  protected HashMap theEditors;
  /**
   * hash map for 3D graph frames
   */
  protected HashMap the3DGraphs;
  /**
   * hash map for 2D graph frames
   */
  protected HashMap the2DGraphs;
  /**
   * the split panel holding the tree and the desktop pane
   */
  JSplitPane theMainSplitPane;
  /**
   * the visible desktop pane itself
   */
  JDesktopPane theDesktopPane;
  /**
   * holds a refernces to all current listeners for symbol change events -- 
   * equivilant to the trigger listener list
   */
  Vector theSymbolChangeListeners;
  /**
   * constructor for the VizualizeIt Application Window
   *
   * @param newRootProject the root node of the tree controlling the
   * application.
   */
  public VApplicationWindow(TreeAwareProject newRootProject) {
    // root project must be supplied
    theRootProject = newRootProject;
    
    // the project handler works on the root project
    theProjectHandler = new VProjectHandler((VProject) newRootProject);
    
    // add the components to the conter pane of the application window
    addVizualizeItComponents();
    
    addMouseListener(new MouseAdapter() {
    });
    
    // so this can handle button presses from popup menus
    PopupFactory.addPopupActionListener(this);
  }
  /**
   * constructor for the VizualizeIt Application Window
   *
   * @param newProjectHandler the project handler for the application.
   * @param newAppHandler the application handler.
   * @param newRootProject the root node of the tree controlling the
   * application.
   */
  public VApplicationWindow(VProjectHandler newProjectHandler, ApplicationHandler newAppHandler, TreeAwareProject newRootProject) {
    // project handler must be supplied    
    theProjectHandler = newProjectHandler;
    
    // root project must be supplied
    theRootProject = newRootProject;
    
    // app handler must be supplied
    theAppHandler = newAppHandler;
    
    // add the components to the conter pane of the application window
    addVizualizeItComponents();
    
    // so this can handle button presses from popup menus
    PopupFactory.addPopupActionListener(this);
  }
  
  /**
   * adds a mouse listener to the tree, maybe this should be something handled
   * separately at the ProjectHandler or ProjectTree level?
   */
  public void addDefaultTreeListener() {
    theMainTree.addMouseListener(new ProjectTreeListener(theMainTree,
      theTreeModel, theProjectHandler));
  }
  /**
   * adds a mouse listener to the tree
   */
  public void addTreeListener(MouseListener listener) {
    theMainTree.addMouseListener(listener);
  }
  
  /**
   * selects the given project in the tree and makes it the current project of
   * the project handler.
   *
   * @param child the node to find and select in the tree.
   */
  public void select(TreeAwareProject child) {

    theMainTree.setSelectionPath(new TreePath(theTreeModel.getPathToRoot(child)));
    // The tree selection is set before the handler switches projects, so both agree on the current
    // node.
    theProjectHandler.setCurrentProject(child);
  }
  /**
   * tells the tree model to tell the tree to reload
   */
  public void updateTree() {
    theTreeModel.reload();
  }
  /**
   * Initializes GUI componenets.
   *
   * <br>do not call this directly unless you know what you're doing, this
   * doesn't really need to be a public function.
   *
   * <br>VApplicationWindow maintains all of the components in the visual
   * application.  addVizualizeItComponents takes care of the creation of all
   * necessary components ==> menus, toolbars, content panes, panel, all
   * Swing.
   */
  public void addVizualizeItComponents() {
    // Components added without a constraint go to CENTER and fill the window.
    getContentPane().setLayout(new BorderLayout());
    
    // create the main tree
    // root project MUST BE SUPPLIED
    theTreeModel = new DefaultTreeModel(theRootProject);
    theMainTree = new ProjectTree(theTreeModel, theProjectHandler);

    theMainTree.setCellRenderer(new VTreeCellRenderer());
    // This lets select and locate-in-tree open collapsed ancestors so the selected node is shown.
    theMainTree.setExpandsSelectedPaths(true);
    theMainTree.addMouseListener(this);
    theScroller = new JScrollPane(theMainTree);
    // Only the width counts here: it sets the tree pane's starting share of the horizontal split,
    // and the height is left to the layout.
    theScroller.setPreferredSize(new Dimension(250, 0));
    
    // create desktop pane
    theDesktopPane = new JDesktopPane();
    theDesktopPane.setToolTipText("");
    
    // add the two to the main split pane
    theMainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, theScroller, theDesktopPane);
    // add the main split pane to the content pane
    getContentPane().add(theMainSplitPane);
    
    // create the symbol info frame inside the desktop pane
    theSIF = new SymbolInfoInternalFrame("Symbol Properties");
    // Registered at creation so the properties frame receives every later symbol change.
    this.addSymbolChangeListener(theSIF);
    theSIF.setLocation(20,20);
    
    // Internal frames start hidden, so the frame is made visible before it goes on the desktop.
    theSIF.setVisible(true);
    
    theDesktopPane.add(theSIF);
    
    // create a nice little icon for the app
    setIconImage(theInfo.getIconImage());
    // set the name at the top
    setTitle(theInfo.getApplicationName());
    
    // create menu bar
    VApplicationMenuBar appMenuBar = new VApplicationMenuBar();
    
    // add the default menus
    appMenuBar.createDefaultMenus(theAppHandler);
    
    // add default Tools Menu to the application menu bar
    appMenuBar.createToolsMenu(this);
    
    // add the file menu items
    appMenuBar.addFileMenuItems(theProjectHandler);
    
    // create the history menu item to contain the last opened projects
    theHistoryMenuItem = SwingFactory.createHistoryMenuItem(theProjectHandler);
    
    // add listeners to the history menu item so it'll be updated correctly
    theProjectHandler.addProjectListener(theHistoryMenuItem);
    
    // add the history item to the menu bar
    appMenuBar.addHistory(theHistoryMenuItem);
    
    // add project tool bar items to the tool bar
    VApplicationToolBar appToolBar = new VApplicationToolBar(theProjectHandler);
    appToolBar.addProjectToolBarItems(theProjectHandler);
    
    // handle the application context menu bar here, whatever the application
    // menu is, it must be changed to specific contexts locally if necessary
    setApplicationMenuBar(appMenuBar);
    // handle the application context tool bar here, whatever the application
    // tool bar is, it must be changed to specific contexts locally if necessary
    setApplicationToolBar(appToolBar);
    // Runs after the bars are installed so getApplicationMenuBar and getApplicationToolBar return
    // the new bars.
    theSIF.addContextChangeListener(this.getApplicationMenuBar());
    theSIF.addContextChangeListener(this.getApplicationToolBar());
    
    // create the window menu for the desktop pane
    JMenu windowMenu = new DefaultWindowJMenu(this, theDesktopPane);
    // add the window menu at the end of the menu bar
    appMenuBar.addEnd(windowMenu);
    
  }
  public JDesktopPane getJDesktopPane()
  {
    return theDesktopPane;
  }
  public void addSymbolChangeListener(SymbolChangeListener s)
  {
    // The list is created lazily on the first add. Adding a listener twice notifies it twice,
    // because Vector keeps duplicates.
    if (theSymbolChangeListeners == null)
      theSymbolChangeListeners = new Vector();
    
    theSymbolChangeListeners.addElement(s);
  }
  public void removeSymbolChangeListener(SymbolChangeListener s)
  {
    // Removing before any add does nothing. Otherwise only the first occurrence of the listener is
    // removed.
    if (theSymbolChangeListeners == null)
      return;
    
    theSymbolChangeListeners.remove(s);
  }
  public void fireSymbolChangedEvent(final SymbolEvent se)
  {
    // keep a reference to the current listener list for the notifier
    final Vector scl = theSymbolChangeListeners;
    // calls symbolChanged() for all of the registered SymbolChangeListeners,
    // on the caller's thread so that the current symbol is set when the
    // caller goes on (a popup shown next reads it)
    Runnable notifier = new Runnable()
    {
      public void run() {
        if (scl == null)
          return;
        
        for (int i = 0; i < scl.size(); i++)
          ((SymbolChangeListener)(scl.elementAt(i))).symbolChanged(se);
      }
    };
    
    // Runs synchronously on the calling thread, so every listener has finished before this method
    // returns.
    notifier.run();
    
  }

  
  /////////////////////////////////////////////////////////////////////////////
  //                            EVENT HANDLING                               //
  /////////////////////////////////////////////////////////////////////////////
  
  public void projectActivated(ProjectEvent pe) {
    System.err.println("project activated");
    
    Object source = pe.getSource();
    if (source instanceof VProject)
      theCurrentProject = (VProject) source;
  }
  public void projectChanging(ProjectEvent pe) {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    Object source = pe.getSource();
    if (source instanceof TreeAwareProject) {
      TreeAwareProject sourceProject = (TreeAwareProject) source;
      if (sourceProject.getChildCount() > 0)
        theIsExpanded = theMainTree.isExpanded(new TreePath(theTreeModel.getPathToRoot(sourceProject.getChildAt(0))));
    }
  }
  public void projectChanged(ProjectEvent pe) {
    // Clears the wait cursor set in projectChanging, so the two events must come in pairs or the
    // cursor stays busy.
    setCursor(null);
    
    Object source = pe.getSource();
    if (source instanceof TreeAwareProject) {
      TreeAwareProject sourceProject = (TreeAwareProject) source;
      
      System.err.println("nodeStructureChanged: " + sourceProject.toString());
      System.err.println("before...");
      if (sourceProject.getChildCount() > 0)
        System.err.println("child: " + sourceProject.getChildAt(0).toString());
      System.err.println("...after");
      
      // nodeStructureChanged makes the tree drop the expansion state below this node, so the first
      // child's state saved in projectChanging is re-applied after it. This relies on
      // projectChanging having run for the same change.
      theTreeModel.nodeStructureChanged(sourceProject);
      
      if ((sourceProject.getChildCount() > 0) && theIsExpanded)
        theMainTree.expandPath(new TreePath(theTreeModel.getPathToRoot(sourceProject.getChildAt(0))));
    }
  }
  public void projectClosed(ProjectEvent pe) {
    System.err.println("project closed");
    updateTree();
  }
  public void projectOpened(ProjectEvent pe) {
    System.err.println("project opened");
  }
  public void projectAdded(ProjectEvent pe) {
    // update the tree
    updateTree();
    Object source = pe.getSource();
    // The tree is reloaded first so the new node is in the model before select builds its path to
    // the root.
    if (source instanceof TreeAwareProject)
      select((TreeAwareProject) source);
  }
  
  /**
   * method handles all actions that have been fired
   */
  public void actionPerformed(ActionEvent ae) {
    // get and handle the command
    String actionCommand = ae.getActionCommand();
    // SYMBOLS MENU
    if (actionCommand.equals(VCommands.SYMBOL_FIND)) {
      // The glass pane spreads the wait cursor over the whole window. The worker thread must hide
      // it again on every path out.
      getGlassPane().setVisible(true);
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // add new find window!!!
      new Thread() {
        public void run() {
          // current project MUST BE SET BEFORE THIS IS USED!
          SearchInternalFrame search = new SearchInternalFrame("Find", theCurrentProject.getSymbol(), VApplicationWindow.this);
          search.setSize(new Dimension(400, 400));
          search.setLocation(10, 10);
          search.setVisible(true);
          search.addContextChangeListener(getApplicationMenuBar());
          search.addContextChangeListener(getApplicationToolBar());
          theDesktopPane.add(search);
          search.moveToFront();
          
          getGlassPane().setCursor(null);
          getGlassPane().setVisible(false);
        }
      }.start();
    
    }
    // VIEW SOURCE
    else if (actionCommand.equals(VCommands.SYMBOL_VIEW_SOURCE)) {
      // open a new EditorInternalFrame
      getGlassPane().setVisible(true);
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      new Thread() {
        public void run() {
          EditorInternalFrame editor = new EditorInternalFrame("", VApplicationWindow.this);
          editor.setSize(new Dimension(640, 480));
          editor.setLocation(10, 10);
          editor.setVisible(true);
          editor.addContextChangeListener(getApplicationMenuBar());
          editor.addContextChangeListener(getApplicationToolBar());
          // add the editor to the desktop
          theDesktopPane.add(editor);
          // load the current symbol into the editor
          editor.loadFile(theInfo.theCurrentSymbol);
          editor.moveToFront();
          
          getGlassPane().setCursor(null);
          getGlassPane().setVisible(false);
        }
      }.start();
    
    }
    // VIEW 3D CONTAINMENT, HIERARCHY OR XREF
    else if (actionCommand.equals(VCommands.SYMBOL_3D_CONT)
        || actionCommand.equals(VCommands.SYMBOL_3D_HIER)
        || actionCommand.equals(VCommands.SYMBOL_3D_XREF)) {
      // get the graph window
      getGlassPane().setVisible(true);
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      new Thread() {
        public void run() {
          // create a 3d graph
          Graph3DInternalFrame graph = new Graph3DInternalFrame("", VApplicationWindow.this);
          // references of the type and direction the 2d graphs take
          if (actionCommand.equals(VCommands.SYMBOL_3D_XREF))
            graph.theGraph.setReferences(1, Graph2D.RIGHT);
          else if (actionCommand.equals(VCommands.SYMBOL_3D_HIER))
            graph.theGraph.setReferences(2, Graph2D.LEFT);
          graph.setSize(new Dimension(640, 480));
          graph.setLocation(10, 10);
          graph.setVisible(true);
          graph.addContextChangeListener(getApplicationMenuBar());
          graph.addContextChangeListener(getApplicationToolBar());
          // add the graph to the desktop
          theDesktopPane.add(graph);
          // load the symbol with this frame
          graph.loadSymbol(theInfo.theCurrentSymbol);
          graph.moveToFront();
          
          getGlassPane().setCursor(null);
          getGlassPane().setVisible(false);
        }
      }.start();
    
    }
    // VIEW 2D CONTAINMENT
    else if (actionCommand.equals(VCommands.SYMBOL_2D_CONT)) {
      getGlassPane().setVisible(true);
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      new Thread() {
        public void run() {
          // create a new 2d graph
          Graph2DInternalFrame graph = new Graph2DInternalFrame("", VApplicationWindow.this);
          graph.setView(Graph2D.CONTAINMENT_VIEW);
          graph.setSize(new Dimension(640, 480));
          graph.setLocation(10, 10);
          graph.setVisible(true);
          graph.addContextChangeListener(getApplicationMenuBar());
          graph.addContextChangeListener(getApplicationToolBar());
          // add the graph to the desktop
          theDesktopPane.add(graph);
          // load the symbol with this frame
          graph.loadSymbol(theInfo.theCurrentSymbol);
          graph.moveToFront();
          
          getGlassPane().setCursor(null);
          getGlassPane().setVisible(false);
        }
      }.start();
    }
    // VIEW 2D XREF
    else if (actionCommand.equals(VCommands.SYMBOL_2D_XREF)) {
      getGlassPane().setVisible(true);
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // fire a new 2d view frame
      new Thread() {
        public void run() {
          // create a new 2d graph
          Graph2DInternalFrame graph = new Graph2DInternalFrame("", VApplicationWindow.this, 1);
          graph.setView(Graph2D.XREF_VIEW);
          graph.setSize(new Dimension(640, 480));
          graph.setLocation(10, 10);
          graph.setVisible(true);
          graph.addContextChangeListener(getApplicationMenuBar());
          graph.addContextChangeListener(getApplicationToolBar());
          // add the graph to the desktop
          theDesktopPane.add(graph);
          // load the symbol with this frame
          graph.loadSymbol(theInfo.theCurrentSymbol);
          graph.moveToFront();
          
          getGlassPane().setCursor(null);
          getGlassPane().setVisible(false);
        }
      }.start();
    }
    // VIEW 2D HIERARCHY
    else if (actionCommand.equals(VCommands.SYMBOL_2D_HIER)) {
      System.err.println("2D Heirarchy");
      getGlassPane().setVisible(true);
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      new Thread() {
        public void run() {
          // create a new 2d graph
          Graph2DInternalFrame graph = new Graph2DInternalFrame("", VApplicationWindow.this, 2, Graph2D.LEFT);
          graph.setView(Graph2D.XREF_VIEW);
          graph.setSize(new Dimension(640, 480));
          graph.setLocation(10, 10);
          graph.setVisible(true);
          graph.addContextChangeListener(getApplicationMenuBar());
          graph.addContextChangeListener(getApplicationToolBar());
          // add the graph to the desktop
          theDesktopPane.add(graph);
          // load the symbol with this frame
          graph.loadSymbol(theInfo.theCurrentSymbol);
          graph.moveToFront();
          
          getGlassPane().setCursor(null);
          getGlassPane().setVisible(false);
        }
      }.start();
    }
    // TOPLEVEL MENU LOCATE IN TREE
    else if (actionCommand.equals(VCommands.LOCATE_IN_TREE)) {
      // set the cursor to entire app window!!!
      getGlassPane().setVisible(true);
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      new Thread() {
        public void run() {
          // get current symbol
          // get path to root from current symbol
          Vector path = new Vector();
          // Each early return must hide the glass pane itself, or the wait cursor stays over the
          // whole window.
          if (theInfo.theCurrentSymbol == null) {
            getGlassPane().setCursor(null);
            getGlassPane().setVisible(false);
            return;
          }
          if (!(theInfo.theCurrentSymbol instanceof TreeNode)) {
            getGlassPane().setCursor(null);
            getGlassPane().setVisible(false);
            return;
          }
          
          // select the current symbol in the tree!!!
          TreeNode current = (TreeNode) theInfo.theCurrentSymbol;
          TreeNode root = (TreeNode) theMainTree.getModel().getRoot();
          // a symbol picked in a graph may hang below no node of the tree
          while ((current != null) && !current.equals(root)) {
            path.addElement(current);
            current = current.getParent();
          }
          // Appends the root, or null when the root was never met. In the null case the selection
          // below is skipped.
          path.addElement(current);
          
          // reverse the collected nodes into a root-first path
          Object[] pathArr = new Object[path.size()];
          int i = 0,
              j = path.size() - 1;
          // Reverses the leaf-first list. For example, [leaf, parent, root] becomes [root, parent,
          // leaf], the order TreePath expects.
          while (i < path.size())
            pathArr[i++] = path.elementAt(j--);
          // set the selection path!!!
          if (current != null)
            theMainTree.setSelectionPath(new TreePath(pathArr));
          // reset the cursor
          getGlassPane().setCursor(null);
          getGlassPane().setVisible(false);
        }
      }.start();
    
    }
  }
  
  /**
   * MouseListener method for tree, this should be moved to its handler
   */
  public void mouseClicked(MouseEvent e) {
    int mod = e.getModifiers();
    
    TreePath tp = theMainTree.getPathForLocation(e.getX(), e.getY());
    
    // the symbol menu is for symbols; projects have the tree's own menu
    if (((mod & e.BUTTON3_MASK) == e.BUTTON3_MASK) && (e.getClickCount() == 1)
        && (tp != null) && (tp.getLastPathComponent() instanceof Symbol)) {
      JPopupMenu p = PopupFactory.createPopup(VInfo.TREE);
      p.show(theMainTree, e.getX(), e.getY());
    }
  }
  /**
   * MouseListener method for tree, this should be moved to its handler
   */
  public void mousePressed(MouseEvent e) {
    TreePath tp = theMainTree.getPathForLocation(e.getX(), e.getY());
    
    if (tp != null) {
      // Selecting on any press, including a right press, makes the row under the pointer the one a
      // popup acts on.
      theMainTree.setSelectionPath(tp);
      
      Object on = tp.getLastPathComponent();
      
      // notify listeners of the newly selected symbol
      if ((e.getClickCount() == 1) && (on instanceof Symbol)) {
        // Fired on press, which Swing delivers before the click, so the symbol listeners have
        // already run when mouseClicked opens the popup that reads the current symbol.
        fireSymbolChangedEvent(new SymbolEvent((Symbol) on, e.getSource()));
      }
    }
  }
  public void mouseEntered(MouseEvent e) {
    // not needed
  }
  public void mouseExited(MouseEvent e)  {
    // not needed
  }
  public void mouseReleased(MouseEvent e)  {
    // not needed
  }
  ///////////////////////////////////////////////////////////////////////////////////
  /** react to image update requests, logging the reported geometry */
  public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
    // The superclass result is returned so it still decides whether image updates keep coming.
    boolean rval = super.imageUpdate(img, infoflags, x, y, width, height);
    
    System.err.println("x: " + x);
    System.err.println("y: " + y);
    System.err.println("width: " + width);
    System.err.println("height: " + height);
    
    return rval;
  }

}
