/*
 * Builds a desktop holding two internal frames, one of them with an icon, and checks that
 * FrameListDialog lists both and renders a frame as a JLabel showing its title and frame icon. The
 * list is taken from the dialog as the view of the scroll pane that is the content pane's first
 * child.
 */
package com.mellabex.framework.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class FrameListDialogTest
{
    @Test
    void listsTheDesktopFramesByTitleAndIcon()
    {
        JDesktopPane desktop = new JDesktopPane();
        JInternalFrame find = new JInternalFrame( "Find" );
        // The image need not load: assertSame only compares this instance with the one the
        // renderer returns.
        ImageIcon icon = new ImageIcon( "images/winicon/vizit.gif" );
        find.setFrameIcon( icon );
        desktop.add( find );
        desktop.add( new JInternalFrame( "Tree" ) );

        FrameListDialog dialog = new FrameListDialog( desktop );
        JList list = (JList) ((JScrollPane) dialog.getContentPane().getComponent( 0 )).getViewport().getView();

        assertEquals( 2, list.getModel().getSize() );
        // The renderer is called directly with the frame as the value, at index 0, neither
        // selected nor focused.
        Component cell = list.getCellRenderer().getListCellRendererComponent( list, find, 0, false, false );
        assertEquals( "Find", ((JLabel) cell).getText() );
        assertSame( icon, ((JLabel) cell).getIcon() );
        dialog.dispose();
    }
}
