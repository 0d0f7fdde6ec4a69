/*
 * Checks that context menus are inserted into the menu bar before Help and removed when the
 * context changes, with the same result on every round.
 */
package com.mellabex.framework.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mellabex.framework.swing.event.ContextChangeEvent;
import com.mellabex.framework.swing.menu.MenuItemGroup;
import com.mellabex.framework.swing.menu.Menus;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ApplicationMenuBarTest
{
    /**
     * The bar's menu titles, from left to right.
     */
    static List<String> menus( ApplicationMenuBar bar )
    {
        List<String> names = new ArrayList<String>();
        for( int i = 0; i < bar.getMenuCount(); i++ )
            names.add( bar.getMenu( i ).getText() );
        return names;
    }

    @Test
    void contextMenusComeBackBeforeHelpEachTime()
    {
        ApplicationMenuBar bar = new ApplicationMenuBar();
        // The default menus give File and Help.
        bar.createDefaultMenus( null );
        Menus graph = new Menus();
        graph.addMenuItemGroup( new MenuItemGroup( "Options" ) );

        // Two rounds show that menus removed once can be added again in the same place.
        for( int i = 0; i < 2; i++ )
        {
            bar.contextChanged( new ContextChangeEvent( this, graph, null ) );
            assertEquals( List.of( "File", "Options", "Help" ), menus( bar ) );
            // An empty Menus context takes the Options menu away again.
            bar.contextChanged( new ContextChangeEvent( this, new Menus(), null ) );
            assertEquals( List.of( "File", "Help" ), menus( bar ) );
        }
    }
}
