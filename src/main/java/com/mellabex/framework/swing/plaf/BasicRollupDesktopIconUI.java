package com.mellabex.framework.swing.plaf;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDesktopIconUI;

/**
 * A Basic L&F implementation of DesktopIconUI, which is responsible for
 * the icon representation of JInternalFrame.
 *
 * @see BasicInternalFrameUI
 */
public class BasicRollupDesktopIconUI extends BasicDesktopIconUI
{
    /**
     * Factory method to create a BasicRollupDesktopIconUI object.
     * 
     * @return the BasicRollupDesktopIconUI object
     */
    public static ComponentUI createUI(JComponent c)  {
        // Each component gets a new UI object.
        return new BasicRollupDesktopIconUI();
    }

    protected void installComponents(){
        super.installComponents();
        // The title pane installed by the superclass is removed first, so the icon holds only the
        // roll-up pane.
        desktopIcon.remove(iconPane);
		
        iconPane = new BasicRollupInternalFrameTitlePane(frame);
        desktopIcon.add(iconPane, BorderLayout.CENTER);
    }

}
