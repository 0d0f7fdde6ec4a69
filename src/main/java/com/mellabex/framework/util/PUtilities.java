package com.mellabex.framework.util;

import javax.swing.ImageIcon;

/**
   Small helpers used all over the framework: loading the program's
   pictures and shortening labels.
*/
public class PUtilities
{
    /**
       Finds a picture of the program. The name is given from the program's
       root, e.g. "/images/general/New16.gif", and is looked up relative to
       the working directory, where the images directory lies.
    */
    public static ImageIcon findImage( String imageName )
    {
	return new ImageIcon( imageName.startsWith( "/" ) ? imageName.substring( 1 ) : imageName );
    }

    /**
       Shortens the string to at most maxChars characters, ending it with
       "..." when it was cut.
    */
    public static String truncateString( String s, int maxChars )
    {
	if ( s.length() <= maxChars )
	    return s;

	return s.substring( 0, maxChars - 3 ) + "...";
    }
}
