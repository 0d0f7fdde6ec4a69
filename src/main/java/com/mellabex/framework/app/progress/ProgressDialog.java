/*
 * Shows a "Progress" dialog with a bar over min..max. It can also show a second 0..100 bar with a
 * label for the current stage, and a Cancel button tied to a CancelHandler. The first two
 * constructors build the pane and start this thread. Its run() shows the dialog from
 * JOptionPane.createDialog, which is modal, so run() blocks until the dialog closes. It then calls
 * cancelOperation if Cancel was chosen. The five-argument constructor instead shows a non-modal
 * dialog at once and starts no thread. Callers push values through setProgress, setStageProgress
 * and setStageName, and end with close().
 */
package com.mellabex.framework.app.progress;

import com.mellabex.framework.app.handler.CancelHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

public class ProgressDialog extends Thread {
    /**
     * v is the latest value passed to setProgress; lastDisp is the last value actually pushed to
     * the bar, starting at 0.
     */
    private int min,max,v, lastDisp;
    private int reportDelta;

    private JDialog dialog;
    private JOptionPane pane;
    private JProgressBar myBar,myBar2;
    private JLabel noteLabel;
    private Component parentComponent;
    private String note;
    private JLabel stageLabel, overallLabel;
    private Object message;

    private boolean withCancel;
    private boolean withStages;

    private CancelHandler cancelHandler;

    public ProgressDialog(Component parentComponent, Object message, String note, int min, int max, boolean withStages) {
        this.min = min;
        this.max = max;
        this.parentComponent = parentComponent;
        this.withStages = withStages;
        withCancel = false;
        // Updates reach the bar only in steps of 1% of the range, at least 1. For example, 0..500
        // gives 5, and 0..50 gives 0, raised to 1.
        reportDelta = (max - min)/100;
        if (reportDelta < 1) reportDelta = 1;
        v = min;
        this.message = message;
        this.note = note;
        myBar = new JProgressBar();
        myBar.setStringPainted(true);
        myBar.setMinimum(min);
        myBar.setMaximum(max);
        myBar.setValue(min);
        if(withStages) {
            stageLabel = new JLabel(" ");
            overallLabel = new JLabel("Overall Progress");
            stageLabel.setForeground(Color.black);
            overallLabel.setForeground(Color.black);
            myBar2 = new JProgressBar();
            myBar2.setStringPainted(true);
            myBar2.setMinimum(0);
            myBar2.setMaximum(100);
            myBar2.setValue(0);
        }
        noteLabel = new JLabel(note);
        // An empty JPanel as the only option takes the place of the button row, so no buttons
        // appear.
        if(!withStages)
            pane = new JOptionPane(new Object[]{message,noteLabel,myBar}, JOptionPane.PLAIN_MESSAGE,
                                   JOptionPane.OK_CANCEL_OPTION, null, new Object[]{new JPanel()}, null);
        else pane = new JOptionPane(new Object[]{message,noteLabel,stageLabel,
                                                 myBar2,overallLabel,myBar},
                                    JOptionPane.PLAIN_MESSAGE,JOptionPane.DEFAULT_OPTION,null,
                                    new Object[]{new JPanel()},null);

        // Showing this modal dialog here would block the constructor, so start() shows it from
        // this thread in run().
        dialog = pane.createDialog(parentComponent, "Progress");
        // The window's close box does nothing; the dialog ends through close() or a button.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        start();
    }

    public ProgressDialog(Component parentComponent, Object message, String note, int min, int max, boolean withStages, CancelHandler newCancelHandler) {
        this.min = min;
        this.max = max;
        this.parentComponent = parentComponent;
        this.withStages = withStages;
        this.cancelHandler = newCancelHandler;
        // A non-null handler turns on the Cancel button variants below.
        if(newCancelHandler != null) {
            withCancel = true;
        }
        else withCancel = false;
        reportDelta = (max - min)/100;
        if (reportDelta < 1) reportDelta = 1;
        v = min;
        this.message = message;
        this.note = note;
        myBar = new JProgressBar();
        myBar.setStringPainted(true);
        myBar.setMinimum(min);
        myBar.setMaximum(max);
        myBar.setValue(min);
        if(withStages) {
            stageLabel = new JLabel(" ");
            overallLabel = new JLabel("Overall Progress");
            stageLabel.setForeground(Color.black);
            overallLabel.setForeground(Color.black);
            myBar2 = new JProgressBar();
            myBar2.setStringPainted(true);
            myBar2.setMinimum(0);
            myBar2.setMaximum(100);
            myBar2.setValue(0);
        }
        noteLabel = new JLabel(note);
        if(!withCancel) {
            if(!withStages)
                pane = new JOptionPane(new Object[]{message,noteLabel,myBar}, JOptionPane.PLAIN_MESSAGE,
                                       JOptionPane.OK_CANCEL_OPTION, null, new Object[]{new JPanel()}, null);
            else pane = new JOptionPane(new Object[]{message,noteLabel,stageLabel,
                                                     myBar2,overallLabel,myBar},
                                        JOptionPane.PLAIN_MESSAGE,JOptionPane.DEFAULT_OPTION,null,
                                        new Object[]{new JPanel()},null);
        }

        else {
            // The "Cancel" string becomes the pane's value when pressed, which run() and
            // isCanceled check for.
            if(!withStages)
                pane = new JOptionPane(new Object[]{message,noteLabel,myBar}, JOptionPane.PLAIN_MESSAGE,
                                       JOptionPane.OK_CANCEL_OPTION, null, new Object[]{"Cancel"}, null);
            else pane = new JOptionPane(new Object[]{message,noteLabel,stageLabel, myBar2, overallLabel, myBar},
                                        JOptionPane.PLAIN_MESSAGE,JOptionPane.OK_CANCEL_OPTION,null,
                                        new Object[]{"Cancel"},null);
        }

        dialog = pane.createDialog(parentComponent, "Progress");
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setModal(true);
        start();
    }

    /**
     * Installs PowerOptionPaneUI, builds a ProgressOptionPane and shows its non-modal dialog
     * immediately. No thread is started, so run() is not used with this form.
     */
    public ProgressDialog(Component parentComponent, Object message, String note, int min, int max) {
        this.min = min;
        this.max = max;
        this.parentComponent = parentComponent;
        withStages = false;
        withCancel = false;
        reportDelta = (max - min)/100;
        if (reportDelta < 1) reportDelta = 1;
        v = min;
        this.message = message;
        this.note = note;
        myBar = new JProgressBar();
        myBar.setStringPainted(true);
        myBar.setMinimum(min);
        myBar.setMaximum(max);
        myBar.setValue(min);
        noteLabel = new JLabel(note);
        try {
            String powerOptionPaneUI = "com.mellabex.framework.status.PowerOptionPaneUI";
            UIManager.put("OptionPaneUI", powerOptionPaneUI);
            UIManager.put(powerOptionPaneUI, Class.forName(powerOptionPaneUI));
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }

        pane = new ProgressOptionPane(new Object[] {message, noteLabel, myBar});
        dialog = pane.createDialog(parentComponent, "Progress");
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Shows the dialog, then paints it at once on the caller's thread.
        dialog.show();
        dialog.paint(dialog.getGraphics());
    }

    public void run() {
        // Keeps a local reference because close() sets pane to null, possibly while this thread is
        // blocked showing the dialog.
        JOptionPane shownPane = pane;
        dialog.setVisible(true);
        if(withCancel) {
            // The options array holds the same interned literal, so this identity test matches
            // when that button was pressed.
            if(shownPane.getValue() == "Cancel") cancelHandler.cancelOperation();
        }
    }

    /**
     * Same non-modal, self-closing dialog as MessageDialog's inner pane, but with the plain
     * message type.
     */
    private static class ProgressOptionPane extends JOptionPane {
        ProgressOptionPane(Object messageList) {
            super(messageList, PLAIN_MESSAGE, OK_CANCEL_OPTION, null, null,null);
        }

        public int getMaxCharactersPerLineCount() {
            return 60;
        }

        public JDialog createDialog(Component parentComponent, String title)  {
            Frame frame = getFrameForComponent(parentComponent);
            final JDialog dialog = new JDialog(frame, title, false);

            Container contentPane = dialog.getContentPane();

            contentPane.setLayout(new BorderLayout());
            contentPane.add(this, BorderLayout.CENTER);
            dialog.pack();
            dialog.setLocationRelativeTo(parentComponent);
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent event) {

                        if (dialog.isVisible()
                                && event.getSource() == ProgressOptionPane.this
                                && (event.getPropertyName().equals(VALUE_PROPERTY) ||
                                        event.getPropertyName().equals(INPUT_VALUE_PROPERTY))){
                            dialog.setVisible(false);
                            dialog.dispose();
                        }
                    }
                });

            return dialog;
        }
    }

    /**
     * A value above max closes the dialog. Otherwise the bar moves only once nv is at least
     * reportDelta past lastDisp. For example, with reportDelta 5 and lastDisp 10, a value of 12 is
     * skipped and 15 is shown. Exceptions, such as those from calls after close() has set myBar to
     * null, are printed.
     */
    public void setProgress(int nv) {
        try {
            v = nv;
            if (nv > max) close();
            else if (nv >= lastDisp+reportDelta) {
                lastDisp = nv;
                myBar.setValue(nv);
                myBar.repaint();
            }
        }
        catch(Exception e) {e.printStackTrace();}
    }

    /**
     * Without stages myBar2 is null, so the resulting NullPointerException is caught and printed.
     */
    public void setStageProgress(int nv) {
        try {
            myBar2.setValue(nv);
            myBar2.repaint();
        }
        catch(Exception e) {e.printStackTrace();}
    }

    /**
     * Like setStageProgress, this needs the staged form, where stageLabel exists.
     */
    public void setStageName(String name) {
        try {
            stageLabel.setText(name);
            stageLabel.repaint();
        }
        catch(Exception e) {e.printStackTrace();}
    }

    /**
     * Hides the dialog without disposing it and drops references; a second call does nothing
     * because dialog is then null.
     */
    public void close() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog = null;
            pane = null;
            myBar = null;
            UIManager.put("OptionPaneUI", null);
        }
    }

    public int getMinimum() {
        return min;
    }

    /**
     * Changes only the stored value, not the bar's minimum or reportDelta.
     */
    public void setMinimum( int m ) {
        min = m;
    }

    public int getMaximum() {
        return max;
    }

    /**
     * Updates the bar as well but not reportDelta; it throws NullPointerException after close(),
     * since myBar is then null.
     */
    public void setMaximum( int m ) {
        max = m;
        myBar.setMaximum( max );
    }

    /**
     * Canceled means the pane's value is the "Cancel" option or the CANCEL_OPTION code. It is
     * false before any button is pressed and after close() has cleared pane.
     */
    public boolean isCanceled() {
        if (pane == null)
            return false;
        Object v = pane.getValue();
        return ((v != null) &&
                ("Cancel".equals(v) || (v instanceof Integer) &&
                (((Integer)v).intValue() == JOptionPane.CANCEL_OPTION)));
    }

    public void setNote(String note) {
        this.note = note;
        if (noteLabel != null) {
            noteLabel.setText(note);
        }
    }

    /**
     * Replaces the bar's painted percentage text; it is ignored after close().
     */
    public void setString(String msg) {
        if (myBar != null) {
            myBar.setString(msg);
        }
    }

    public String getNote() {
        return note;
    }
}
