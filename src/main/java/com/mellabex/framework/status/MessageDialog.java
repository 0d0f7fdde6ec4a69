package com.mellabex.framework.status;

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

/**
 * A simple animated dialog with a status message and a working clock.
 */
public class MessageDialog implements Runnable {
  private ImageIcon[] clockpics;
  private JDialog dialog;
  private JOptionPane pane;
  private JLabel noteLabel;
  private Thread runThread;

  /**
   * Set by close(); the loop checks it once per frame, so the thread ends within about one 100 ms
   * sleep.
   */
  boolean finish = false;


  /**
   * Constructor method. Creates a new MessageDialog centered over the
   * specified frame, using the animation made from the list of images,
   * displaying the specified message and note.
   *
   * @param frame the Frame to center this dialog on top of
   * @param clockPics an array of images making up a clock animation
   * @param message the message to display in this dialog
   * @param note a secondary message to display under the message
   */
  public MessageDialog(JFrame frame, ImageIcon[] clockPics, String message, String note) {

    try {
      String powerOptionPaneUI = "com.mellabex.framework.status.PowerOptionPaneUI";
      // This registers PowerOptionPaneUI for every JOptionPane created afterwards, not just this
      // one, until close() removes the entry. The casts to PowerOptionPaneUI below depend on it.
      UIManager.put("OptionPaneUI", powerOptionPaneUI);
      UIManager.put(powerOptionPaneUI, Class.forName(powerOptionPaneUI));
    } catch (ClassNotFoundException cnfe) {
      cnfe.printStackTrace();
    }

    // At least two images are needed, because run() starts at index 1.
    clockpics = clockPics;

    noteLabel = new JLabel(note);
    pane = new InternalOptionPane(new Object[] { message, noteLabel });
    ((PowerOptionPaneUI) pane.getUI()).setIcon(clockpics[0]);
    // The dialog is non-modal and already visible when returned, so the constructor does not
    // block.
    dialog = pane.createDialog(frame, "Working...");
    // Paints the dialog immediately from the calling thread instead of waiting for a queued
    // repaint.
    dialog.paint(dialog.getGraphics());
    runThread = new Thread(this);
    runThread.start();
  }


  /**
   * Sets the note message to display under the main message.
   *
   * @param text the new note message
   */
  public void setNote(String text) {
    noteLabel.setText(text);
  }

  /**
   * Background animation thread.
   */
  public void run() {
    // Starts at 1 because frame 0 was set in the constructor. With twelve images at 100 ms each,
    // one cycle takes 1.2 s.
    int i = 1;

    runThread.setPriority(Thread.MIN_PRIORITY);

    while (!finish) {
      ((PowerOptionPaneUI) pane.getUI()).setIcon(clockpics[i]);					
      i++;

      // Interrupts are ignored, so only finish ends the loop.
      try { Thread.sleep(100); } catch(InterruptedException ie) { }
      
      if (i == clockpics.length)  i= 0;
    }										
  }

  /**
   * Inner-class which is a JOptionPane that does not handle events.
   */
  private static class InternalOptionPane extends JOptionPane {
    /**
     * Constructor method. Creates a new InternalOptionPane with the specified
     * List object.
     *
     * @param messageList a List object with strings in it
     */
    InternalOptionPane(Object messageList) {
      super(messageList, JOptionPane.INFORMATION_MESSAGE,
            JOptionPane.DEFAULT_OPTION, null, null, null);
    }


    public int getMaxCharactersPerLineCount() {
      // Long messages wrap at 60 characters per line.
      return 60;
    }

    /**
     * Creates a dialog with the specified <code>parentComponent</code>
     * and <code>title</code>.
     *
     * @param parentComponent the parent component for this dialog
     * @param title the title of the dialog to create
     */
    public JDialog createDialog(Component parentComponent, String title) {
      Frame frame = JOptionPane.getFrameForComponent(parentComponent);
      JDialog dialog = new JDialog(frame, title, false);
      Container contentPane = dialog.getContentPane();

      contentPane.setLayout(new BorderLayout());
      contentPane.add(this, BorderLayout.CENTER);
      dialog.pack();
      dialog.setLocationRelativeTo(parentComponent);
      // The user cannot close the dialog; only close() or setting a value or input value hides it.
      dialog.setDefaultCloseOperation(
          JDialog.DO_NOTHING_ON_CLOSE
          );

      dialog.setVisible(true);
      final JDialog fd = dialog;

      addPropertyChangeListener(
          new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
              // Close the dialog once a value or input value is set on this pane.
              if (fd.isVisible() &&
                  event.getSource() == InternalOptionPane.this &&
                  (event.getPropertyName().equals(VALUE_PROPERTY) ||
                   event.getPropertyName().equals(INPUT_VALUE_PROPERTY))) {
                fd.setVisible(false);
                fd.dispose();
              }
            }
          });

      return dialog;
    }
  }


  /**
   * Attempts to request the keyboard focus for this new dialog.
   */
  public void requestFocus() {
    if (dialog != null && dialog.isVisible()) dialog.requestFocus();
  }


  /**
   * Closes this dialog.
   */
  public void close() {
    // Stop the animation first so it does not keep setting icons on a disposed pane.
    finish = true;
    runThread = null;
    dialog.setVisible(false);
    dialog.dispose();
    dialog = null;
    pane = null;
    UIManager.put("OptionPaneUI", null);
  }
}
