package com.mellabex.framework.swing;

import com.mellabex.framework.project.Project;

import javax.swing.JTree;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;

/**
 *
 * Implements a <code>RowMapper</code> that can deal with alternate views
 * that occur in a <code>ProjectTree</code>.
 */

public class ProjectRowMapper implements RowMapper {

    JTree theTree;
    
    /**
     * Constructor
     * @param newTree A <code>JTree</code> that represents a ProjectTree
     */
    
    ProjectRowMapper( JTree newTree )
    {
        // Package-private, so only classes in this package can create the mapper.
        theTree = newTree;
    }
    
    /**
     * Returns an array of index values that indicate the rows corresponding
     * to an array of <code>TreePath</code> objects.
     * @param path An array of <code>TreePath</code> objects
     * @return An <code>int</code> array of row values corresponding to each
     *         element of <code>path</code>
     */
    
    /*
     * If a selection involves a project node, only the last project in the
     * set keeps its row; all other paths are mapped to -1.
     */
    
    public int[] getRowsForPaths( TreePath[] path )
    {
        int first = -1;
        int retval[] = new int[path.length];
        boolean containsProject = false;
        int lastProject = -1;
        
        for( int i = 0; i < path.length; i++ )
        {
            Object currentNode = path[i].getLastPathComponent();
            
            if( currentNode instanceof Project )
            {
                containsProject = true;
                lastProject = i;
            }
            // Once a project is seen, later paths are left unmapped. The second pass then
            // overwrites every slot anyway.
            if( !containsProject )
                retval[i] = theTree.getRowForPath( path[i] );
        }
        
        // Only the last project path keeps a row; every other path becomes -1. For example, [leaf,
        // projectA, projectB, leaf] maps to [-1, -1, row of projectB, -1].
        if( containsProject )
        {
            for( int i = 0; i < path.length; i++ )
            {
                if( i != lastProject )
                    retval[i] = -1;
                else
                    retval[i] = theTree.getRowForPath( path[i] );
            }
        }
        
        return retval;
    }
}
