/*
 * Checks that ExtensionFileFilter accepts names ending in a dot plus one of its extensions in any
 * case, accepts a directory, and rejects names where the extension is not the last part, is
 * longer, or has no dot before it.
 */
package com.mellabex.framework.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtensionFileFilterTest
{
    @Test
    void acceptsItsExtensionsInAnyCaseAndEveryDirectory( @TempDir Path dir )
    {
        ExtensionFileFilter filter = new ExtensionFileFilter( "java" );
        filter.addExtension( "JAV" );

        assertTrue( filter.accept( new File( "A.java" ) ) );
        assertTrue( filter.accept( new File( "B.JAVA" ) ) );
        assertTrue( filter.accept( new File( "c.jav" ) ) );
        // A directory is accepted although its name has none of the extensions.
        assertTrue( filter.accept( dir.toFile() ) );
        assertFalse( filter.accept( new File( "A.java.bak" ) ) );
        assertFalse( filter.accept( new File( "A.javax" ) ) );
        // A name that equals an extension but has no dot does not match.
        assertFalse( filter.accept( new File( "java" ) ) );
    }
}
