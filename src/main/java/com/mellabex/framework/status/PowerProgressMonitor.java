package com.mellabex.framework.status;

import com.mellabex.framework.app.progress.ProgressDialog;

import java.awt.Component;

/**
 * The progress dialog of the StatusController: a ProgressDialog showing a
 * message, a note and a progress bar from min to max.
 */
public class PowerProgressMonitor extends ProgressDialog {

  /**
   * Creates and shows the progress dialog over the given component.
   *
   * @param parentComponent the component to center the dialog on
   * @param message the message to display
   * @param note the note displayed under the message
   * @param min the minimum of the progress
   * @param max the maximum of the progress
   */
  public PowerProgressMonitor(Component parentComponent, Object message, String note, int min, int max) {
    super(parentComponent, message, note, min, max);
  }
}
