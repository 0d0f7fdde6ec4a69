/*
 * Checks that ObjectCloner.deepCopy copies a Serializable object together with what it holds: the
 * copy and its child are new objects with the same content.
 */
package com.mellabex.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.io.Serializable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ObjectClonerTest
{
    /** A symbol as a drag source hands it over: a name and its children. */
    static class Sym implements Serializable
    {
        String theName;
        /**
         * Vector and String are serializable, so the whole graph, children included, can be
         * copied.
         */
        Vector<Sym> theChildren = new Vector<Sym>();

        Sym( String name ) { theName = name; }
    }

    @Test
    void deepCopyCopiesTheSymbolAndWhatItHolds() throws Exception
    {
        Sym cls = new Sym( "Foo" );
        cls.theChildren.add( new Sym( "bar(int)" ) );

        Sym copy = (Sym) ObjectCloner.deepCopy( cls );

        // Both the top object and its child differ from the originals, so nested objects are
        // copied, not shared.
        assertNotSame( cls, copy );
        assertNotSame( cls.theChildren.get( 0 ), copy.theChildren.get( 0 ) );
        assertEquals( "bar(int)", copy.theChildren.get( 0 ).theName );
    }
}
