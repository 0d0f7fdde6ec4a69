/*
 * Tests PopupListener.getFilenames, which collects the paths of files under a directory that pass
 * a filter and, with the flag set, descends into subdirectories. A fresh JTree and its default
 * model are enough to build the listener; the outer ProjectTreeListener exists only to create the
 * inner instance.
 */
package com.mellabex.framework.swing.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.framework.app.Info;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectTreeListenerTest
{
    @Test
    void addDirTakesTheJavaFilesOfAllSubdirectories( @TempDir Path dir ) throws Exception
    {
        // Built before Info.getInfo() is read below.
        new VInfo();
        // The tree holds a/X.java, a/b/Y.JAV, a/b/Y.class and notes.txt; only the two sources are
        // expected, one of them two levels down with an upper-case extension.
        Path sub = Files.createDirectories( dir.resolve( "a/b" ) );
        File x = Files.createFile( dir.resolve( "a/X.java" ) ).toFile();
        File y = Files.createFile( sub.resolve( "Y.JAV" ) ).toFile();
        Files.createFile( sub.resolve( "Y.class" ) );
        Files.createFile( dir.resolve( "notes.txt" ) );
        JTree tree = new JTree();
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        ProjectTreeListener.PopupListener popup = new ProjectTreeListener( tree, model, null ).new PopupListener( null, tree, model );

        // Compared as sets, so the order of the listing does not matter.
        Set found = new HashSet( popup.getFilenames( dir.toFile(), Info.getInfo().getFileFilter(), true ) );

        assertEquals( Set.of( x.getAbsolutePath(), y.getAbsolutePath() ), found );
    }

    @Test
    void addDirSkipsAFolderThatCannotBeRead( @TempDir Path dir )
    {
        // Returns null from listFiles(FileFilter), as File does for an unreadable folder; the
        // result must then be empty rather than an exception.
        File unreadable = new File( dir.toString() ) {
            public File[] listFiles( FileFilter filter ) { return null; }
        };
        JTree tree = new JTree();
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        ProjectTreeListener.PopupListener popup = new ProjectTreeListener( tree, model, null ).new PopupListener( null, tree, model );

        assertTrue( popup.getFilenames( unreadable, null, true ).isEmpty() );
    }
}
