/*
 * Shows a non-modal "Progress" message box whose icon cycles through twelve clock images while
 * other work goes on. The constructor installs PowerOptionPaneUI as the option-pane UI through
 * UIManager, loads the images and builds and shows the dialog. It then starts a thread running
 * run(), which swaps the icon every 250 ms until close() sets finish. close() also hides and
 * disposes the dialog and clears the OptionPaneUI entry it set.
 */
package com.mellabex.framework.app.progress;

import com.mellabex.framework.status.PowerOptionPaneUI;
import com.mellabex.framework.util.PUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class MessageDialog implements Runnable {
    private String[] clocks = {"clock0.gif","clock1.gif","clock2.gif","clock3.gif","clock4.gif","clock5.gif","clock6.gif","clock7.gif","clock8.gif","clock9.gif","clock10.gif","clock11.gif"};


    private ImageIcon[] clockpics;
    private JDialog dialog;
    private JOptionPane pane;
    private JLabel noteLabel;
    private Thread runThread;
    /**
     * volatile so the animation thread sees the flag set by close() on another thread.
     */
    volatile boolean finish = false;

    public MessageDialog(JFrame frame, String message, String note) {
        try {
            String powerOptionPaneUI = "com.mellabex.framework.status.PowerOptionPaneUI";
            // Maps the OptionPaneUI key to the class name, and that name to its Class, so
            // UIManager can build it. This must come before the pane is created so the pane gets
            // PowerOptionPaneUI, which the casts below rely on.
            UIManager.put("OptionPaneUI", powerOptionPaneUI);
            UIManager.put(powerOptionPaneUI, Class.forName(powerOptionPaneUI));
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }

        clockpics =  new ImageIcon[clocks.length];
        for(int i=0; i < clocks.length; i++) {
            clockpics[i] = PUtilities.findImage("/images/clock/"+clocks[i]);
        }
        noteLabel = new JLabel(note);

        // noteLabel is kept so setNote can change the second line while the dialog is showing.
        pane = new InternalOptionPane(new Object[] {message, noteLabel});

        // If the pane's UI is not a PowerOptionPaneUI, the cast fails and only a stack trace is
        // printed.
        try {
            ((PowerOptionPaneUI)pane.getUI()).setIcon(clockpics[0]);
        }
        catch(Exception e) {e.printStackTrace();}
        // Calls the override below, which makes the dialog visible before returning.
        dialog = pane.createDialog(frame, "Progress");
        // Forces an immediate paint on the calling thread instead of waiting for a repaint
        // request.
        dialog.paint(dialog.getGraphics());
        runThread = new Thread(this);
        runThread.start();
    }

    public void setNote(String text) {
        noteLabel.setText(text);
    }

    /**
     * Starts at image 1 because the constructor already showed image 0. i wraps to 0 after the
     * last image, so with twelve images one full cycle takes 12 x 250 = 3000 ms.
     */
    public void run() {
        int i=1;
        runThread.setPriority(Thread.MAX_PRIORITY-1);
        PowerOptionPaneUI ui = (PowerOptionPaneUI)pane.getUI();
        while(!finish) {
            ui.setIcon(clockpics[i]);
            i++;
            ui.iconLabel.repaint();
            // Interruption is ignored; only finish ends the loop.
            try {Thread.sleep(250);} catch(InterruptedException e) {}
            if(i == clockpics.length) i=0;
        }
    }

    /**
     * Option pane that wraps text at 60 characters and whose dialog is non-modal, so the
     * constructor returns while the dialog is shown.
     */
    private static class InternalOptionPane extends JOptionPane {

        InternalOptionPane(Object messageList) {
            super(messageList, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, null,null);
        }

        public int getMaxCharactersPerLineCount() {
            return 60;
        }

        /**
         * Unlike JOptionPane's own createDialog, this builds a non-modal dialog, shows it before
         * returning and ignores the window's close box.
         */
        public JDialog createDialog(Component parentComponent, String title)  {
            Frame frame = getFrameForComponent(parentComponent);
            final JDialog dialog = new JDialog(frame, title, false);

            Container contentPane = dialog.getContentPane();

            contentPane.setLayout(new BorderLayout());
            contentPane.add(this, BorderLayout.CENTER);
            dialog.pack();
            dialog.setLocationRelativeTo(parentComponent);
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            dialog.setVisible(true);

            // Hides and disposes the dialog once the pane's value or input value changes, such as
            // when a button is pressed.
            addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent event) {

                        if (dialog.isVisible()
                                && event.getSource() == InternalOptionPane.this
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

    public void requestFocus() {
        if(dialog != null && dialog.isVisible()) {
            dialog.requestFocus();
        }
    }

    /**
     * Call only once: dialog is null afterwards. Setting finish lets the animation loop exit after
     * its current sleep.
     */
    public void close() {
        finish = true;
        runThread = null;
        dialog.setVisible(false);
        dialog.dispose();
        dialog = null;
        pane = null;
        UIManager.put("OptionPaneUI", null);
    }
}
