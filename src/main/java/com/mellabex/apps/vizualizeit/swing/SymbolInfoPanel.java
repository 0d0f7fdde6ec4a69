/*
 * Shows the details of one selected symbol in a card-switched panel. Until a symbol arrives it
 * shows a plain prompt card, and after that one tabbed card per category: project, package, file,
 * class, interface and method, all built once at construction. setSymbol and symbolChanged record
 * the previous and the new symbol and call refreshInfo, which queues run on the Swing event
 * thread. run picks the card by category, climbs the parent chain to fill the package, file and
 * directory labels, and loads the child and reference lists. The object labels and lists in the
 * cards share this object as mouse listener for right-click popup menus and as drag listener,
 * which exports a copy of the label's object or the list's selected value.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.lang.CloneableObject;
import com.mellabex.framework.swing.JObjectLabel;
import com.mellabex.framework.swing.SwingFactory;
import com.mellabex.framework.util.ObjectCloner;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Implements Runnable so that refreshInfo can pass this object itself to
 * SwingUtilities.invokeLater. The three listener interfaces let one instance handle the popups and
 * drags for all the object labels and lists the cards create, so no per-component listener classes
 * exist.
 */
public class SymbolInfoPanel
    extends JPanel
    implements Runnable,
        DragGestureListener,
        DragSourceListener,
        MouseListener
{

    /**
     * These are the CardLayout keys. addSymbolInfoPanelComponents adds each view under one of
     * these names, and run brings it forward with CardLayout.show using the same constant. Each
     * value only has to differ from the other six.
     */
    private static String WAIT_VIEW = "WAIT_VIEW";
    private static String PROJ_VIEW = "PROJ_VIEW";
    private static String PACK_VIEW = "PACK_VIEW";
    private static String FILE_VIEW = "FILE_VIEW";
    private static String CLASS_VIEW = "CLASS_VIEW";
    private static String INTER_VIEW = "INTER_VIEW";
    private static String METH_VIEW = "METH_VIEW";

    private static Font HEADING_FONT = new Font("Arial",
        Font.BOLD,
        12);

    /**
     * These are the project card's components. The tab pane is kept so run can reset its tab. The
     * two JObjectLabels carry their object for popups and drags, the directory row is a plain
     * JLabel, and the Files and Packages lists take the project's children.
     */
    JTabbedPane theProjTabPane;
    JObjectLabel theProjName;
    JObjectLabel theProjFileName;
    JLabel theProjDirName;
    JList theProjFileList;
    JList theProjPackList;

    /**
     * These are the package card's components. The name label carries the package symbol. run
     * fills the directory label from the package's first file, and the two lists from the
     * package's file and package children.
     */
    JTabbedPane thePackTabPane;
    JObjectLabel thePackName;
    JLabel thePackDirName;
    JObjectLabel thePackParentName;
    JList thePackFileList;
    JList thePackPackList;

    /**
     * These are the file card's components. The name label shows only the last path segment while
     * carrying the file symbol. The package label is filled from the nearest package ancestor, and
     * the list shows the classes under the file.
     */
    JTabbedPane theFileTabPane;
    JObjectLabel theFileName;
    JLabel theFileDirName;
    JObjectLabel theFilePackName;
    JList theFileClassList;

    /**
     * These are the class card's components across its Info, Contents and Heirarchy tabs. The
     * file, directory and package rows come from the parent walk in run. The superclass label and
     * the subclass list come from the class's references.
     */
    JTabbedPane theClassTabPane;
    JObjectLabel theClassName;
    JObjectLabel theClassFileName;
    JLabel theClassDirName;
    JObjectLabel theClassPackName;
    JObjectLabel theClassSuperName;
    JList theClassMethList;
    JList theClassClassList;
    JList theClassSubList;

    /**
     * These are the interface card's components. They mirror the class card one for one but are
     * separate instances, because a Swing component can sit in only one container at a time.
     */
    JTabbedPane theInterTabPane;
    JObjectLabel theInterName;
    JObjectLabel theInterFileName;
    JLabel theInterDirName;
    JObjectLabel theInterPackName;
    JObjectLabel theInterSuperName;
    JList theInterMethList;
    JList theInterClassList;
    JList theInterSubList;

    /**
     * These are the method card's components, including the To and From cross-reference lists on
     * its X-Ref tab.
     */
    JTabbedPane theMethTabPane;
    /**
     * This is the caption of the enclosing-type row in the method card. run rewrites it to
     * "Class:" or "Interface:" depending on the kind of the nearest enclosing type it meets.
     */
    JLabel theClassLabel;
    JObjectLabel theMethName;
    JObjectLabel theMethFileName;
    JLabel theMethDirName;
    JObjectLabel theMethClassName;
    JObjectLabel theMethPackName;
    JList theMethClassList;
    JList theMethToList;
    JList theMethFromList;

    /**
     * This is the symbol being shown. It stays null until the first setSymbol or symbolChanged
     * call, and run returns at once while it is null.
     */
    Symbol theSymbol;
    /**
     * This is the symbol shown before the latest change. run compares its category with the
     * current one to decide whether the open tab stays selected.
     */
    Symbol thePrevSymbol;

    /**
     * A single DragSource serves all the components registered in initDragSupport, and it starts
     * each drag in dragGestureRecognized.
     */
    DragSource dragSource;

    /**
     * This panel holds the seven cards under cardLayout. The size getters of this panel return its
     * sizes.
     */
    JPanel contentPanel;
    CardLayout cardLayout;

    /**
     * If this holds a live thread when refreshInfo runs, that thread is interrupted and joined
     * before the next fill is queued.
     */
    Thread theUpdater;

    /**
     * The order matters here. initDragSupport attaches recognizers to the label and list fields,
     * and those exist only after addSymbolInfoPanelComponents has built every card.
     */
    public SymbolInfoPanel()
    {
        super();

        addSymbolInfoPanelComponents();
        initDragSupport();
    }

    /**
     * Builds the project card from two GridBag panels, Info and Contents. In each, caption cells
     * sit in a narrow column, value cells end the row and take the spare width, and filler panels
     * soak up vertical space.
     */
    protected Component createProjectViewComponent()
    {
        // One constraints object is reused for every cell. GridBagLayout.setConstraints stores its
        // own copy, so changing c after a call does not move components that are already placed.
        GridBagConstraints c = new GridBagConstraints();

        JPanel infoTab = new JPanel();
        GridBagLayout gb1 = new GridBagLayout();
        infoTab.setLayout(gb1);

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5,
            5,
            5,
            5);
        c.weighty = 0;
        c.weightx = 1;
        c.ipadx = 1;
        c.ipady = 1;
        // REMAINDER ends the row, so the top filler and the heading below it each take a whole row
        // on their own.
        c.gridwidth = GridBagConstraints.REMAINDER;

        // This is an empty spacer row above the heading. With weighty 0 it takes no extra height.
        JPanel filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JLabel projLabel = new JLabel("Project");
        projLabel.setFont(projLabel.getFont().deriveFont(Font.BOLD,
            14));
        gb1.setConstraints(projLabel,
            c);
        infoTab.add(projLabel);

        // Caption cells take one column and no horizontal weight. The value cell that follows ends
        // the row with weightx 1, so all spare width goes to the values.
        c.gridwidth = 1;
        c.weightx = 0;
        JLabel nameLabel = new JLabel("Name:");
        gb1.setConstraints(nameLabel,
            c);
        infoTab.add(nameLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theProjName = new JObjectLabel();
        // The label is wired for right-click popups through mouseClicked, and the hand cursor
        // marks it as active. initDragSupport later also makes it a drag source.
        theProjName.addMouseListener(this);
        theProjName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theProjName,
            c);
        infoTab.add(theProjName);

        // SwingFactory supplies a separator component. Because REMAINDER is still set, it spans
        // the full row under the name.
        JComponent hBreak = SwingFactory.createHorizontalBreak();
        gb1.setConstraints(hBreak,
            c);
        infoTab.add(hBreak);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel fileLabel = new JLabel("File:");
        gb1.setConstraints(fileLabel,
            c);
        infoTab.add(fileLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theProjFileName = new JObjectLabel();
        // Gets the same listener and cursor as the name label, so it can also open a popup and
        // start a drag when it holds an object.
        theProjFileName.addMouseListener(this);
        theProjFileName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theProjFileName,
            c);
        infoTab.add(theProjFileName);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel dirLabel = new JLabel("Directory:");
        gb1.setConstraints(dirLabel,
            c);
        infoTab.add(dirLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theProjDirName = new JLabel();
        gb1.setConstraints(theProjDirName,
            c);
        infoTab.add(theProjDirName);

        // The closing filler takes all remaining rows and the largest vertical weight in this tab.
        // Spare height therefore collects below the rows, and the labels stay packed at the top
        // left through the NORTHWEST anchor.
        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 3;
        filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JPanel contentsTab = new JPanel();
        GridBagLayout gb2 = new GridBagLayout();
        contentsTab.setLayout(gb2);

        // c still holds the Info tab's last settings, including gridheight REMAINDER. These resets
        // stop the first Contents cell from inheriting that and spanning every row.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 1;
        c.weighty = 0;
        c.weightx = 0;
        c.gridwidth = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        c.weighty = 1;
        c.gridwidth = 1;

        JLabel files = new JLabel("Files:");
        gb2.setConstraints(files,
            c);
        contentsTab.add(files);

        // The list cell fills both ways and ends the row, so the Files list stretches beside its
        // caption.
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theProjFileList = new JList();
        theProjFileList.addMouseListener(this);
        theProjFileList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Four visible rows set the list's preferred height. Longer contents scroll inside the
        // JScrollPane instead of growing the tab.
        theProjFileList.setVisibleRowCount(4);
        JScrollPane scrollPF = new JScrollPane(theProjFileList);
        gb2.setConstraints(scrollPF,
            c);
        contentsTab.add(scrollPF);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        // From here on gridheight is 4, so the Packages caption and the list placed after it each
        // span four grid rows.
        c.gridheight = 4;
        c.weighty = 1;
        JLabel packages = new JLabel("Packages:");
        gb2.setConstraints(packages,
            c);
        contentsTab.add(packages);

        theProjPackList = new JList();
        theProjPackList.addMouseListener(this);
        theProjPackList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theProjPackList.setVisibleRowCount(4);
        JScrollPane scrollPP = new JScrollPane(theProjPackList);
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        gb2.setConstraints(scrollPP,
            c);
        contentsTab.add(scrollPP);

        // The final filler has weighty 2 against the lists' 1, giving it the bigger claim on
        // leftover height under the lists.
        c.weighty = 2;
        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        // Info is added first, so index 0, the tab that run selects when the category changes, is
        // the Info tab.
        theProjTabPane = new JTabbedPane(JTabbedPane.TOP);
        theProjTabPane.addTab("Info",
            infoTab);
        theProjTabPane.addTab("Contents",
            contentsTab);

        return theProjTabPane;
    }

    /**
     * Builds the package card with the same grid pattern as the project card. Info holds the name
     * and directory, and Contents holds the Packages list followed by the Files list.
     */
    protected Component createPackageViewComponent()
    {
        GridBagConstraints c = new GridBagConstraints();

        JPanel infoTab = new JPanel();
        GridBagLayout gb1 = new GridBagLayout();
        infoTab.setLayout(gb1);

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5,
            5,
            5,
            5);
        c.weighty = 0;
        c.weightx = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        JPanel filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JLabel packLabel = new JLabel("Package");
        packLabel.setFont(packLabel.getFont().deriveFont(Font.BOLD,
            14));
        gb1.setConstraints(packLabel,
            c);
        infoTab.add(packLabel);

        c.gridwidth = 1;
        c.weightx = 0;
        JLabel nameLabel = new JLabel("Name:");
        gb1.setConstraints(nameLabel,
            c);
        infoTab.add(nameLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Holds the package symbol itself, so a right click or drag on the name works on the
        // package.
        thePackName = new JObjectLabel();
        thePackName.addMouseListener(this);
        thePackName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(thePackName,
            c);
        infoTab.add(thePackName);

        JComponent hBreak = SwingFactory.createHorizontalBreak();
        gb1.setConstraints(hBreak,
            c);
        infoTab.add(hBreak);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel dirLabel = new JLabel("Directory:");
        gb1.setConstraints(dirLabel,
            c);
        infoTab.add(dirLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // run fills this from the directory of the package's first file, or with "Undetermined"
        // when the package has no file children.
        thePackDirName = new JLabel();
        gb1.setConstraints(thePackDirName,
            c);
        infoTab.add(thePackDirName);

        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 3;
        filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JPanel contentsTab = new JPanel();
        GridBagLayout gb2 = new GridBagLayout();
        contentsTab.setLayout(gb2);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 1;
        c.weighty = 0;
        c.weightx = 0;
        c.gridwidth = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        c.weighty = 1;
        c.gridwidth = 1;

        JLabel packages = new JLabel("Packages:");
        gb2.setConstraints(packages,
            c);
        contentsTab.add(packages);

        thePackPackList = new JList();
        thePackPackList.addMouseListener(this);
        thePackPackList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        thePackPackList.setVisibleRowCount(4);
        JScrollPane scrollPP = new JScrollPane(thePackPackList);
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        gb2.setConstraints(scrollPP,
            c);
        contentsTab.add(scrollPP);

        // These go back to narrow, non-stretching settings after the Packages list, so the Files
        // caption gets its own column like the one above.
        c.weightx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        JLabel files = new JLabel("Files:");
        gb2.setConstraints(files,
            c);
        contentsTab.add(files);

        thePackFileList = new JList();
        thePackFileList.addMouseListener(this);
        thePackFileList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        thePackFileList.setVisibleRowCount(4);
        JScrollPane scrollPF = new JScrollPane(thePackFileList);
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        gb2.setConstraints(scrollPF,
            c);
        contentsTab.add(scrollPF);

        c.weighty = 2;
        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        // Tab order again puts Info at index 0, which run selects on a category change.
        thePackTabPane = new JTabbedPane(JTabbedPane.TOP);
        thePackTabPane.addTab("Info",
            infoTab);
        thePackTabPane.addTab("Contents",
            contentsTab);

        return thePackTabPane;
    }

    /**
     * Builds the file card: Info with the short file name, package and directory, and Contents
     * with the classes declared under the file.
     */
    protected Component createFileViewComponent()
    {
        GridBagConstraints c = new GridBagConstraints();

        JPanel infoTab = new JPanel();
        GridBagLayout gb1 = new GridBagLayout();
        infoTab.setLayout(gb1);

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5,
            5,
            5,
            5);
        c.weighty = 0;
        c.weightx = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        JPanel filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JLabel fileLabel = new JLabel("File");
        fileLabel.setFont(fileLabel.getFont().deriveFont(Font.BOLD,
            14));
        gb1.setConstraints(fileLabel,
            c);
        infoTab.add(fileLabel);

        c.gridwidth = 1;
        c.weightx = 0;
        JLabel nameLabel = new JLabel("Name:");
        gb1.setConstraints(nameLabel,
            c);
        infoTab.add(nameLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // run calls the two-argument setObject here, passing the file symbol together with the
        // last segment of its path, so the label carries the full symbol but displays a short
        // name.
        theFileName = new JObjectLabel();
        theFileName.addMouseListener(this);
        theFileName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theFileName,
            c);
        infoTab.add(theFileName);

        JComponent hBreak = SwingFactory.createHorizontalBreak();
        gb1.setConstraints(hBreak,
            c);
        infoTab.add(hBreak);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel packageLabel = new JLabel("Package:");
        gb1.setConstraints(packageLabel,
            c);
        infoTab.add(packageLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Filled by the parent walk in run with the nearest package above the file.
        theFilePackName = new JObjectLabel();
        theFilePackName.addMouseListener(this);
        theFilePackName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theFilePackName,
            c);
        infoTab.add(theFilePackName);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel dirLabel = new JLabel("Directory:");
        gb1.setConstraints(dirLabel,
            c);
        infoTab.add(dirLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // This is a plain JLabel, so it never starts a popup or drag. It shows the parent
        // directory derived from the file symbol's path.
        theFileDirName = new JLabel();
        gb1.setConstraints(theFileDirName,
            c);
        infoTab.add(theFileDirName);

        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 3;
        filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        // Populate the Contents Tab
        JPanel contentsTab = new JPanel();
        GridBagLayout gb2 = new GridBagLayout();
        contentsTab.setLayout(gb2);

        c.fill = GridBagConstraints.HORIZONTAL;
        // The Contents grid starts with gridheight 4 for its top filler, unlike the project card.
        // The caption and list below are placed with that same height.
        c.gridheight = 4;
        c.weighty = 0;
        c.weightx = 0;
        c.gridwidth = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        c.weightx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        JLabel classes = new JLabel("Classes:");
        gb2.setConstraints(classes,
            c);
        contentsTab.add(classes);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // run fills this list from the file's class children, category 5 in run's numbering.
        theFileClassList = new JList();
        theFileClassList.addMouseListener(this);
        theFileClassList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theFileClassList.setVisibleRowCount(4);
        JScrollPane scrollFC = new JScrollPane(theFileClassList);
        gb2.setConstraints(scrollFC,
            c);
        contentsTab.add(scrollFC);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        // The tabs are Info at index 0 and Contents at index 1. run resets to index 0 whenever the
        // category changes.
        theFileTabPane = new JTabbedPane(JTabbedPane.TOP);

        theFileTabPane.addTab("Info",
            infoTab);
        theFileTabPane.addTab("Contents",
            contentsTab);

        return theFileTabPane;
    }

    /**
     * Builds the class card with three tabs: Info for name, package, file and directory, Contents
     * for methods and nested classes, and Heirarchy for the superclass and subclasses.
     */
    protected Component createClassViewComponent()
    {
        GridBagConstraints c = new GridBagConstraints();

        JPanel infoTab = new JPanel();
        GridBagLayout gb1 = new GridBagLayout();
        infoTab.setLayout(gb1);

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5,
            5,
            5,
            5);
        c.weighty = 0;
        c.weightx = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        JPanel filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JLabel classLabel = new JLabel("Class");
        classLabel.setFont(classLabel.getFont().deriveFont(Font.BOLD,
            14));
        gb1.setConstraints(classLabel,
            c);
        infoTab.add(classLabel);

        c.gridwidth = 1;
        c.weightx = 0;
        JLabel nameLabel = new JLabel("Name:");
        gb1.setConstraints(nameLabel,
            c);
        infoTab.add(nameLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theClassName = new JObjectLabel();
        theClassName.addMouseListener(this);
        theClassName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theClassName,
            c);
        infoTab.add(theClassName);

        JComponent hBreak = SwingFactory.createHorizontalBreak();
        gb1.setConstraints(hBreak,
            c);
        infoTab.add(hBreak);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel packageLabel = new JLabel("Package:");
        gb1.setConstraints(packageLabel,
            c);
        infoTab.add(packageLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Set by run when the parent walk reaches a package, and the walk ends there.
        theClassPackName = new JObjectLabel();
        theClassPackName.addMouseListener(this);
        theClassPackName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theClassPackName,
            c);
        infoTab.add(theClassPackName);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel fileLabel = new JLabel("File:");
        gb1.setConstraints(fileLabel,
            c);
        infoTab.add(fileLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Set by run from the nearest file ancestor, showing only the file's last path segment
        // while carrying the file symbol.
        theClassFileName = new JObjectLabel();
        theClassFileName.addMouseListener(this);
        theClassFileName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theClassFileName,
            c);
        infoTab.add(theClassFileName);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel dirLabel = new JLabel("Directory:");
        gb1.setConstraints(dirLabel,
            c);
        infoTab.add(dirLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theClassDirName = new JLabel();
        gb1.setConstraints(theClassDirName,
            c);
        infoTab.add(theClassDirName);

        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 3;
        filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JPanel contentsTab = new JPanel();
        GridBagLayout gb2 = new GridBagLayout();
        contentsTab.setLayout(gb2);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 4;
        c.weighty = 0;
        c.weightx = 0;
        c.gridwidth = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        c.weighty = 1;
        c.gridwidth = 1;
        JLabel methods = new JLabel("Methods:");
        gb2.setConstraints(methods,
            c);
        contentsTab.add(methods);

        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // Gets the class's method children, category 7.
        theClassMethList = new JList();
        theClassMethList.addMouseListener(this);
        theClassMethList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theClassMethList.setVisibleRowCount(4);
        JScrollPane scrollCM = new JScrollPane(theClassMethList);
        gb2.setConstraints(scrollCM,
            c);
        contentsTab.add(scrollCM);

        c.weightx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        JLabel classes = new JLabel("Classes:");
        gb2.setConstraints(classes,
            c);
        contentsTab.add(classes);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Gets the class children of this class, category 5, which is the same category as the
        // class itself.
        theClassClassList = new JList();
        theClassClassList.addMouseListener(this);
        theClassClassList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theClassClassList.setVisibleRowCount(4);
        JScrollPane scrollCC = new JScrollPane(theClassClassList);
        gb2.setConstraints(scrollCC,
            c);
        contentsTab.add(scrollCC);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        // Populate the Heirarchy Tab
        JPanel heirTab = new JPanel();
        GridBagLayout gb3 = new GridBagLayout();
        heirTab.setLayout(gb3);

        // These reset the Info-tab leftovers such as gridheight and weights before the Heirarchy
        // grid starts with its own spacer row.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 1;
        c.weighty = 0;
        c.weightx = 0;
        c.gridwidth = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb3.setConstraints(filler,
            c);
        heirTab.add(filler);

        c.gridwidth = 1;
        JLabel scLabel = new JLabel("Superclass:");
        gb3.setConstraints(scLabel,
            c);
        heirTab.add(scLabel);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // Shows the first superclass reference when there is one. Otherwise it reads "N/A" and its
        // hand cursor is removed, so only a linked superclass looks clickable.
        theClassSuperName = new JObjectLabel();
        theClassSuperName.addMouseListener(this);
        theClassSuperName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb3.setConstraints(theClassSuperName,
            c);
        heirTab.add(theClassSuperName);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 4;
        c.weighty = 1;
        JLabel subclasses = new JLabel("Subclasses:");
        gb3.setConstraints(subclasses,
            c);
        heirTab.add(subclasses);

        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // Filled from the class's kind-3 references, which matches the Subclasses caption beside
        // it.
        theClassSubList = new JList();
        theClassSubList.addMouseListener(this);
        theClassSubList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theClassSubList.setVisibleRowCount(4);
        JScrollPane scrollCS = new JScrollPane(theClassSubList);
        gb3.setConstraints(scrollCS,
            c);
        heirTab.add(scrollCS);

        c.weighty = 2;
        filler = new JPanel();
        gb3.setConstraints(filler,
            c);
        heirTab.add(filler);

        // Finish creating the Class tabs
        theClassTabPane = new JTabbedPane(JTabbedPane.TOP);

        theClassTabPane.addTab("Info",
            infoTab);
        theClassTabPane.addTab("Contents",
            contentsTab);
        theClassTabPane.addTab("Heirarchy",
            heirTab);

        return theClassTabPane;
    }

    /**
     * Builds the interface card as a field-for-field copy of the class card's layout, using its
     * own component instances.
     */
    protected Component createInterfaceViewComponent()
    {
        // Create the Info Tab
        GridBagConstraints c = new GridBagConstraints();

        JPanel infoTab = new JPanel();
        GridBagLayout gb1 = new GridBagLayout();
        infoTab.setLayout(gb1);

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5,
            5,
            5,
            5);
        c.weighty = 0;
        c.weightx = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        JPanel filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JLabel interLabel = new JLabel("Interface");
        interLabel.setFont(interLabel.getFont().deriveFont(Font.BOLD,
            14));
        gb1.setConstraints(interLabel,
            c);
        infoTab.add(interLabel);

        c.gridwidth = 1;
        c.weightx = 0;
        JLabel nameLabel = new JLabel("Name:");
        gb1.setConstraints(nameLabel,
            c);
        infoTab.add(nameLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theInterName = new JObjectLabel();
        theInterName.addMouseListener(this);
        theInterName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theInterName,
            c);
        infoTab.add(theInterName);

        JComponent hBreak = SwingFactory.createHorizontalBreak();
        gb1.setConstraints(hBreak,
            c);
        infoTab.add(hBreak);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel packageLabel = new JLabel("Package:");
        gb1.setConstraints(packageLabel,
            c);
        infoTab.add(packageLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theInterPackName = new JObjectLabel();
        theInterPackName.addMouseListener(this);
        theInterPackName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theInterPackName,
            c);
        infoTab.add(theInterPackName);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel fileLabel = new JLabel("File:");
        gb1.setConstraints(fileLabel,
            c);
        infoTab.add(fileLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theInterFileName = new JObjectLabel();
        theInterFileName.addMouseListener(this);
        theInterFileName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theInterFileName,
            c);
        infoTab.add(theInterFileName);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel dirLabel = new JLabel("Directory:");
        gb1.setConstraints(dirLabel,
            c);
        infoTab.add(dirLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theInterDirName = new JLabel();
        gb1.setConstraints(theInterDirName,
            c);
        infoTab.add(theInterDirName);

        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 3;
        filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        // Create the Contents Tab
        JPanel contentsTab = new JPanel();
        GridBagLayout gb2 = new GridBagLayout();
        contentsTab.setLayout(gb2);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 4;
        c.weighty = 0;
        c.weightx = 0;
        c.gridwidth = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        c.weighty = 1;
        c.gridwidth = 1;
        JLabel methods = new JLabel("Methods:");
        gb2.setConstraints(methods,
            c);
        contentsTab.add(methods);

        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        theInterMethList = new JList();
        theInterMethList.addMouseListener(this);
        theInterMethList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theInterMethList.setVisibleRowCount(4);
        JScrollPane scrollIM = new JScrollPane(theInterMethList);
        gb2.setConstraints(scrollIM,
            c);
        contentsTab.add(scrollIM);

        c.weightx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        JLabel classes = new JLabel("Classes:");
        gb2.setConstraints(classes,
            c);
        contentsTab.add(classes);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theInterClassList = new JList();
        theInterClassList.addMouseListener(this);
        theInterClassList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theInterClassList.setVisibleRowCount(4);
        JScrollPane scrollIC = new JScrollPane(theInterClassList);
        gb2.setConstraints(scrollIC,
            c);
        contentsTab.add(scrollIC);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        // Create the Heirarchy Tab
        JPanel heirTab = new JPanel();
        GridBagLayout gb3 = new GridBagLayout();
        heirTab.setLayout(gb3);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 1;
        c.weighty = 0;
        c.weightx = 0;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb3.setConstraints(filler,
            c);
        heirTab.add(filler);

        c.gridwidth = 1;
        JLabel scLabel = new JLabel("Superclass:");
        gb3.setConstraints(scLabel,
            c);
        heirTab.add(scLabel);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // Like its class counterpart, it shows the first kind-2 reference or "N/A" with the
        // default cursor.
        theInterSuperName = new JObjectLabel();
        theInterSuperName.addMouseListener(this);
        theInterSuperName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb3.setConstraints(theInterSuperName,
            c);
        heirTab.add(theInterSuperName);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 4;
        c.weighty = 1;
        JLabel subclasses = new JLabel("Subclasses:");
        gb3.setConstraints(subclasses,
            c);
        heirTab.add(subclasses);

        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // Filled from the interface's kind-3 references in the case-6 branch of run.
        theInterSubList = new JList();
        theInterSubList.addMouseListener(this);
        theInterSubList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theInterSubList.setVisibleRowCount(4);
        JScrollPane scrollIS = new JScrollPane(theInterSubList);
        gb3.setConstraints(scrollIS,
            c);
        heirTab.add(scrollIS);

        c.weighty = 2;
        filler = new JPanel();
        gb3.setConstraints(filler,
            c);
        heirTab.add(filler);

        theInterTabPane = new JTabbedPane(JTabbedPane.TOP);

        theInterTabPane.addTab("Info",
            infoTab);
        theInterTabPane.addTab("Contents",
            contentsTab);
        theInterTabPane.addTab("Heirarchy",
            heirTab);

        return theInterTabPane;
    }

    /**
     * Builds the method card: Info with name, package, file, directory and enclosing type,
     * Contents with nested classes, and X-Ref with the To and From reference lists.
     */
    protected Component createMethodViewComponent()
    {
        //Get a Component for the Method View
        GridBagConstraints c = new GridBagConstraints();
        JPanel infoTab = new JPanel();
        GridBagLayout gb1 = new GridBagLayout();
        infoTab.setLayout(gb1);

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5,
            5,
            5,
            5);
        c.weighty = 0;
        c.weightx = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        JPanel filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JLabel methLabel = new JLabel("Method");
        methLabel.setFont(methLabel.getFont().deriveFont(Font.BOLD,
            14));
        gb1.setConstraints(methLabel,
            c);
        infoTab.add(methLabel);

        c.gridwidth = 1;
        c.weightx = 0;
        JLabel nameLabel = new JLabel("Name:");
        gb1.setConstraints(nameLabel,
            c);
        infoTab.add(nameLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theMethName = new JObjectLabel();
        theMethName.addMouseListener(this);
        theMethName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theMethName,
            c);
        infoTab.add(theMethName);

        JComponent hBreak = SwingFactory.createHorizontalBreak();
        gb1.setConstraints(hBreak,
            c);
        infoTab.add(hBreak);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel packageLabel = new JLabel("Package:");
        gb1.setConstraints(packageLabel,
            c);
        infoTab.add(packageLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theMethPackName = new JObjectLabel();
        theMethPackName.addMouseListener(this);
        theMethPackName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theMethPackName,
            c);
        infoTab.add(theMethPackName);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel fileLabel = new JLabel("File:");
        gb1.setConstraints(fileLabel,
            c);
        infoTab.add(fileLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theMethFileName = new JObjectLabel();
        theMethFileName.addMouseListener(this);
        theMethFileName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theMethFileName,
            c);
        infoTab.add(theMethFileName);

        c.weightx = 0;
        c.gridwidth = 1;
        JLabel dirLabel = new JLabel("Directory:");
        gb1.setConstraints(dirLabel,
            c);
        infoTab.add(dirLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        theMethDirName = new JLabel();
        gb1.setConstraints(theMethDirName,
            c);
        infoTab.add(theMethDirName);

        c.weightx = 0;
        c.gridwidth = 1;
        // Kept in a field, unlike the other captions, because run changes its text to match the
        // kind of enclosing type.
        theClassLabel = new JLabel("Class:");
        gb1.setConstraints(theClassLabel,
            c);
        infoTab.add(theClassLabel);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Shows the nearest enclosing class or interface found by the parent walk in run.
        theMethClassName = new JObjectLabel();
        theMethClassName.addMouseListener(this);
        theMethClassName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        gb1.setConstraints(theMethClassName,
            c);
        infoTab.add(theMethClassName);

        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 3;
        filler = new JPanel();
        gb1.setConstraints(filler,
            c);
        infoTab.add(filler);

        JPanel contentsTab = new JPanel();
        GridBagLayout gb2 = new GridBagLayout();
        contentsTab.setLayout(gb2);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 4;
        c.weighty = 0;
        c.weightx = 0;
        c.gridwidth = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        c.weighty = 1;
        c.gridwidth = 1;

        JLabel classes = new JLabel("Classes:");
        gb2.setConstraints(classes,
            c);
        contentsTab.add(classes);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Gets the method's class children, category 5.
        theMethClassList = new JList();
        theMethClassList.addMouseListener(this);
        theMethClassList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        theMethClassList.setVisibleRowCount(4);
        JScrollPane scrollMC = new JScrollPane(theMethClassList);
        gb2.setConstraints(scrollMC,
            c);
        contentsTab.add(scrollMC);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        filler = new JPanel();
        gb2.setConstraints(filler,
            c);
        contentsTab.add(filler);

        // Populate the X-Ref Tab
        JPanel xrefTab = new JPanel();
        GridBagLayout gb3 = new GridBagLayout();
        xrefTab.setLayout(gb3);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 1;
        c.weighty = 0;
        c.weightx = 0;
        c.gridwidth = 1;
        c.ipadx = 1;
        c.ipady = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;

        filler = new JPanel();
        gb3.setConstraints(filler,
            c);
        xrefTab.add(filler);

        c.gridwidth = 1;
        JLabel refsTo = new JLabel("To:");
        gb3.setConstraints(refsTo,
            c);
        xrefTab.add(refsTo);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        // Filled from the XRefSymbol view of the current symbol through getRefsTo. Unlike the
        // other lists, no hand cursor is set here, though popups and drags still work.
        theMethToList = new JList();
        theMethToList.addMouseListener(this);
        theMethToList.setVisibleRowCount(4);
        JScrollPane scrollMT = new JScrollPane(theMethToList);
        gb3.setConstraints(scrollMT,
            c);
        xrefTab.add(scrollMT);

        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 4;
        c.weighty = 1;
        JLabel refsFrom = new JLabel("From:");
        gb3.setConstraints(refsFrom,
            c);
        xrefTab.add(refsFrom);

        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // The counterpart of the To list, filled through getRefsFrom.
        theMethFromList = new JList();
        theMethFromList.addMouseListener(this);
        theMethFromList.setVisibleRowCount(4);
        JScrollPane scrollMF = new JScrollPane(theMethFromList);
        gb3.setConstraints(scrollMF,
            c);
        xrefTab.add(scrollMF);

        c.weighty = 2;
        filler = new JPanel();
        gb3.setConstraints(filler,
            c);
        xrefTab.add(filler);

        // Finish creating the Method tabs
        theMethTabPane = new JTabbedPane(JTabbedPane.TOP);
        theMethTabPane.addTab("Info",
            infoTab);
        theMethTabPane.addTab("Contents",
            contentsTab);
        theMethTabPane.addTab("X-Ref",
            xrefTab);

        return theMethTabPane;
    }

    /**
     * Builds the card stack and installs it in this panel. The constructor calls it before
     * initDragSupport, because that method needs the fields created here.
     */
    protected void addSymbolInfoPanelComponents()
    {
        cardLayout = new CardLayout();
        // CardLayout gaps are margins between the card and the container's edges, so every card is
        // inset by 3 pixels on each side.
        cardLayout.setHgap(3);
        cardLayout.setVgap(3);

        contentPanel = new JPanel(cardLayout);

        // Minimum and preferred sizes are both 250 by 300, and the maximum is unbounded. The
        // overridden size getters return these for the whole panel.
        contentPanel.setMinimumSize(new Dimension(250,
            300));
        contentPanel.setPreferredSize(new Dimension(250,
            300));
        contentPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE,
            Integer.MAX_VALUE));

        // Get the waiting component
        JPanel waitView = new JPanel(new BorderLayout());
        waitView.add(new JLabel("Please select a symbol..."));

        // The prompt card is added first, so CardLayout shows it until run switches to a category
        // card.
        cardLayout.addLayoutComponent(waitView,
            WAIT_VIEW);
        contentPanel.add(waitView,
            WAIT_VIEW);

        // Get the project view
        Component projectView = createProjectViewComponent();

        // Each view is registered under its card name so that run can bring it forward with
        // cardLayout.show.
        cardLayout.addLayoutComponent(projectView,
            PROJ_VIEW);
        contentPanel.add(projectView,
            PROJ_VIEW);

        // Get the package view
        Component packageView = createPackageViewComponent();

        cardLayout.addLayoutComponent(packageView,
            PACK_VIEW);
        contentPanel.add(packageView,
            PACK_VIEW);

        // Get the file view
        Component fileView = createFileViewComponent();

        cardLayout.addLayoutComponent(fileView,
            FILE_VIEW);
        contentPanel.add(fileView,
            FILE_VIEW);

        // Get the class view
        Component classView = createClassViewComponent();

        cardLayout.addLayoutComponent(classView,
            CLASS_VIEW);
        contentPanel.add(classView,
            CLASS_VIEW);

        // Get the interface view
        Component interfaceView = createInterfaceViewComponent();

        cardLayout.addLayoutComponent(interfaceView,
            INTER_VIEW);
        contentPanel.add(interfaceView,
            INTER_VIEW);

        // Get the method view
        Component methodView = createMethodViewComponent();

        cardLayout.addLayoutComponent(methodView,
            METH_VIEW);
        contentPanel.add(methodView,
            METH_VIEW);

        // The card panel goes into the BorderLayout center and so takes all of this panel's space.
        setLayout(new BorderLayout());
        add(contentPanel);
    }

    /**
     * The old current symbol becomes the previous one before it is replaced, so run can compare
     * categories. Two class symbols in a row keep the open tab, while a class followed by a method
     * resets to Info.
     */
    public void setSymbol(Symbol newSymbol)
    {
        this.thePrevSymbol = this.theSymbol;
        this.theSymbol = newSymbol;

        // The fields are already updated when this is called, so the queued run reads the new
        // symbol.
        refreshInfo();
    }

    /**
     * Returns the symbol last set, even if the queued run has not yet redrawn the card for it.
     */
    public Symbol getSymbol()
    {
        return this.theSymbol;
    }

    /**
     * Fills the card for theSymbol and is queued on the event thread by refreshInfo. Each branch
     * shows its card, optionally resets the tab, fills the labels, walks the parents and then
     * loads the lists.
     */
    public void run()
    {
        boolean keepIndex;

        // With no symbol, whatever card is on screen stays as it is.
        if (theSymbol == null)
        {
            return;
        }

        keepIndex = false;

        // A previous symbol of the same category, for example class then class, keeps the tab the
        // user had open. A category change, or the first symbol ever shown, returns the card to
        // its Info tab.
        if (thePrevSymbol != null && thePrevSymbol.getCat() == theSymbol.getCat())
        {
            keepIndex = true;
        }

        // Categories: 1 project, 2 package, 4 file, 5 class, 6 interface, 7 method
        switch (theSymbol.getCat())
        {
        // No parent walk happens for a project, because every walk in the other cases stops at
        // category 1.
        case 1:
            {
                cardLayout.show(contentPanel,
                    PROJ_VIEW);

                if (!keepIndex)
                {
                    theProjTabPane.setSelectedIndex(0);
                }

                theProjName.setObject(theSymbol);
                // getChildren(4) supplies the file children and getChildren(2) the package
                // children, matching the list captions.
                theProjFileList.setListData(theSymbol.getChildren(4));
                theProjPackList.setListData(theSymbol.getChildren(2));

                break;
            }

        // For a file, the name and directory come from the symbol's path, the package from the
        // walk, and the list from the class children.
        case 4:
            {
                cardLayout.show(contentPanel,
                    FILE_VIEW);

                if (!keepIndex)
                {
                    theFileTabPane.setSelectedIndex(0);
                }

                // Set file view contents
                theFileName.setObject(theSymbol,
                    (new File(theSymbol.getName()).getName()));
                // The file symbol's name is a path. For src/app/Main.java, the name label shows
                // Main.java and this label shows src/app. A name with no separator has no parent,
                // and setText(null) leaves the label blank.
                theFileDirName.setText(new File(theSymbol.getName()).getParent());

                // Get parent package
                Symbol s = theSymbol;
                // t is whichever thread executes run. Each walk tests its interrupt flag, so an
                // interrupted fill stops before loading the lists.
                Thread t = Thread.currentThread();

                // The walk climbs toward the project and breaks at the first package, so a file
                // shows its nearest enclosing package.
                while (s.getCat() != 1
                    && !t.isInterrupted())
                {
                    s = s.getParentSymbol();

                    if (s.getCat() == 2)
                    {
                        theFilePackName.setObject(s);

                        break;
                    }
                }

                // If interrupted, the method returns and the class list keeps its earlier contents
                // while the labels above already show the new file.
                if (!t.isInterrupted())
                {
                    theFileClassList.setListData(theSymbol.getChildren(5));
                }
                else
                {
                    return;
                }

                break;
            }

        // For a package, no parent walk is done. The name is the symbol itself, and the directory
        // comes from its files.
        case 2:
            {
                cardLayout.show(contentPanel,
                    PACK_VIEW);

                if (!keepIndex)
                {
                    thePackTabPane.setSelectedIndex(0);
                }

                thePackName.setObject(theSymbol);

                Symbol s = theSymbol;
                Thread t = Thread.currentThread();
                Symbol[] children;

                // The directory is taken from the first file of the package
                if (s.hasChildren(4))
                {
                    // hasChildren guards the children[0] access. A package whose first file is
                    // a/X.java shows directory "a", and further files are not examined.
                    children = s.getChildren(4);

                    File f = new File(children[0].getName());

                    thePackDirName.setText(f.getParent());
                }
                else
                {
                    thePackDirName.setText("Undetermined");
                }

                // The interrupt check comes only after the directory lookup, so an interrupted
                // fill may already have changed the name and directory labels.
                if (!t.isInterrupted())
                {
                    thePackFileList.setListData(theSymbol.getChildren(4));
                    thePackPackList.setListData(theSymbol.getChildren(2));
                }
                else
                {
                    return;
                }

                break;
            }

        // For a class, the walk fills the file and directory from the first file ancestor and the
        // package from the first package ancestor, then stops.
        case 5:
            {
                cardLayout.show(contentPanel,
                    CLASS_VIEW);

                if (!keepIndex)
                {
                    theClassTabPane.setSelectedIndex(0);
                }

                // Set Info Contents
                theClassName.setObject(theSymbol);

                // Get parent information
                Symbol s = theSymbol;
                Thread t = Thread.currentThread();

                // The file branch does not break, so the walk goes on to look for the package. For
                // the chain class, outer class, file, package, the outer class matches neither
                // test, the file sets the file row and the package ends the loop.
                while (s.getCat() != 1
                    && !t.isInterrupted())
                {
                    s = s.getParentSymbol();

                    if (s.getCat() == 4)
                    {
                        File f = new File(s.getName());

                        theClassFileName.setObject(s,
                            f.getName());
                        theClassDirName.setText(f.getParent());
                    }

                    if (s.getCat() == 2)
                    {
                        theClassPackName.setObject(s);

                        break;
                    }
                }

                if (!t.isInterrupted())
                {
                    theClassMethList.setListData(theSymbol.getChildren(7));
                    theClassClassList.setListData(theSymbol.getChildren(5));
                    // Reference kind 3 fills the Subclasses list and kind 2 supplies the
                    // superclass label, as the Heirarchy tab's captions show.
                    theClassSubList.setListData(theSymbol.getRefs(3));

                    Symbol[] sup = theSymbol.getRefs(2);

                    // Only the first kind-2 reference is shown. With none, the label reads "N/A",
                    // and setCursor(null) makes it inherit its parent's cursor instead of the
                    // hand.
                    if (sup.length > 0)
                    {
                        theClassSuperName.setObject(sup[0],
                            sup[0].getName());
                        theClassSuperName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                    else
                    {
                        theClassSuperName.setText("N/A");
                        theClassSuperName.setCursor(null);
                    }
                }
                else
                {
                    return;
                }

                break;
            }

        // For an interface, the steps match the class case but write to the interface card's
        // fields, including the first kind-2 reference as "superclass".
        case 6:
            {
                cardLayout.show(contentPanel,
                    INTER_VIEW);

                if (!keepIndex)
                {
                    theInterTabPane.setSelectedIndex(0);
                }

                theInterName.setObject(theSymbol);

                Symbol s = theSymbol;
                Thread t = Thread.currentThread();

                // The file ancestor fills the file and directory rows, and the first package
                // reached ends the walk. An interrupt stops the climb at once.
                while (s.getCat() != 1
                    && !t.isInterrupted())
                {
                    s = s.getParentSymbol();

                    if (s.getCat() == 4)
                    {
                        File f = new File(s.getName());

                        theInterFileName.setObject(s,
                            f.getName());
                        theInterDirName.setText(f.getParent());
                    }

                    if (s.getCat() == 2)
                    {
                        theInterPackName.setObject(s);

                        break;
                    }
                }

                if (!t.isInterrupted())
                {
                    theInterMethList.setListData(theSymbol.getChildren(7));
                    theInterClassList.setListData(theSymbol.getChildren(5));
                    theInterSubList.setListData(theSymbol.getRefs(3));

                    Symbol[] sup = theSymbol.getRefs(2);

                    if (sup.length > 0)
                    {
                        theInterSuperName.setObject(sup[0],
                            sup[0].getName());
                        theInterSuperName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                    else
                    {
                        theInterSuperName.setText("N/A");
                        theInterSuperName.setCursor(null);
                    }
                }
                else
                {
                    return;
                }

                break;
            }

        // For a method, the walk fills the enclosing type, file, directory and package in one
        // pass, then loads nested classes and the cross-reference lists.
        case 7:
            {
                cardLayout.show(contentPanel,
                    METH_VIEW);

                if (!keepIndex)
                {
                    theMethTabPane.setSelectedIndex(0);
                }

                theMethName.setObject(theSymbol);

                Symbol s = theSymbol;
                Thread t = Thread.currentThread();
                // Becomes true once the nearest enclosing class or interface is shown, so outer
                // types met further up are skipped.
                boolean nameFound = false;
                File f;

                // For the chain method, inner class, outer class, file, package: the inner class
                // fills the type row, the outer class matches no branch, the file sets name and
                // directory, and the package ends the walk.
                while (s.getCat() != 1
                    && !t.isInterrupted())
                {
                    s = s.getParentSymbol();

                    // continue skips the file and package tests for this ancestor, which is
                    // already known to be a type.
                    if (s.getCat() == 5
                        && !nameFound)
                    {
                        theClassLabel.setText("Class:");
                        theMethClassName.setObject(s);
                        nameFound = true;

                        continue;
                    }

                    if (s.getCat() == 6
                        && !nameFound)
                    {
                        // The shared caption switches to "Interface:" here, and the class branch
                        // above restores "Class:", so the caption always matches the last type
                        // shown.
                        theClassLabel.setText("Interface:");
                        theMethClassName.setObject(s);
                        nameFound = true;

                        continue;
                    }

                    // The file branch sets the file name from the last path segment and the
                    // directory from the path's parent, then keeps climbing toward the package.
                    if (s.getCat() == 4)
                    {
                        f = new File(s.getName());

                        theMethFileName.setObject(s,
                            f.getName());
                        theMethDirName.setText(f.getParent());

                        continue;
                    }

                    if (s.getCat() == 2)
                    {
                        theMethPackName.setObject(s);

                        break;
                    }
                }

                if (!t.isInterrupted())
                {
                    theMethClassList.setListData(theSymbol.getChildren(5));
                    // These casts require each category-7 symbol to be an XRefSymbol. Any other
                    // Symbol subtype would throw ClassCastException at this point, after the
                    // labels were already updated.
                    theMethToList.setListData(((XRefSymbol) theSymbol).getRefsTo(1));
                    theMethFromList.setListData(((XRefSymbol) theSymbol).getRefsFrom(1));
                }
                else
                {
                    return;
                }

                break;
            }

        // For any category not handled above, nothing changes and the previously shown card stays
        // visible.
        default:
            break;
        }
    }

    /**
     * Together with the two getters below, this delegates to contentPanel. The panel therefore
     * reports 250 by 300 as its minimum and preferred size and an unbounded maximum, regardless of
     * sizes set on this panel directly.
     */
    public Dimension getMinimumSize()
    {
        return contentPanel.getMinimumSize();
    }

    public Dimension getPreferredSize()
    {
        return contentPanel.getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
        return contentPanel.getMaximumSize();
    }

    //
    // Methods from DragSourceListener
    //
    public void dragDropEnd(DragSourceDropEvent dsde)
    {
    }

    /**
     * These DragSourceListener callbacks do nothing. The cursor chosen at startDrag is kept
     * throughout, and after a move drop the panel keeps its own objects because the drag carried a
     * copy.
     */
    public void dragEnter(DragSourceDragEvent dsde)
    {
    }

    public void dragExit(DragSourceEvent dse)
    {
    }

    public void dragOver(DragSourceDragEvent dsde)
    {
    }

    public void dropActionChanged(DragSourceDragEvent dsde)
    {
    }

    //
    // Method from DragGestureListener
    //
    public void dragGestureRecognized(DragGestureEvent dge)
    {
        // This is called by the recognizers registered in initDragSupport. The object to drag is
        // the list's selected value or the label's held object, and it stays null for any other
        // component.
        Object source = dge.getComponent();

        Object dragObject = null;

        if (source instanceof JList)
        {
            JList list = (JList) source;
            dragObject = list.getSelectedValue();
        }
        else if (source instanceof JObjectLabel)
        {
            JObjectLabel obLabel = (JObjectLabel) source;
            dragObject = obLabel.getObject();
        }

        try
        {
            Transfers trans;

            // The Transfers payload is built from a copy rather than the panel's own reference:
            // clone() for CloneableObject values and ObjectCloner.deepCopy for anything else.
            if (dragObject instanceof CloneableObject)
            {
                trans = new Transfers(((CloneableObject) dragObject).clone());
            }
            else
            {
                trans = new Transfers(ObjectCloner.deepCopy(dragObject));
            }

            // DefaultMoveDrop is the cursor shown during the drag. This object is passed as the
            // DragSourceListener, whose callbacks are empty.
            dragSource.startDrag(dge,
                DragSource.DefaultMoveDrop,
                trans,
                this);
        }
        catch (Exception e)
        {
            // A failed copy or a failed drag start prints its trace, no drag begins, and the panel
            // is left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Must run after the views are built. Each recognizer reports drag gestures on its component
     * to dragGestureRecognized and allows either copy or move.
     */
    protected void initDragSupport()
    {
        dragSource = new DragSource();

        // The component order here has no effect, because each call independently registers one
        // component with the shared dragSource.
        dragSource.createDefaultDragGestureRecognizer(theProjName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theProjFileName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theProjFileList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theProjPackList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(thePackName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(thePackParentName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(thePackFileList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(thePackPackList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theFileName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theFilePackName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theFileClassList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theClassName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theClassFileName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theClassPackName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theClassSuperName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theClassMethList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theClassClassList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theClassSubList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theInterName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theInterFileName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theInterPackName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theInterSuperName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theInterMethList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theInterClassList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theInterSubList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theMethFileName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theMethClassName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theMethPackName,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theMethClassList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theMethToList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
        dragSource.createDefaultDragGestureRecognizer(theMethFromList,
            DnDConstants.ACTION_COPY_OR_MOVE,
            this);
    }

    /**
     * Redraws the card for the current symbol. setSymbol and symbolChanged call it right after
     * swapping theSymbol and thePrevSymbol.
     */
    public void refreshInfo()
    {
        // A live updater thread is interrupted and then joined, so it has ended before the next
        // fill is queued. The walks in run watch the interrupt flag to cut such a fill short.
        if (theUpdater != null && theUpdater.isAlive())
        {
            theUpdater.interrupt();

            try
            {
                theUpdater.join();
            }
            catch (InterruptedException e)
            {
                // If the waiting thread is itself interrupted, the trace is printed and the new
                // fill is still queued below.
                e.printStackTrace();
            }
        }

        // the views are Swing components: fill them on the event thread
        SwingUtilities.invokeLater(this);
    }

    /**
     * A single right press on a list selects the row under the pointer. mouseClicked, which
     * follows the press and reads getSelectedValue, then opens the popup for that row rather than
     * for an older selection.
     */
    public void mousePressed(MouseEvent e)
    {
        int mod = e.getModifiers();

        // BUTTON3_MASK marks the right button. The mask test still passes when other modifier bits
        // are set, for example a right press with Shift held.
        if ((mod & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK
            && e.getClickCount() == 1)
        {
            Object source = e.getSource();

            if (source instanceof JList)
            {
                // A press below the last row still selects a row, because locationToIndex returns
                // the nearest cell rather than failing.
                JList l = (JList) source;

                // Select the list item under the cursor on right click
                l.setSelectedIndex(l.locationToIndex(new Point(e.getX(),
                    e.getY())));
            }
        }
    }

    /**
     * A single right click opens a popup menu built for the symbol under the click. Left clicks
     * and double clicks are ignored here.
     */
    public void mouseClicked(MouseEvent e)
    {
        int mod = e.getModifiers();

        if ((mod & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK
            && e.getClickCount() == 1)
        {
            Object source = e.getSource();

            // A label offers its held object. If that object is not a Symbol, no menu appears.
            if (source instanceof JObjectLabel)
            {
                System.err.println("-A label");

                Object obj = ((JObjectLabel) source).getObject();

                if (obj instanceof Symbol)
                {
                    // A fresh menu is built on each click by PopupFactory.createPopup for the
                    // clicked symbol. Its coordinates are relative to the label, since show is
                    // given the label as invoker.
                    JPopupMenu p = PopupFactory.createPopup((Symbol) obj,
                        3);

                    // Show at the mouse position
                    p.show((JObjectLabel) source,
                        e.getX(),
                        e.getY());
                }
            }
            else if (source instanceof JList)
            {
                System.err.println("-A list");

                // This reads the selection that mousePressed has just moved to the clicked row. A
                // null or non-Symbol value opens no menu.
                Object obj = ((JList) source).getSelectedValue();

                if (obj instanceof Symbol)
                {
                    JPopupMenu p = PopupFactory.createPopup((Symbol) obj,
                        3);

                    // Show at the mouse position
                    p.show((JList) source,
                        e.getX(),
                        e.getY());
                }
            }
        }
    }

    /**
     * Enter, exit and release need no handling, because the hand cursor is set on each component
     * directly and the popups are opened on click.
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * This is the event form of setSymbol. It takes the symbol carried by the SymbolEvent and
     * performs the same previous-and-current swap and refresh.
     */
    public void symbolChanged(SymbolEvent se)
    {
        // Saving the old symbol first lets run keep the open tab when the event's symbol has the
        // same category.
        this.thePrevSymbol = this.theSymbol;
        this.theSymbol = se.getSymbol();

        refreshInfo();
    }
}
