/*
 * Runs a multi-page wizard that fills a Project. Page 0 takes a destination directory and a
 * project name, and page 1 picks a creation method with radio buttons. Page 2 is built on demand
 * from that method: a source directory, a file chooser, or a file to import. Choosing import adds
 * page 3, which lists the projects found in that file. getCurrentView maps the superclass's page
 * index to these pages, verifyValues checks the page being left and records projectFile, filenames
 * and importType, and finish copies those results into the Project; oldIncludeViewType selects
 * which page-2 checks run and which branch finish takes.
 */
package com.mellabex.framework.swing;

import com.mellabex.framework.app.Info;
import com.mellabex.framework.project.Project;
import com.mellabex.framework.swing.project.EditorFileChooserUI;
import com.mellabex.framework.swing.project.ImportProject;
import com.mellabex.framework.swing.project.ProjectCreationView;
import com.mellabex.framework.util.Browse;
import com.mellabex.framework.util.ExtensionFileFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Reads the page index through getCurrentViewIndex and changes the page count through
 * setNoOfViews, both inherited from ProjectCreationDialog.
 */
public class DefaultProjectCreationDialog extends ProjectCreationDialog {
  /** constants */
  public static final String DIRECTORY_TYPE = "DIRECTORY_TYPE";
  /**
   * These strings are the radio buttons' action commands; getCurrentView passes the selected one
   * to createIncludeView, which compares it against them.
   */
  public static final String FILES_TYPE     = "FILES_TYPE";
  public static final String IMPORT_TYPE    = "IMPORT_TYPE";
  /**
   * DIRECTORY, FILES and IMPORT record which page-2 variant was built last. IMPORT also equals 2,
   * which lets createImportView use it as the page index of the import-file page.
   */
  protected static final int DIRECTORY      = 0;
  protected static final int FILES          = 1;
  protected static final int IMPORT         = 2;
  /**
   * SELECT_FILE and SELECT_PROJECTS tag the cached import page, while PROJECT_IMPORT and
   * WORKSPACE_IMPORT are the values importType takes from the import file's extension.
   */
  protected static final int SELECT_FILE    = 3;
  protected static final int SELECT_PROJECTS= 4;
  protected static final int PROJECT_IMPORT = 5;
  protected static final int WORKSPACE_IMPORT = 6;

  public static final int LIST_WIDTH  = 150;
  public static final int LIST_HEIGHT = 200;

  protected int                    currentViewNumber = DIRECTORY;
  /**
   * Stays -1 until verifyValues accepts a .dsp or .dsw file on the import page; with -1, page 3
   * calls no loader and shows an empty list.
   */
  protected int                    importType        = -1;

  /** variables */
  protected ProjectCreationView[]  defaultPCDViews;

  /**
   * Cache of the last page-2 view, whose kind is held in oldIncludeViewType. createIncludeView
   * rebuilds only when the selected method differs, so text typed on the page survives stepping
   * back and forward.
   */
  protected ProjectCreationView    oldIncludeView;
  protected int                    oldIncludeViewType = -1;

  /**
   * One field caches both import pages, so each move between pages 2 and 3 rebuilds the page being
   * entered, and page 3 reloads its list from the current file every time.
   */
  protected ProjectCreationView    oldImportView;
  protected int                    oldImportViewType  = -1;

  protected int                    includeViewType;

  protected ButtonGroup            projectCreationType;

  protected JCheckBox              includeSubFolders;

  /**
   * Created only by the FILES variant of page 2; verifyValues treats null as nothing to check.
   */
  protected JFileChooser           fileChooser;

  protected JTextField             dirName, projectDirName, projectName, importFilename;

  /**
   * Set only by verifyValues on page 0 and used by finish as the project's file, so page 0 has to
   * be verified before finish runs.
   */
  protected File                   projectFile;

  protected JList                  configurations;

  /**
   * Static, so every instance and both show methods share the Project most recently passed to a
   * constructor.
   */
  protected static Project         project;

  /**
   * Absolute paths collected by verifyValues on page 2; finish adds each one to the project.
   */
  protected Vector                 filenames = new Vector();

  /**
   * Reset by the show methods before a dialog is built and set by finish.
   */
  protected static boolean         finished = false;

  protected ImportProject          importProject = new ImportProject();

  /**
   * These two hold the look-and-feel's FileChooserUI entry while the FILES page swaps in
   * EditorFileChooserUI; the flag records that a swap took place.
   */
  protected static boolean         theChooserUIChanged;

  protected static Object          defaultChooserUI;

  /** methods */
  public DefaultProjectCreationDialog( Project project ) {
    // Uses the first frame the JVM reports as owner, so at least one Frame must exist, or index 0
    // throws ArrayIndexOutOfBoundsException. The 3 is the same count createIncludeView later gives
    // to setNoOfViews.
    super( Frame.getFrames()[ 0 ], "Create New Project...", 3 );

    for( int i=0; i<Frame.getFrames().length; i ++ ) {
      System.err.println( Frame.getFrames()[ i ].toString() );
    }

    System.err.println( "Hello!" );

    this.project = project;

    /** create the inital views */
    createViews();
  }

  /**
   * Same as the other constructor but owned by the given frame, which the second show method also
   * centres over.
   */
  public DefaultProjectCreationDialog( Project project, JFrame pFrame ) {
    super( pFrame, "Create New Project...", 3 );

    this.project = project;

    /** create the inital views */
    createViews();
  }

  /**
   * Builds page 0: a directory field with a Browse button that writes into it, and a name field;
   * verifyValues reads both when this page is left.
   */
  protected ProjectCreationView createProjectNameView() {
    String introText = "<H2>Project Name:</H2>";
    introText += "<p>Please select the desired directory and the project name.";

    JPanel options = new JPanel();
    JPanel contents = new JPanel();
    contents.setLayout( new BorderLayout() );

    JLabel label = new JLabel( "Destination Directory:" );

    JLabel label1 = new JLabel( "Project Name:" );

    JPanel grid = new JPanel( new GridLayout( 6, 1 ) );
    JPanel toprow = new JPanel( new GridLayout( 1, 2 ) );
    JPanel middlerow = new JPanel( new GridLayout( 1, 1 ) );
    JPanel bottomrow = new JPanel( new GridLayout( 1, 2 ) );
    projectDirName = new JTextField();
    projectName = new JTextField();
    toprow.add( label );
    middlerow.add( projectDirName );
    bottomrow.add( new JPanel() );
    JButton browse = new JButton( "Browse..." );
    browse.addActionListener( new Browse( this.projectDirName, "1", JFileChooser.DIRECTORIES_ONLY ) );
    bottomrow.add( browse );
    // Tab order runs from the directory field to Browse to the name field, and the view's first
    // and last focus mark the ends of that cycle.
    projectDirName.setNextFocusableComponent( browse );
    browse.setNextFocusableComponent( projectName );

    grid.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
    grid.add( toprow );
    grid.add( middlerow );
    grid.add( bottomrow );
    grid.add( new JPanel() );
    grid.add( label1 );
    grid.add( projectName );

    contents.add( grid );
    options.add( contents );

    ProjectCreationView retval = new ProjectCreationView( introText, options );
    retval.setFirstFocus( projectDirName );
    retval.setLastFocus( projectName );

    return retval;
  }

  /**
   * Builds page 1. Select Directory starts selected and the ButtonGroup keeps exactly one choice,
   * so getSelection returns a button when page 2 is built.
   */
  protected ProjectCreationView createProjectCreationType() {
    String introText = "<H2>Project Creation:</H2>";
    introText += "<p>Use this dialog to create a new project.";
    introText += "<p>Please choose the options you require and click \"Next\" to proceed.";

    JPanel type = new JPanel();
    JPanel contents = new JPanel();
    contents.setLayout( new BorderLayout() );
    JPanel grid = new JPanel( new GridLayout( 5, 1 ) );
    projectCreationType = new ButtonGroup();
    JRadioButton dir = new JRadioButton( "Select Directory", true );
    dir.setActionCommand( DIRECTORY_TYPE );
    JRadioButton files = new JRadioButton( "Select Files" );
    files.setActionCommand( FILES_TYPE );
    JRadioButton importproj = new JRadioButton( "Import Project" );
    importproj.setActionCommand( IMPORT_TYPE );
    JPanel buttonPanel = new JPanel( new GridLayout( 3, 1 ) );
    projectCreationType.add( dir );
    projectCreationType.add( files );
    projectCreationType.add( importproj );
    buttonPanel.add( dir );
    buttonPanel.add( files );
    buttonPanel.add( importproj );
    grid.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
    grid.add( new JLabel( "Method of Project Creation:" ) );
    grid.add( new JPanel() );
    grid.add( dir );
    grid.add( files );
    grid.add( importproj );

    contents.add( grid );
    type.add( contents );

    ProjectCreationView retval = new ProjectCreationView( introText, type );
    retval.setFirstFocus( dir );
    retval.setLastFocus( importproj );

    return retval;
  }

  /**
   * Builds the import pages and raises the page count to four. The page returned depends on the
   * current index, and any other index yields an empty view.
   */
  protected ProjectCreationView createImportView() {
    setNoOfViews( 4 );

    switch( getCurrentViewIndex() ) {
      case IMPORT:
      {
        // The cache is reused only when it holds the file page; see oldImportView.
        if( (oldImportViewType == SELECT_FILE) && (oldImportView != null) )
          return oldImportView;
        String introText = "<H2>Import File:</H2>";
        introText += "<p>Please input the Visual Studio Workspace/project file that you would like to import.";

        JPanel options = new JPanel();
        JPanel contents = new JPanel();
        contents.setLayout( new BorderLayout() );

        JLabel label = new JLabel( "File:" );

        JPanel grid = new JPanel( new GridLayout( 5, 1 ) );
        JPanel toprow = new JPanel( new GridLayout( 1, 2 ) );
        JPanel middlerow = new JPanel( new GridLayout( 1, 1 ) );
        JPanel bottomrow = new JPanel( new GridLayout( 1, 2 ) );
        importFilename = new JTextField();
        toprow.add( label );
        middlerow.add( importFilename );
        bottomrow.add( new JPanel() );
        JButton browse = new JButton( "Browse..." );
        browse.addActionListener( new Browse( this.importFilename, "5", JFileChooser.FILES_ONLY ) );
        bottomrow.add( browse );

        grid.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
        grid.add( toprow );
        grid.add( middlerow );
        grid.add( bottomrow );
        contents.add( grid );
        options.add( contents );

        oldImportViewType = SELECT_FILE;
        oldImportView = new ProjectCreationView( introText, options );

        return oldImportView;
      }
      // Page 3 reads the file named on page 2, using the importType that verifyValues set when
      // page 2 was accepted.
      case 3:
      {
        if( (oldImportViewType == SELECT_PROJECTS) && (oldImportView != null) )
          return oldImportView;
        String introText = "<H2>Select Projects:</H2>";
        introText += "<p>Please select the projects to import.";

        JPanel contents = new JPanel();
        contents.setLayout( new BoxLayout( contents, BoxLayout.Y_AXIS ) );

        Vector projectConfigs = new Vector();

        try {
          // importType picks which ImportProject method parses the file; any other value leaves
          // projectConfigs as the empty vector.
          switch( importType ) {
            case PROJECT_IMPORT:
            {
              projectConfigs = importProject.findDSPConfigurations( this.importFilename.getText() );
              break;
            }
            case WORKSPACE_IMPORT:
            {
              projectConfigs = importProject.getProjects( importFilename.getText() );
              break;
            }
          }
        } catch( Exception e ) {
          // On a parse failure the user is warned and projectConfigs stays the empty vector. The
          // page still appears, but nothing can be selected, so verifyValues on page 3 keeps the
          // user there.
          JOptionPane.showMessageDialog( this, "The file cannot be imported: " + e.getMessage(), "Import Failed", JOptionPane.WARNING_MESSAGE );
        }

        JLabel label = new JLabel( "Available Projects:" );

        contents.add( label );
        // Kept in a field because verifyValues and finish both read its selection.
        this.configurations = new JList( projectConfigs );
        JScrollPane scroll = new JScrollPane( this.configurations );
        System.err.println( "here" );

        contents.add( scroll );

        oldImportViewType = SELECT_PROJECTS;
        oldImportView = new ProjectCreationView( introText, contents );

        return oldImportView;
      }
    }

    return new ProjectCreationView( new JPanel() );
  }

  /**
   * Builds page 2 for the given action command and sets the page count back to three, so switching
   * away from import drops page 3.
   */
  protected ProjectCreationView createIncludeView( String actionCommand ) {
    setNoOfViews( 3 );

    if( actionCommand.equals( DIRECTORY_TYPE ) ) {
      if( (oldIncludeViewType == DIRECTORY) && (oldIncludeView != null) )
        return oldIncludeView;

      String introText = "<H2>Source Directory:</H2>";
      introText += "<p>This method of project creation allows you to add all the relevent files in the selected directory.";

      JPanel options = new JPanel();
      JPanel contents = new JPanel();
      contents.setLayout( new BorderLayout() );

      JLabel label = new JLabel( "Source Directory:" );

      JPanel grid = new JPanel( new GridLayout( 5, 1 ) );
      JPanel toprow = new JPanel( new GridLayout( 1, 2 ) );
      JPanel middlerow = new JPanel( new GridLayout( 1, 1 ) );
      JPanel bottomrow = new JPanel( new GridLayout( 1, 2 ) );
      dirName = new JTextField();
      toprow.add( label );
      middlerow.add( dirName );
      bottomrow.add( new JPanel() );
      JButton browse = new JButton( "Browse..." );
      browse.addActionListener( new Browse( this.dirName, "2", JFileChooser.DIRECTORIES_ONLY ) );
      bottomrow.add( browse );

      // Checked by default; verifyValues passes its state to getFilenames as the recursive flag.
      includeSubFolders = new JCheckBox( "Recursively include sub-folders", true );

      grid.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
      grid.add( toprow );
      grid.add( middlerow );
      grid.add( bottomrow );
      grid.add( new JPanel() );
      grid.add( includeSubFolders );
      contents.add( grid );
      options.add( contents );

      oldIncludeViewType = DIRECTORY;
      oldIncludeView = new ProjectCreationView( introText, options );
      oldIncludeView.setFirstFocus( dirName );
      oldIncludeView.setLastFocus( includeSubFolders );

      return oldIncludeView;
    }
    if( actionCommand.equals( FILES_TYPE ) ) {
      if( (oldIncludeViewType == FILES) && (oldIncludeView != null) )
        return oldIncludeView;

      try {
        // The FileChooserUI key is pointed at EditorFileChooserUI so the JFileChooser created
        // below gets that delegate, which verifyValues later casts getUI() to. Registering the
        // Class object under its own name lets UIDefaults resolve it from the table.
        this.defaultChooserUI = UIManager.get( "FileChooserUI" );
        this.theChooserUIChanged = true;

        String editorFileChooserUI = "com.mellabex.framework.swing.project.EditorFileChooserUI";
        UIManager.put( "FileChooserUI", editorFileChooserUI );
        UIManager.put( editorFileChooserUI, Class.forName( editorFileChooserUI ) );
      } catch( ClassNotFoundException cnfe ) {
        cnfe.printStackTrace();
      }

      JPanel options = new JPanel();
      JPanel contents = new JPanel();
      contents.setLayout( new BorderLayout() );

      fileChooser = new JFileChooser();
      // Restores the saved entry right after construction, so file choosers made later get the
      // look-and-feel's usual delegate.
      UIManager.put( "FileChooserUI", defaultChooserUI );
      fileChooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
      // Limits the listing to the application's file filter, the same filter getFilenames uses for
      // the directory variant.
      fileChooser.setFileFilter( Info.getInfo().getFileFilter() );

      contents.add( fileChooser );
      options.add( contents );

      oldIncludeViewType = FILES;
      // Built without intro text, unlike the other pages.
      oldIncludeView = new ProjectCreationView( options );
      return oldIncludeView;
    }
    if( actionCommand.equals( DefaultProjectCreationDialog.IMPORT_TYPE) ) {
      // Records IMPORT so verifyValues and finish take the import branch; the pages themselves
      // come from createImportView, which keeps its own cache.
      oldIncludeViewType = IMPORT;
      return createImportView();
    }
    return new ProjectCreationView( new JPanel() );
  }

  /**
   * Pages 0 and 1 come from the array built once by createViews. Pages 2 and 3 are rebuilt or
   * taken from cache on each call, so page 2 follows the current radio selection. Indexes outside
   * 0–3 give null.
   */
  public ProjectCreationView getCurrentView() {
    switch( getCurrentViewIndex() ) {
      case 0 :
        return this.defaultPCDViews[ 0 ];
      case 1 :
        return this.defaultPCDViews[ 1 ];
      case 2 :
        return createIncludeView( projectCreationType.getSelection().getActionCommand() );
      case 3 :
        return createImportView();
    }
    return null;
  }

  protected void createViews() {
    // Slot 2 is never filled, because getCurrentView serves page 2 from createIncludeView.
    this.defaultPCDViews = new ProjectCreationView[ 3 ];
    this.defaultPCDViews[ 0 ] = this.createProjectNameView();
    this.defaultPCDViews[ 1 ] = this.createProjectCreationType();
    updateDialog();
  }

  /**
   * Collects the absolute paths of files the filter accepts, descending into accepted
   * subdirectories only when recursive is true. Missing, non-directory or unreadable paths give an
   * empty vector rather than an error. Example: if a.c and sub/b.c are accepted, recursive true
   * returns both paths and false returns only a.c; order follows listFiles, which guarantees none.
   */
  protected Vector getFilenames( File pDirectory, ExtensionFileFilter pFilter, boolean recursive ) {
    /** no file, return nothing */
    if( pDirectory.exists() == false )
      return new Vector();

    /** not a directory, return nothing */
    if( pDirectory.isDirectory() == false )
      return new Vector();

    File temp[] = pDirectory.listFiles( pFilter );
    /** unreadable directory, return nothing */
    if( temp == null )
      return new Vector();
    Vector retval = new Vector();
    for( int i=0; i<temp.length; i ++ ) {
      if( temp[ i ].isDirectory() ) {
        if( recursive == true ) {
          retval.addAll( this.getFilenames( temp[ i ], pFilter, recursive ) );
        }
      } else {
        retval.addElement( temp[ i ].getAbsolutePath() );
      }
    }
    return retval;
  }

  /**
   * Checks the page being left. On a problem it warns the user and returns false so the wizard
   * stays put. On success it records the results (projectFile, filenames, importType) that page 3
   * and finish depend on.
   */
  public boolean verifyValues() {
    switch( getCurrentViewIndex() ) {
      case 0:
      {
        if( projectDirName.getText().length() == 0 ) {
          JOptionPane.showMessageDialog( this, "Please select the directory for the project.", "No Directory Selected", JOptionPane.WARNING_MESSAGE );
          return false;
        }
        File directory = new File( projectDirName.getText() );
        if( directory.exists() == false ) {
          // The directory and any missing parents are created only after the user agrees.
          if( JOptionPane.showConfirmDialog( this, "That directory does not exist, create it?.", "Directory Does Not Exist", JOptionPane.YES_NO_OPTION ) != JOptionPane.YES_OPTION ) {
            return false;
          } else
            directory.mkdirs();
        }
        if( projectName.getText().length() == 0 ) {
          JOptionPane.showMessageDialog( this, "Please input the project name.", "No Name Given", JOptionPane.WARNING_MESSAGE );
          return false;
        }
        String name = projectName.getText();
        // Adds the extension unless it is already there: "demo" becomes "demo." plus
        // PROJECT_EXTENSION, and a name already ending that way is kept as it is.
        if( name.endsWith( "." + Info.getInfo().PROJECT_EXTENSION ) == false )
          name += "." + Info.getInfo().PROJECT_EXTENSION;
        this.projectFile = new File( directory, name );
        // An existing file is replaced only with consent; declining keeps the user on page 0.
        if( projectFile.exists() ) {
          if( JOptionPane.showConfirmDialog( this, "That file exists, do you want to overwrite it?.", "File Exist", JOptionPane.YES_NO_OPTION ) != JOptionPane.YES_OPTION ) {
            return false;
          }
        }
        return true;
      }
      case 1:
      {
        return true;
      }
      case 2:
      {
        // Which checks run depends on the page-2 variant built last.
        switch( oldIncludeViewType ) {
          case DIRECTORY:
          {
            if( dirName.getText().length() == 0 ) {
              JOptionPane.showMessageDialog( this, "Please select the source directory.", "No Directory Selected", JOptionPane.WARNING_MESSAGE );
              return false;
            }
            File directory = new File( dirName.getText() );
            if( directory.exists() == false ) {
              JOptionPane.showMessageDialog( this, "That directory does not exist.", "Directory Does Not Exist", JOptionPane.WARNING_MESSAGE );
              return false;
            }
            if( directory.isDirectory() == false ) {
              JOptionPane.showMessageDialog( this, "The chosen path is not a directory.", "Not a Directory", JOptionPane.WARNING_MESSAGE );
              return false;
            }
            // Files are collected here, not in finish, so an empty result can stop the user on
            // this page.
            filenames = this.getFilenames( directory, Info.getInfo().getFileFilter(), includeSubFolders.isSelected() );
            if( filenames.size() == 0 ) {
              JOptionPane.showMessageDialog( this, "No Files added.", "No Files", JOptionPane.WARNING_MESSAGE );
              return false;
            }
            return true;
          }
          case FILES:
          {
            if( fileChooser != null ) {
              // Reads the chosen files from the list model of the EditorFileChooserUI installed by
              // createIncludeView; if no chooser was built, the page passes.
              filenames = ((EditorFileChooserUI) fileChooser.getUI()).getListModel().getFilenames();
              if( filenames.size() == 0 ) {
                JOptionPane.showMessageDialog( this, "No Files added.", "No Files", JOptionPane.WARNING_MESSAGE );
                return false;
              }
            }
            return true;
          }
          case IMPORT:
          {
            if( importFilename.getText().length() == 0 ) {
              JOptionPane.showMessageDialog( this, "Please select the file to import.", "No File Selected", JOptionPane.WARNING_MESSAGE );
              return false;
            }
            File importFile = new File( importFilename.getText() );
            if( importFile.exists() == false ) {
              JOptionPane.showMessageDialog( this, "That file does not exist.", "File Does Not Exist", JOptionPane.WARNING_MESSAGE );
              return false;
            }
            String prj = importFilename.getText();
            // The extension picks the import kind regardless of case: "WORK.DSW" gives
            // WORKSPACE_IMPORT, and anything other than .dsp or .dsw is rejected.
            if( prj.toLowerCase().endsWith( ".dsp" ) == true ) {
              importType = PROJECT_IMPORT;
            }
            else if( prj.toLowerCase().endsWith( ".dsw" ) == true ) {
              importType = WORKSPACE_IMPORT;
            }
            else {
              JOptionPane.showMessageDialog( this, "Invalid import file.", "Invalid File", JOptionPane.WARNING_MESSAGE );
              return false;
            }

            return true;
          }
        }
      }
      case 3:
      {
        // At least one entry must be selected on page 3, so an empty list never passes.
        if( configurations.getSelectedIndex() == -1 ) {
          JOptionPane.showMessageDialog( this, "No Selected Configurations.", "Nothing Selected", JOptionPane.WARNING_MESSAGE );
          return false;
        }
        return true;
      }
      default:
        return false;
    }
  }

  /**
   * Applies the gathered results to the shared Project by page-2 variant. Directory and file set
   * the project file, clear the project directory and add each collected path. Import hands the
   * selected list entries to importProject, with the project as its super project. Finally it sets
   * finished and disposes the dialog.
   */
  public void finish() {
    switch( oldIncludeViewType ) {
      case DIRECTORY:
      {
        project.setProjectFile( projectFile );
        project.clearProjectDir();
        for( int i=0; i<filenames.size(); i ++ ) {
          project.addFile( (String) filenames.elementAt( i ) );
        }
        break;
      }
      case FILES:
      {
        project.setProjectFile( this.projectFile );
        project.clearProjectDir();
        for( int i=0; i<filenames.size(); i ++ ) {
          project.addFile( (String) filenames.elementAt( i ) );
        }
        break;
      }
      case IMPORT:
      {
        project.setProjectFile( this.projectFile );
        this.project.clearProjectDir();
        this.importProject.setSuperProject( this.project );
        this.importProject.addConfigurationsToProject( this.configurations.getSelectedValues() );
        break;
      }
    }
    finished = true;
    dispose();
  }

  /**
   * Shows a 500x350 dialog centred on the screen. Example: on a 1920x1080 screen the location is
   * ((1920-500)/2, (1080-350)/2) = (710, 365).
   */
  public static boolean showProjectCreationDialog( Project pProject ) {
    finished = false;
    DefaultProjectCreationDialog dpcd = new DefaultProjectCreationDialog( pProject );

    /** centre in screen */
    dpcd.setSize( 500, 350 );
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    int locX = (int) ((screen.getWidth() - 500.0) / 2.0);
    int locY = (int) ((screen.getHeight() - 350.0) / 2.0);
    dpcd.setLocation( locX, locY );

    /** show the dialog */
    dpcd.show();

    // The result comes from the project's contents after show returns, not from the finished flag.
    if( pProject.isEmpty() == true )
      return false;
    else
      return true;
  }

  /**
   * Same as the screen version but centred over the given frame; with a null frame the location is
   * left unset.
   */
  public static boolean showProjectCreationDialog( Project pProject, JFrame pFrame ) {
    finished = false;
    DefaultProjectCreationDialog dpcd = new DefaultProjectCreationDialog( pProject, pFrame );

    /** centre in screen */
    if( pFrame != null ) {
      Dimension par = pFrame.getSize();
      Dimension d = new Dimension( 500, 350 );
      // d is reused to hold the offsets, half the difference between the parent's size and
      // 500x350. Example: a 1000x800 frame at (100, 50) gives offsets (250, 225) and location
      // (350, 275).
      d.setSize( (par.width - d.width) / 2, (par.height - d.height) / 2 );
      dpcd.setLocation( pFrame.getX() + d.width, pFrame.getY() + d.height );
    }
    dpcd.setSize( 500, 350 );

    /** show the dialog */
    dpcd.show();

    if( pProject.isEmpty() == true )
      return false;
    else
      return true;
  }
}
