/*
 * Checks that the file toolbar adds exactly four buttons, each with a 16-pixel-wide icon, and that
 * truncation shortens only strings longer than the limit.
 */
package com.mellabex.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mellabex.framework.swing.ApplicationToolBar;

import java.awt.Component;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class PUtilitiesTest
{
    @Test
    void fileToolBarButtonsShowTheirPictures()
    {
        ApplicationToolBar bar = new ApplicationToolBar();
        bar.addFileToolBarItems( null );

        int buttons = 0;
        // Only buttons are counted; other toolbar components are ignored.
        for( Component c : bar.getComponents() )
            if( c instanceof JButton ) {
                assertEquals( 16, ((JButton) c).getIcon().getIconWidth() );
                buttons++;
            }
        assertEquals( 4, buttons );
    }

    @Test
    void truncateStringCutsOnlyLongStrings()
    {
        // Sixteen characters over a limit of ten: the first seven are kept and "..." brings the
        // length to ten.
        assertEquals( "java.ut...", PUtilities.truncateString( "java.util.Vector", 10 ) );
        assertEquals( "Vector", PUtilities.truncateString( "Vector", 10 ) );
    }
}
