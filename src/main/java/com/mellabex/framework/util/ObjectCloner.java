package com.mellabex.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
   Makes deep copies of serializable objects, e.g. of the objects handed
   over in drag and drop.
*/
public class ObjectCloner
{
    /**
       Returns a deep copy of the object, made by serializing and
       deserializing it.
       @exception Exception when the object (or an object it holds) is not serializable
    */
    public static Object deepCopy( Object oldObj ) throws Exception
    {
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	ObjectOutputStream oos = new ObjectOutputStream( bos );
	oos.writeObject( oldObj );
	oos.flush();

	ObjectInputStream ois = new ObjectInputStream( new ByteArrayInputStream( bos.toByteArray() ) );
	return ois.readObject();
    }
}
