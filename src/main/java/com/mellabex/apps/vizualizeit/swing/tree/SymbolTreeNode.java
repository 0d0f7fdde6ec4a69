/*
 * Lazily loaded tree node backed by a relational symbol database. Construction reads the symbol's
 * name and category and counts its children, excluding category 8. Children, line numbers and
 * cross references are each fetched by separate queries on first use and cached behind a flag.
 * Children are stored sorted by category and then by symID, so each category forms a contiguous,
 * ID-ordered slice that can be copied out or binary searched, and findSymbol walks a path of IDs
 * through those slices. The node serves both Swing's TreeNode contract and the XRefSymbol
 * interface.
 */
package com.mellabex.apps.vizualizeit.swing.tree;

import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.db.XRefSymbol;
import com.mellabex.framework.lang.CloneableObject;

import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * This maintains information on symbols
 */

public class SymbolTreeNode extends CloneableObject implements XRefSymbol,
        TreeNode, Serializable, Cloneable {

    /**
     * Shared by all nodes; obtainRefs uses it to order every non-empty reference array.
     */
    private static Comparator theComp = new CatComp();
    protected boolean theViolating;

    /**
     * Database key of the symbol; -1 only for nodes built by the no-argument constructor.
     */
    protected int theID;
    protected int theCatID;
    protected String theName;
    protected String theFullName;
    protected String theShortName;
    protected String theHTMLName = null;

    /**
     * Parallel to theChildren: slot i holds the symID of theChildren[i]. Both are allocated in
     * obtainInfo with the child count and stay null when the count is below 1.
     */
    protected int childID[];
    protected SymbolTreeNode theChildren[];
    /**
     * Set false by obtainInfo when the counted children number less than one; drives isLeaf and
     * getAllowsChildren.
     */
    protected boolean hasChildren = true;
    protected boolean obtained = false;
    protected int nChildren;
    protected boolean isRoot = false;
    protected TreeNode theParent;
    protected Statement theStatement;
    /**
     * The next three arrays are indexed directly by category ID 0 to 7, giving each category's
     * child count, its start index in theChildren (-1 if none) and whether it has any children.
     */
    protected int theNChildrenOfType[];
    protected int theIndexChildrenOfType[];
    protected boolean theHasChildrenOfType[];

    /**
     * Set only once both begin and end rows are found, so a symbol with one or no rows is
     * re-queried on every call and reports 0 for the missing values.
     */
    protected boolean obtainedLineNos = false;
    protected int theBegin;
    protected int theEnd;

    /**
     * First index is link type minus one (eight slots); theRefsTo holds links pointing at this
     * symbol, theRefsFrom holds links it makes.
     */
    protected XRefSymbol theRefsTo[][];
    protected XRefSymbol theRefsFrom[][];
    protected boolean refsObtained = false;

    public SymbolTreeNode() {
        theID = -1;
    }

    /**
     * Builds a node with no parent, as done for reference targets; getParentSymbol loads the
     * parent on demand. The shared Statement runs two queries here, so every new node costs a
     * database round trip.
     */
    public SymbolTreeNode(int newID, Statement newStatement)
            throws SQLException {
        int i;
        theID = newID;
        isRoot = false;
        theStatement = newStatement;
        theNChildrenOfType = new int[8];
        theIndexChildrenOfType = new int[8];
        theHasChildrenOfType = new boolean[8];
        for ( i = 0; i < 8; i++ ) {
            theNChildrenOfType[i] = 0;
            theIndexChildrenOfType[i] = -1;
            theHasChildrenOfType[i] = false;
        }
        obtainInfo();
    }

    /**
     * Like the other constructor, but records the given parent and root flag, which obtainChildren
     * uses to wire child nodes to their parent.
     */
    public SymbolTreeNode(int newID, Statement newStatement, TreeNode newParent,
                          boolean isRoot)
            throws SQLException {
        int i;
        theID = newID;
        this.isRoot = isRoot;
        theStatement = newStatement;
        theNChildrenOfType = new int[8];
        theIndexChildrenOfType = new int[8];
        theHasChildrenOfType = new boolean[8];
        for ( i = 0; i < 8; i++ ) {
            theNChildrenOfType[i] = 0;
            theIndexChildrenOfType[i] = -1;
            theHasChildrenOfType[i] = false;
        }
        theParent = newParent;
        obtainInfo();
    }

    public int getID() {
        return theID;
    }

    public String getName() {
        return theName;
    }

    /**
     * For category 4 the short name is the last path component, e.g. "src/a/B.java" gives
     * "B.java"; other categories use the full name. The result is cached after the first call.
     */
    public String getShortName() {
        if ( theShortName == null ) {
            if ( theCatID == 4 ) {
                File f = new File( theName );
                theShortName = f.getName();
            }
            else {
                theShortName = theName;
            }
        }
        return theShortName;
    }

    public String getFullName() {
        return theName;
    }

    /**
     * For category 7, wraps each parameter of a name such as "f(int,char)" in blue font tags,
     * yielding "<html><i>f(<font color=#0000FF>int</font>,<font
     * color=#0000FF>char</font>)</i></html>". Other categories return the plain name. The result
     * is cached in both cases.
     */
    public String getHTMLName() {
        if ( theHTMLName != null ) {
            return theHTMLName;
        } else if ( theCatID == 7 ) {
            StringBuffer sb = new StringBuffer( theName );
            // Scanning backwards means each replacement only shifts characters already visited, so
            // the remaining indices stay valid.
            for ( int i = sb.length() - 1; i > -1; i-- ) {
                switch ( sb.charAt( i ) ) {
                    case '(':
                        sb.replace( i, i + 1, "(<font color=#0000FF>" );
                        break;
                    case ',':
                        sb.replace( i, i + 1, "</font>,<font color=#0000FF>" );
                        break;
                    case ')':
                        sb.replace( i, i + 1, "</font>)" );
                        break;
                    default:
                        break;
                }
            }
            sb.insert( 0,"<html><i>" );
            sb.append( "</i></html>" );
            theHTMLName = sb.toString();
        } else {
            theHTMLName = theName;
        }
        return theHTMLName;
    }

    public int getCat() {
        return theCatID;
    }

    public int getProt() {
        return -1;
    }

    public int getType() {
        //type has not been defined for SymbolTreeNodes
        return -1;
    }

    /**
     * Reads the begin and end line metrics for this symbol's category. Because rows are ordered by
     * mttid, the first row is taken as the begin line and the second as the end, which relies on
     * the begin metric ID sorting below the end metric ID.
     */
    protected synchronized void obtainLineNos() throws SQLException {
        Statement tmpStatement =
                theStatement.getConnection().createStatement();
        ResultSet rs1 = tmpStatement.executeQuery(
                "SELECT mttid,metvalue FROM metric WHERE symID=" + theID +
                " and mttid in (" +
                Symbol.BEGIN_LINENO_METID[theCatID] + "," +
                Symbol.END_LINENO_METID[theCatID] + ") order by mttid" );
        if ( rs1.next() ) {
            theBegin = rs1.getInt( "metvalue" );
            if ( rs1.next() ) {
                theEnd = rs1.getInt( "metvalue" );
                obtainedLineNos = true;
            }
        }
        tmpStatement.close();
    }

    /**
     * Loads line numbers on first use; on a failed query the stack trace is printed and the
     * field's current value, 0 unless set before, is returned.
     */
    public int getBeginLineNo() {
        if ( !obtainedLineNos ) {
            try {
                obtainLineNos();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }
        return theBegin;
    }

    public int getEndLineNo() {
        if ( !obtainedLineNos ) {
            try {
                obtainLineNos();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }
        return theEnd;
    }

    /**
     * A root node reports itself as its own parent. Other nodes return the stored parent or look
     * it up once by symParentID; only a positive parent ID yields a node, otherwise null is
     * returned.
     */
    public Symbol getParentSymbol() {
        if ( !isRoot ) {
            // a reference target is built without its parent: read it
            if ( theParent == null ) {
                try {
                    Statement tmpStatement =
                            theStatement.getConnection().createStatement();
                    ResultSet rs = tmpStatement.executeQuery(
                            "SELECT symParentID FROM symbol WHERE symID=" + theID );
                    if ( rs.next() && rs.getInt( "symParentID" ) > 0 ) {
                        theParent = new SymbolTreeNode(
                                rs.getInt( "symParentID" ), theStatement );
                    }
                    tmpStatement.close();
                }
                catch ( SQLException e ) {
                    e.printStackTrace();
                }
            }
            return ( Symbol ) theParent;
        }
        else {
            return this;
        }
    }

    /**
     * Categories 1 and 2 have no enclosing file, and category 4 is itself a file. Any other
     * category climbs parents until a category 4 symbol is found or the chain ends in null,
     * printing each step to standard error.
     */
    public Symbol getParentFileSymbol() {
        Symbol s;
        int i;
        switch ( theCatID ) {
            case 1 :
                return null;
            case 2 :
                return null;
            case 4 :
                return this;
            default :
                s = getParentSymbol();
                for ( i = 0; s != null && s.getCat() != 4; i++ ) {
                    System.err.println("Looking for file: (" +
                            s.getName() + ")");
                    // the project symbol is its own parent: no file above
                    s = ( s.getCat() == 1 ) ? null : s.getParentSymbol();
                }
                return s;
        }
    }

    /**
     * Returns the targets of this symbol's links of the given type. Targets with a real sym2ID
     * become new nodes, and those with sym2ID -1 become RefSymbols built from the link's ref text.
     * The count query sizes the array before the rows are read, and an empty array is returned
     * when there are no rows or a query fails.
     */
    public Symbol[] getRefs( int type ) {
        Symbol retval[] = null;
        int i,sym2ID;
        try {
            Statement tmpStatement =
                    theStatement.getConnection().createStatement();
            ResultSet rs1 = tmpStatement.executeQuery(
                    "SELECT count(*) as countrows " +
                    "FROM link WHERE lktID=" + type + " and symID=" + theID );
            int size = 0;
            if ( rs1.next() ) {
                size = rs1.getInt( "countrows" );
            }
            if ( size > 0 ) {
                retval = new Symbol[size];
                // Running this query on the same Statement closes rs1, which is safe only because
                // the count has already been read.
                ResultSet rs2 = tmpStatement.executeQuery(
                        "SELECT * FROM link WHERE lktID=" +
                        type + " and symID=" + theID );
                for ( i = 0; rs2.next(); i++ ) {
                    sym2ID = rs2.getInt( "sym2ID" );
                    if ( sym2ID > -1 ) {
                        retval[i] = new SymbolTreeNode( sym2ID,
                                theStatement );
                    }
                    else {
                        retval[i] = new RefSymbol( rs2.getString( "ref" ) );
                    }
                }
                tmpStatement.close();
                return retval;
            }
            tmpStatement.close();
        }
        catch ( SQLException e ) {
            e.printStackTrace();
        }
        return new Symbol[0];
    }

    /**
     * The type argument is a category ID, 0 to 7, indexing the per-category flags.
     */
    public boolean hasChildren( int type ) {
        if ( !obtained ) {
            try {
                obtainChildren();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }
        return theHasChildrenOfType[type];
    }

    /**
     * Copies the contiguous slice for one category out of theChildren. For example, with category
     * 2 starting at index 0 with two children, indices 0 and 1 are returned. A load failure yields
     * an empty array.
     */
    public Symbol[] getChildren( int type ) {
        if ( !obtained ) {
            try {
                obtainChildren();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
                return new Symbol[0];
            }
        }
        Symbol retval[] = new Symbol[theNChildrenOfType[type]];

        if ( theNChildrenOfType[type] > 0 ) {
            System.arraycopy( theChildren, theIndexChildrenOfType[type],
                    retval, 0, theNChildrenOfType[type] );
        }
        return retval;
    }

    /**
     * The count comes from obtainInfo's query; the children are loaded here only as a side effect
     * of first use.
     */
    public int getChildCount() {
        if ( !obtained ) {
            try {
                obtainChildren();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }
        return nChildren;
    }

    public XRefSymbol getSymbolAt( int childIndex ) {
        if ( !obtained ) {
            try {
                obtainChildren();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
                return null;
            }
        }
        return theChildren[childIndex];
    }

    /**
     * Type is a link type starting at 1 and is shifted to the zero-based slot. A failed load
     * returns an empty array without setting refsObtained, so the next call retries.
     */
    public XRefSymbol[] getRefsTo( int type ) {
        if ( !refsObtained ) {
            try {
                obtainRefs();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
                return new XRefSymbol[0];
            }
        }
        return theRefsTo[type - 1];
    }

    public XRefSymbol[] getRefsFrom( int type ) {
        if ( !refsObtained ) {
            try {
                obtainRefs();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
                return new XRefSymbol[0];
            }
        }
        return theRefsFrom[type - 1];
    }

    /**
     * Every temporary Statement in this class is opened on this same connection.
     */
    public Connection getConnection() throws SQLException {
        return theStatement.getConnection();
    }

    public String toString() {
        return theName;
    }

    /**
     * Runs on the shared Statement, closing any ResultSet still open on it. A missing symbol row
     * leaves the name null and the category 0. With no children the method returns before
     * allocating the child arrays.
     */
    protected void obtainInfo() throws SQLException {
        ResultSet rs = theStatement.executeQuery(
                "SELECT symName,catID FROM symbol WHERE symID=" + theID );
        if ( rs.next() ) {
            theName = rs.getString( "symName" );
            theCatID = rs.getInt( "catID" );
        }
        rs = theStatement.executeQuery( "Select count(symID) as countrows " +
                "From symbol Where symParentID=" + theID + " and catID<>8" );
        if ( rs.next() ) {
            nChildren = rs.getInt( "countrows" );
            if ( nChildren < 1 ) {
                hasChildren = false;
                return;
            }
            childID = new int[nChildren];
            theChildren = new SymbolTreeNode[nChildren];
        }
    }

    /**
     * Builds one child node per row and records per-category start indices and counts. For
     * example, rows (2,10), (2,15), (3,7) give start 0 and count 2 for category 2, and start 2 and
     * count 1 for category 3.
     */
    protected void obtainChildren() throws SQLException {
        int catID = 0;
        int tmpCatID = -1;
        int i = 0;
        ResultSet rs;
        // A separate Statement is required: each child constructor runs obtainInfo on the shared
        // Statement, which would otherwise close this result set mid-loop.
        Statement tmpStatement = theStatement.getConnection().createStatement();
        String sql = "Select catID,symID " +
                "From symbol " +
                "Where symParentID=" + theID + " and catID<>8 " +
                "Group by catID,symID " +
                "Order by catID,symID";
        rs = tmpStatement.executeQuery( sql );
        while ( rs.next() ) {
            tmpCatID = rs.getInt( "catID" );
            // Rows arrive grouped by category, so a change in catID marks the start of a new
            // slice.
            if ( tmpCatID != catID ) {
                catID = tmpCatID;
                theIndexChildrenOfType[catID] = i;
                theHasChildrenOfType[catID] = true;
            }
            theNChildrenOfType[catID]++;
            childID[i] = rs.getInt( "symID" );
            // Children of a root are attached to the root's own parent rather than to the root;
            // children of other nodes point back to this node.
            if ( isRoot ) {
                theChildren[i] = new SymbolTreeNode( childID[i],
                        theStatement, theParent, false );
            } else {
                theChildren[i] = new SymbolTreeNode( childID[i], theStatement,
                        this, false );
            }
            i++;
        }
        tmpStatement.close();
        obtained = true;
    }

    /**
     * Builds both reference tables at once. Incoming links are those whose sym2id is this symbol,
     * outgoing links are those whose symid is this symbol, and each side holds symbols first and
     * then external refs. GROUP BY drops duplicate pairs per link type, and each slot is sorted
     * with theComp, with empty slots becoming zero-length arrays.
     */
    protected void obtainRefs() throws SQLException {
        int i, type, symid;
        theRefsTo = new XRefSymbol[8][];
        theRefsFrom = new XRefSymbol[8][];
        Statement tmpStatement = theStatement.getConnection().createStatement();
        ResultSet rs = tmpStatement.executeQuery( "select * from link where sym2id="
                + theID + " and symid>-1 group by lktid,symid" );
        type = 0;
        Vector[] links = new Vector[8];
        symid = 0;
        while ( rs.next() ) {
            // Link types are stored at lktid minus one, so a row with lktid 3 lands in slot 2.
            type = rs.getInt( "lktid" ) - 1;
            symid = rs.getInt( "symid" );
            if ( links[type] == null ) {
                links[type] = new Vector();
            }
            links[type].addElement( new SymbolTreeNode( symid, theStatement ) );
        }
        rs = tmpStatement.executeQuery( "select * from link where sym2ID="
                + theID + " and symid=-1 group by lktid,ref" );
        String ref = "";
        while ( rs.next() ) {
            type = rs.getInt( "lktid" ) - 1;
            ref = rs.getString( "ref" );
            if ( links[type] == null ) {
                links[type] = new Vector();
            }
            links[type].addElement( new RefSymbol( ref ) );
        }
        for ( i = 0; i < theRefsTo.length; i++ ) {
            if ( links[i] == null ) {
                theRefsTo[i] = new XRefSymbol[0];
            } else {
                theRefsTo[i] = new XRefSymbol[links[i].size()];
                links[i].toArray( theRefsTo[i] );
                Arrays.sort( theRefsTo[i], theComp );
            }
        }
        // A fresh set of vectors is needed so the outgoing lists do not mix with the incoming ones
        // already copied into theRefsTo.
        links = new Vector[8];
        rs = tmpStatement.executeQuery( "select * from link where symID="
                + theID + " and sym2id>-1 group by lktid,sym2id" );
        SymbolTreeNode curr = null;
        symid = 0;
        while ( rs.next() ) {
            type = rs.getInt( "lktid" ) - 1;
            symid = rs.getInt( "sym2id" );
            if ( links[type] == null ) {
                links[type] = new Vector();
            }
            curr = new SymbolTreeNode( symid, theStatement );
            // Targets of category 8 are left out, matching the exclusion applied to children.
            if ( curr.getCat() != 8 ) {
                links[type].addElement( curr );
            }
        }
        rs = tmpStatement.executeQuery( "select * from link where symID="
                + theID + " and sym2id=-1 group by lktid,ref" );
        ref = "";
        while ( rs.next() ) {
            type = rs.getInt( "lktid" ) - 1;
            ref = rs.getString( "ref" );
            if ( links[type] == null ) {
                links[type] = new Vector();
            }
            links[type].addElement( new RefSymbol( ref ) );
        }
        for ( i = 0; i < theRefsFrom.length; i++ ) {
            if ( links[i] == null ) {
                theRefsFrom[i] = new XRefSymbol[0];
            } else {
                theRefsFrom[i] = new XRefSymbol[links[i].size()];
                links[i].toArray( theRefsFrom[i] );
                Arrays.sort( theRefsFrom[i], theComp );
            }
        }
        tmpStatement.close();
        refsObtained = true;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public Enumeration children() {
        return null;
    }

    /**
     * Reflects the child count read at construction, so no query is needed.
     */
    public boolean getAllowsChildren() {
        return hasChildren;
    }

    public TreeNode getChildAt( int childIndex ) {
        if ( !obtained ) {
            try {
                obtainChildren();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
                return null;
            }
        }
        return theChildren[childIndex];
    }

    /**
     * Matches by symID against childID, whose positions equal the positions in theChildren. Any
     * non-SymbolTreeNode argument, or an ID that is not a child, returns -1.
     */
    public int getIndex( TreeNode node ) {
        int i;
        if ( !obtained ) {
            try {
                obtainChildren();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
            }
        }
        long targetID = -1;
        if ( node instanceof SymbolTreeNode ) {
            targetID = ( ( SymbolTreeNode ) node ).theID;
            for ( i = 0; i < childID.length; i++ ) {
                if ( childID[i] == targetID ) {
                    return i;
                }
            }
            return -1;
        }
        else {
            return -1;
        }
    }

    public TreeNode getParent() {
        return theParent;
    }

    public boolean isLeaf() {
        return !hasChildren;
    }

    /**
     * Identity is the symbol ID alone, consistent with equals.
     */
    public int hashCode() {
        return theID;
    }

    /**
     * Equal to any Symbol with the same ID. A non-Symbol argument fails the cast and a null
     * argument fails getID, and both are caught and return false.
     */
    public boolean equals( Object o ) {
        try {
            Symbol s = ( Symbol ) o;
            return ( theID == s.getID() );
        }
        catch ( Exception e ) {
            return false;
        }
    }

    /**
     * Works because each category slice is ordered by symID. For example, with IDs [4,9,17] and a
     * search for 17, the midpoint at index 1 holds 9, so top becomes 2 and index 2 matches.
     */
    protected Symbol binarySearch( int type, int symID ) {
        Symbol children[] = getChildren( type );
        int top = 0;
        int bot = children.length - 1;
        int mid = 0;
        boolean found = false;
        while ( bot >= top ) {
            mid = ( bot + top ) / 2;
            if ( symID == children[mid].getID() ) {
                return children[mid];
            }
            else if ( symID < children[mid].getID() ) {
                bot = mid - 1;
            }
            else {
                top = mid + 1;
            }
        }
        return null;
    }

    /**
     * Searches each category that has children in turn and returns the first match, or null if the
     * ID is not a direct child or loading fails.
     */
    protected Symbol getChild( int symID ) {
        int type;
        Symbol retval;
        if ( !obtained ) {
            try {
                obtainChildren();
            }
            catch ( SQLException e ) {
                e.printStackTrace();
                return null;
            }
        }
        retval = null;
        for ( type = 0; type < 8; type++ ) {
            if ( theNChildrenOfType[type] > 0 ) {
                retval = binarySearch( type, symID );
                if ( retval != null ) {
                    return retval;
                }
            }
        }
        return null;
    }

    /**
     * Each path element is a symID one level deeper than the last. An empty path returns this
     * node, and the walk stops with null at the first ID that is not a child.
     */
    public Symbol findSymbol( int[] path ) {
        int i;
        SymbolTreeNode retval = this;
        for ( i = 0; i < path.length; i++ ) {
            retval = ( SymbolTreeNode ) retval.getChild( path[i] );
            if ( retval == null ) {
                return retval;
            }
        }
        return retval;
    }
}
