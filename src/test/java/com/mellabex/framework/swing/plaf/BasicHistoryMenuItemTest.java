/*
 * Checks that the project history survives a new menu item: user.home is pointed at a temporary
 * directory, one item records an opened project, and a second item built afterwards must list it,
 * with a project opened later placed first.
 */
package com.mellabex.framework.swing.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.project.VProject;
import com.mellabex.framework.swing.event.ProjectEvent;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BasicHistoryMenuItemTest
{
    static ProjectEvent opened( File dir, String name )
    {
        VProject project = new VProject();
        project.setProjectFile( new File( dir, name ) );
        return new ProjectEvent( project );
    }

    @Test
    void aReloadedHistoryShowsTheProjectNameAndTakesANewProjectFirst( @TempDir Path home ) throws Exception
    {
        String oldHome = System.getProperty( "user.home" );
        // The original value is restored in the finally block, and VInfo is built again after
        // that.
        System.setProperty( "user.home", home.toString() );
        try
        {
            new VInfo();
            new BasicHistoryMenuItem( null ).projectOpened( opened( home.toFile(), "shapes.prj" ) );
            // The test relies on the first item having finished recording within this half second,
            // before the second item reads the history.
            Thread.sleep( 500 );

            JMenu file = new JMenu( "File" );
            BasicHistoryMenuItem history = new BasicHistoryMenuItem( null );
            file.add( history );
            // An entry reads as a space, its number, a colon, two spaces and the file name.
            assertEquals( " 1:  shapes.prj", ( (JMenuItem) file.getMenuComponent( 0 ) ).getText() );

            history.projectOpened( opened( home.toFile(), "geo.prj" ) );
            // Layout of the popup is requested before the items are read again.
            file.getPopupMenu().getPreferredSize();
            assertEquals( " 1:  geo.prj", ( (JMenuItem) file.getMenuComponent( 0 ) ).getText() );
            assertEquals( " 2:  shapes.prj", ( (JMenuItem) file.getMenuComponent( 1 ) ).getText() );
        }
        finally
        {
            System.setProperty( "user.home", oldHome );
            new VInfo();
        }
    }
}
