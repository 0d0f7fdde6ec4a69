package com.mellabex.framework.swing;

import com.mellabex.framework.swing.project.ProjectCreationView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Provides a dialog for quickly creating projects.
 */

public abstract class ProjectCreationDialog extends JDialog implements WindowListener
{
    /**
     * Action commands routed by ButtonListener. The next button switches between NEXT and FINISH
     * as the user moves through the views.
     */
    public static final String NEXT = "NEXT_COMMAND";
    
    public static final String PREVIOUS = "PREVIOUS_COMMAND";
    
    public static final String FINISH = "FINISH_COMMAND";
    
    private JTextPane textPane;
    
    private JPanel mainContentPanel;
    
    private JPanel informationPanel;
    
    private JPanel optionsPanel;
    
    private JButton previous;
    
    private JButton next;
    
    private JButton cancel;
    
    private Vector views;
    
    private int no_of_views = 0;
    
    private int currentIndex = 0;
    
    /**
     * Serves both the Cancel button and window closing. It disposes the dialog without calling
     * verifyValues or finish.
     */
    static class CancelListener extends WindowAdapter implements ActionListener
    {
        private final ProjectCreationDialog dialog;
        
        public CancelListener(ProjectCreationDialog dialog)
        {
            this.dialog = dialog;
        }
        
        public void actionPerformed(ActionEvent ae)
        {
            dialog.dispose();
        }
        
        public void windowClosing(WindowEvent we)
        {
            dialog.dispose();
        }
    }
    
    class ButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            String actionCommand = ae.getActionCommand();
            if(actionCommand.equals(NEXT))
            {
                nextView();
            }
            else if(actionCommand.equals(PREVIOUS))
            {
                previousView();
            }
            else if(actionCommand.equals(FINISH))
            {
                // Finish proceeds only when the current view's values verify. Otherwise the dialog
                // stays open on the same view.
                if(verifyValues())
                {
                    finish();
                }
            }
        }
    }
    
    /**
     * Constructor
     * 
     * @param no Number of views used in the dialog
     */
    
    public ProjectCreationDialog(int no)
    {
        // Modal dialog with no owner frame.
        super((JFrame) null, true);
        no_of_views = no;
        // No view is shown yet. At least one view must be added, and updateDialog or
        // setCurrentViewIndex called, before the dialog is displayed. Otherwise getCurrentView
        // fails in windowOpened.
        createGUI();
        addWindowListener(this);
    }
    
    /**
     * Constructor
     * 
     * @param title Title of the dialog box.
     * @param no Number of views used in the dialog
     */
    
    public ProjectCreationDialog(String title, int no)
    {
        super((JFrame) null, title, true);
        no_of_views = no;
        createGUI();
        addWindowListener(this);
    }
    
    /**
     * Constructor
     * 
     * @param parent Parent frame
     * @param title Title of the dialog box.
     * @param no Number of views used in the dialog
     */
    
    public ProjectCreationDialog(Frame parent, String title, int no)
    {
        super(parent, title, true);
        no_of_views = no;
        createGUI();
        addWindowListener(this);
    }
    
    private void createGUI()
    {
        getContentPane().setLayout(new BorderLayout());
        
        views = new Vector();
        
        CancelListener cancelListener = new CancelListener(this);
        // This second window listener does the disposing; the dialog's own windowClosing is empty.
        addWindowListener(cancelListener);
        ButtonListener buttonListener = new ButtonListener();
        
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // Only the height of 50 takes effect, because the SOUTH region of the BorderLayout
        // stretches the panel to the dialog's width.
        buttonPanel.setPreferredSize(new Dimension(20, 50));
        
        previous = new JButton("Previous");
        previous.setMnemonic('P');
        previous.setActionCommand(PREVIOUS);
        previous.addActionListener(buttonListener);
        
        next = new JButton("Next");
        // The next button gets no mnemonic here. updateDialog sets it to N or F.
        next.setActionCommand(NEXT);
        next.setActionCommand(NEXT);
        next.addActionListener(buttonListener);
        
        cancel = new JButton("Cancel");
        cancel.setMnemonic('C');
        cancel.addActionListener(cancelListener);
        
        // Need to know initial focus cycle
        next.setNextFocusableComponent(cancel);
        
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(previous);
        buttonPanel.add(next);
        buttonPanel.add(Box.createHorizontalStrut(20));
        buttonPanel.add(cancel);
        
        buttonPanel.add(Box.createHorizontalStrut(20));
        
        // "South" is the BorderLayout.SOUTH constraint. The panel added later without a constraint
        // goes to CENTER.
        getContentPane().add("South", buttonPanel);
        
        mainContentPanel = new JPanel();
        // The default GridLayout has one row, so the information and options panels share the
        // width equally.
        mainContentPanel.setLayout(new GridLayout());
        
        // set up border
        CompoundBorder border = new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new EtchedBorder());
        // The layers from outside in are: 5-pixel gap, etched line, 5-pixel gap, lowered bevel.
        // Both panels share this one border object.
        border = new CompoundBorder(border, new EmptyBorder(5, 5, 5, 5));
        border = new CompoundBorder(border, new BevelBorder(BevelBorder.LOWERED));
        
        informationPanel = new JPanel(new BorderLayout());
        informationPanel.setBorder(border);
        
        optionsPanel = new JPanel(new BorderLayout());
        optionsPanel.setBorder(border);
        
        getContentPane().add(mainContentPanel);
    }
    
    /**
     * Set number of views used in the dialog
     * 
     * @param no The number of views
     */
    
    public void setNoOfViews(int no)
    {
        no_of_views = no;
    }
    
    /**
     * @return The number of views used in the dialog
     */
    
    public int getNoOfViews()
    {
        return no_of_views;
    }
    
    /**
     * @return true if it is possible to go forward to another {@link ProjectCreationView}
     */
    
    public boolean hasNextView()
    {
        // Uses no_of_views, not views.size(), so the two must agree. For example, with 3 views,
        // Next is possible from index 0 and 1 only.
        if(currentIndex < (no_of_views - 1))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * @return true if it is possible to go back to another {@link ProjectCreationView}
     */
    public boolean hasPreviousView()
    {
        if(currentIndex > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * @return The current {@link ProjectCreationView}
     */
    
    public ProjectCreationView getCurrentView()
    {
        // Throws ArrayIndexOutOfBoundsException when the index lies outside the added views,
        // including when none are added.
        return(ProjectCreationView) views.elementAt(currentIndex);
    }
    
    /**
     * Add a {@link ProjectCreationView} to the current set of views.
     * 
     * @param view View to be added
     */
    
    public void addView(ProjectCreationView view)
    {
        views.addElement(view);
    }
    
    /**
     * Remove the specified {@link ProjectCreationView} from the current set of views.
     * 
     * @param view View to be removed
     */
    
    public void removeView(ProjectCreationView view)
    {
        views.removeElement(view);
    }
    
    /**
     * @return A Vector containing all of the currently set {@link ProjectCreationView}s
     */
    
    public Vector getViews()
    {
        // Returns the live vector, so changes through it affect the dialog.
        return views;
    }
    
    
    /**
     * Set the current view index and update the dialog.
     */
    
    public void setCurrentViewIndex(int index)
    {
        // The index is not checked against the number of views.
        currentIndex = index;
        updateDialog();
    }
    
    /**
     * @return The index of the current view.
     */
    
    public int getCurrentViewIndex()
    {
        return currentIndex;
    }
    
    /**
     * Progress to the next view
     */
    
    public void nextView()
    {
        if(isLastView())
        {
            return;
        }
        // Moving forward requires valid values; moving back does not.
        if(!verifyValues())
        {
            return;
        }
        
        currentIndex++;
        updateDialog();
    }
    
    /**
     * Go back to the previous view
     */
    
    public void previousView()
    {
        if(isFirstView())
        {
            return;
        }
        currentIndex--;
        updateDialog();
    }
    
    /**
     * @return true if the current view is the last view in the sequence
     */
    
    public boolean isLastView()
    {
        return currentIndex == no_of_views - 1;
    }
    
    /**
     * @return true if the current view is the first view in the sequence
     */
    
    public boolean isFirstView()
    {
        return currentIndex == 0;
    }
    
    /**
     * Checks the values entered in the current view.
     * 
     * @return true if the options can be set for this dialog
     */
    public abstract boolean verifyValues();
    
    /**
     * Performed when finish is selected. By default it closes the dialog.
     */
    
    public void finish() 
    {
        dispose();
    }
    
    /**
     * Updates the contents of this dialog to reflect the current view.
     */
    
    public void updateDialog()
    {
        // The container panels are emptied and refilled, so a view with only one panel fills the
        // whole width.
        informationPanel.removeAll();
        optionsPanel.removeAll();
        mainContentPanel.removeAll();
        repaint();
        if(getCurrentView().getInformationPanel() != null)
        {
            informationPanel.add(getCurrentView().getInformationPanel());
            mainContentPanel.add(informationPanel);
        }
        if(getCurrentView().getOptionPanel() != null)
        {
            optionsPanel.add(getCurrentView().getOptionPanel());
            mainContentPanel.add(optionsPanel);
        }
        
        // available actions
        previous.setEnabled(hasPreviousView());
        // On the last view, the next button becomes an always-enabled Finish that sends FINISH.
        if(isLastView())
        {
            next.setText("Finish");
            next.setMnemonic('F');
            next.setEnabled(true);
            next.setActionCommand(FINISH);
        }
        else
        {
            next.setText("Next");
            next.setMnemonic('N');
            next.setEnabled(hasNextView());
            next.setActionCommand(NEXT);
        }
        
        // Enter triggers Next or Finish.
        getRootPane().setDefaultButton(next);
        validate();
        try
        {
            // A view without focus components throws here. The exception is printed, and the
            // remaining focus links are skipped.
            getCurrentView().getFirstFocus().requestFocus();
            getCurrentView().getLastFocus().setNextFocusableComponent(next);
            cancel.setNextFocusableComponent(getCurrentView().getFirstFocus());
        }
        catch(NullPointerException npe)
        {
            npe.printStackTrace();
        }
    }
    
    public void windowActivated(WindowEvent e)
    {
    }
    
    public void windowClosed(WindowEvent e)
    {
    }
    
    public void windowClosing(WindowEvent e)
    {
    }
    
    public void windowDeactivated(WindowEvent e)
    {
    }
    
    public void windowDeiconified(WindowEvent e)
    {
    }
    
    public void windowIconified(WindowEvent e)
    {
    }
    
    public void windowOpened(WindowEvent e)
    {
        try
        {
            // Gives the first view's first component the focus when the dialog first opens.
            getCurrentView().getFirstFocus().requestFocus();
        }
        catch(NullPointerException npe)
        {
            npe.printStackTrace();
        }
    }
}
