package com.mellabex.framework.status;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * An option pane UI whose icon label is kept, so that the icon shown beside
 * the message can be changed while the pane is displayed (the animated clock
 * of the message dialogs).
 */
public class PowerOptionPaneUI extends BasicOptionPaneUI {
  /** The label showing the icon of the option pane. */
  public JLabel iconLabel;

  /**
   * Factory method used by the UIManager.
   *
   * @param c the option pane
   * @return a new PowerOptionPaneUI
   */
  public static ComponentUI createUI(JComponent c) {
    return new PowerOptionPaneUI();
  }

  /**
   * Adds the icon label, holding the option pane's icon, to the top container.
   */
  protected void addIcon(Container top) {
    iconLabel = new JLabel(getIcon());
    iconLabel.setVerticalAlignment(SwingConstants.TOP);
    top.add(iconLabel, BorderLayout.BEFORE_LINE_BEGINS);
  }

  /**
   * Shows the given icon beside the message.
   *
   * @param icon the new icon
   */
  public void setIcon(Icon icon) {
    iconLabel.setIcon(icon);
  }
}
