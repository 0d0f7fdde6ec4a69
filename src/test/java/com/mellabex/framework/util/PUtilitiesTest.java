package com.mellabex.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.framework.status.StatusController;
import com.mellabex.framework.swing.ApplicationToolBar;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class PUtilitiesTest
{
    @Test
    void fileToolBarButtonsShowTheirPictures()
    {
        ApplicationToolBar bar = new ApplicationToolBar();
        bar.addFileToolBarItems( null );

        int buttons = 0;
        for( Component c : bar.getComponents() )
            if( c instanceof JButton ) {
                assertEquals( 16, ((JButton) c).getIcon().getIconWidth() );
                buttons++;
            }
        assertEquals( 4, buttons );
    }

    @Test
    void everyPictureTheSourcesNameIsFoundByNameAndRelativeToTheWorkingDirectory() throws Exception
    {
        Pattern literal = Pattern.compile( "\"/?(images[^\"]*\\.gif)\"" );
        List<Path> sources;
        try( Stream<Path> walk = Files.walk( Paths.get( "src/main/java" ) ) ) {
            sources = walk.filter( p -> p.toString().endsWith( ".java" ) ).collect( Collectors.toList() );
        }
        int found = 0;
        for( Path source : sources ) {
            Matcher m = literal.matcher( Files.readString( source ) );
            while( m.find() ) {
                String path = m.group( 1 ).replace( "\\\\", "/" );
                assertTrue( new File( path ).isFile(), path );
                assertNotNull( PUtilities.findImage( "/" + path ), path );
                found++;
            }
        }
        assertTrue( found > 40 );

        JFrame frame = new JFrame();
        for( ImageIcon clock : new StatusController( frame ).clockpics )
            assertNotNull( clock );
        frame.dispose();
    }

    @Test
    void missingPictureIsNull()
    {
        assertNull( PUtilities.findImage( "/images/general/NoSuchPicture16.gif" ) );
    }

    @Test
    void truncateStringCutsOnlyLongStrings()
    {
        assertEquals( "java.ut...", PUtilities.truncateString( "java.util.Vector", 10 ) );
        assertEquals( "Vector", PUtilities.truncateString( "Vector", 10 ) );
    }
}
