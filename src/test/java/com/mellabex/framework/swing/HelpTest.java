package com.mellabex.framework.swing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.apps.vizualizeit.VInfo;

import javax.help.HelpSet;
import javax.help.JHelp;

import org.junit.jupiter.api.Test;

class HelpTest
{
    @Test
    void helpWindowOpensTheHelpSetOnItsTopicPage() throws Exception
    {
        new VInfo();
        Help help = new Help( new HelpSet( null, Help.class.getResource( "/help/vizualizeit.hs" ) ) );
        help.setVisible( true );

        JHelp content = (JHelp) help.getContentPane().getComponent( 0 );
        assertTrue( content.getModel().getCurrentURL().getPath().endsWith( "/help/intro.html" ) );
        help.dispose();
    }
}
