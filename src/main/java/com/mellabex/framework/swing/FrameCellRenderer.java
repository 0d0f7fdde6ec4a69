package com.mellabex.framework.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JInternalFrame;
import javax.swing.JList;

/**
 * A {@link javax.swing.ListCellRenderer} showing a {@link javax.swing.JInternalFrame} by its title and frame icon.
 * 
 * @see FrameListDialog
 */

public class FrameCellRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected,
                                                   boolean cellHasFocus )
    {
        JInternalFrame frame = (JInternalFrame) value;
        super.getListCellRendererComponent( list, frame.getTitle(), index, isSelected, cellHasFocus );
        setIcon( frame.getFrameIcon() );
        return this;
    }
}
