/*
 * Drives the application's busy feedback through a status bar label, a status bar progress bar, an
 * animated message dialog, or a progress monitor dialog. startProcess shows the frame's glass pane
 * and opens one of the dialogs; stopProcess hides the glass pane, closes any open dialog and
 * resets the label to Ready. As an Observer it passes Integer updates to setValue, and
 * UpdateNotifier updates to setValue and setNote. Progress calls go to the monitor dialog while
 * one is open, and to the status bar otherwise.
 */
package com.mellabex.framework.status;

import com.mellabex.framework.util.PUtilities;
import com.mellabex.framework.util.UpdateNotifier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitor;

public class StatusController implements Observer {

  public String[] clocks = {
                             "clock0.gif", "clock1.gif", "clock2.gif", "clock3.gif", "clock4.gif", "clock5.gif",
                             "clock6.gif", "clock7.gif", "clock8.gif", "clock9.gif", "clock10.gif", "clock11.gif"
                           };
  public ImageIcon[] clockpics = new ImageIcon[12];
  private PowerProgressMonitor progressDialog = null;
  private JProgressBar progressBar = null;
  private ProgressMonitor pm = null;
  /**
   * Static, so one message dialog reference is shared by every StatusController instance.
   */
  private static MessageDialog messageDialog = null;
  private JPanel statusBar;
  private JLabel statusBarMessage;
  private JFrame parentFrame;

  /**
   * Prefix shown before the percentage in the progress bar text; only startProgress sets it, and
   * only when no monitor dialog is open.
   */
  private String message = "";

  public StatusController(JFrame parentFrame) {
    this.parentFrame = parentFrame;

    // Loads the clock frames in the order of clocks; clockpics has a fixed length of 12, so clocks
    // must not hold more names than that.
    for (int i = 0; i < clocks.length; i++)
      clockpics[i] = PUtilities.findImage("/images/clock/" + clocks[i]);

    statusBar =  new JPanel(new BorderLayout());
    statusBarMessage = new JLabel("  Ready.");
    progressBar = new JProgressBar();
    statusBar.add(statusBarMessage, BorderLayout.WEST);
    statusBar.add(progressBar, BorderLayout.EAST);
    progressBar.setBorderPainted(true);
    progressBar.setStringPainted(true);
    progressBar.setString("");
    progressBar.setVisible(true);
    progressBar.setForeground(Color.red);
  }


  public void setMessage(String text) {
    statusBarMessage.setText(text);
  }

  public void update(Observable o, Object arg) {
    if (arg instanceof Integer) {
      setValue( ( (Integer) arg).intValue());
    } else if (arg instanceof UpdateNotifier) {
      setValue( ( (UpdateNotifier) arg).value);
      setNote( ( (UpdateNotifier) arg).notice);
    }
  }

  public void startProcess(String message, String note) {
    parentFrame.getGlassPane().setVisible(true);
    messageDialog = new MessageDialog(parentFrame, clockpics, message, note);
    statusBarMessage.setText("  " + message);
  }

  /**
   * Opens the monitor dialog with a range from 0 to maximum; the status bar label is left
   * unchanged.
   */
  public void startProcess(String message, String note, int maximum) {
    parentFrame.getGlassPane().setVisible(true);
    progressDialog =  new PowerProgressMonitor(parentFrame, message, note, 0, maximum);
  }

  public void startProgress(String message, int min, int max) {
    // While a monitor dialog is open, the range it was given by startProcess is kept and the
    // message is ignored.
    if (progressDialog == null) {
      this.message = message;
      progressBar.setMinimum(min);
      progressBar.setMaximum(max);
    }
    // else do nothing.  progressDialog is already set up.
  }

  public void startProgress(String message, int max) {
    startProgress(message, 0, max);
  }

  public void startProgress(int max) {
    startProgress("", 0, max);
  }

  public void setProgress(int nv) {
    if (progressDialog != null) {
      // Reaching or passing the maximum closes and drops the monitor dialog, so later calls fall
      // back to the status bar.
      if (nv < progressDialog.getMaximum()) {
        progressDialog.setProgress(nv);
      } else {
        progressDialog.close();
        progressDialog = null;
      }
    } else {
      if (nv < progressBar.getMaximum()) {
        progressBar.setValue(nv);
        // With a range of 0 to 200 and nv of 50, getPercentComplete is 0.25, so the text is the
        // message followed by 25%.
        progressBar.setString(message + new Integer( (int) (progressBar.getPercentComplete() * 100.0)).toString() + "%");
      } else {
        // Reaching the maximum clears the status bar progress.
        progressBar.setValue(0);
        progressBar.setString("");
      }
    }
  }

  public void setMaximum(int max) {
    if (progressDialog != null) {
      progressDialog.setMaximum(max);
    } else {
      progressBar.setMaximum(max);
    }
  }

  public void stopProcess() {
    parentFrame.getGlassPane().setVisible(false);
    if (progressDialog != null) {
      progressDialog.close();
      progressDialog = null;
    }
    if (messageDialog != null) {
      messageDialog.close();
      messageDialog = null;
    }
    statusBarMessage.setText("  Ready.");
  }

  public void setNote(String s) {
    if (progressDialog != null) {
      progressDialog.setNote(s);
    } else if (messageDialog != null) {
      messageDialog.setNote(s);
    }
  }

  /**
   * Values only reach the monitor dialog; the status bar progress bar is not touched here.
   */
  public void setValue(int x) {
    if (progressDialog != null) {
      progressDialog.setProgress(x);
    }
  }

  public JPanel getStatusBar() {
    return statusBar;
  }

  public JProgressBar getProgressBar() {
    return progressBar;
  }
}
