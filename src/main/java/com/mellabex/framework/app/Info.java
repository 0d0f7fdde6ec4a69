/*
 * Abstract holder of application metadata where constructing any subclass stores that instance in
 * the static theInfo, and getInfo returns the latest one or throws Error if none exists. Version,
 * release, name, evaluation code, log directory and window are static and so shared by all
 * instances, while language, icon name and extension list belong to the instance. The language
 * code picks default source file extensions and file filters, which the static initializer builds
 * once. getApplicationCode combines name, language and version into a lowercase key.
 */
package com.mellabex.framework.app;

import com.mellabex.framework.util.ExtensionFileFilter;
import com.mellabex.framework.util.PUtilities;

import java.io.File;

/** This class represents info about the application.
 * Application must derive from it.
 */

public abstract class Info
{
    /**
     * These codes index LANGUAGE_STRING and are switched on for the defaults, so their order must
     * match that array.
     */
    public static final int CPP = 0;
    public static final int JAVA = 1;
    public static final int MULTI = 2;

    public static final String[] LANGUAGE_STRING=
    {
	"cpp",
	"java",
	"multi"
    };

    /**
     * Platform codes returned by getPlatform, which gives -1 when none matches.
     */
    public static final int WINDOWS = 0;
    public static final int SOLARIS= 1;
    public static final int HPUX = 2;

    private static final String WIN_STRING = "win";
    private static final String SOLARIS_STRING = "solaris";
    private static final String HPUX_STRING = "hpux";
    
    private static final String[] DEFAULT_CPP_EXTENSIONS =
    {
	"cc",
	"cpp",
	"cxx",
	"c",
	"h",
	"hpp",
	"hxx"
    };
    
    private static final String[] DEFAULT_JAVA_EXTENSIONS=
    {
	"java",
	"jav"
    };
    
    private static final String[] DEFAULT_MULTI_EXTENSIONS=
    {
	"cc",
	"cpp",
	"cxx",
	"c",
	"h",
	"hpp",
	"hxx",
	"java",
	"jav"
    };

    /**
     * Filled once by the static block below; getFileFilter returns these same objects, not copies,
     * so all callers share them.
     */
    private static final ExtensionFileFilter DEFAULT_CPP_FILEFILTER=new ExtensionFileFilter();
    private static final ExtensionFileFilter DEFAULT_JAVA_FILEFILTER=new ExtensionFileFilter();
    private static final ExtensionFileFilter DEFAULT_MULTI_FILEFILTER=new ExtensionFileFilter();

    static
    {
	for(int i=0;i<DEFAULT_CPP_EXTENSIONS.length;i++)
	    DEFAULT_CPP_FILEFILTER.addExtension(DEFAULT_CPP_EXTENSIONS[i]);
	for(int i=0;i<DEFAULT_JAVA_EXTENSIONS.length;i++)
	    DEFAULT_JAVA_FILEFILTER.addExtension(DEFAULT_JAVA_EXTENSIONS[i]);
	for(int i=0;i<DEFAULT_MULTI_EXTENSIONS.length;i++)
	    DEFAULT_MULTI_FILEFILTER.addExtension(DEFAULT_MULTI_EXTENSIONS[i]);
    }


    public static final int SECRET_NUMBER = 1009;


    public String ICON_IMAGE_NAME = "";
    public String PROJECT_EXTENSION = "prj";
    public final String EMAIL = "contact@vendor.example";

    protected static Info theInfo = null;
    /**
     * setLanguage does no range check; a value outside 0..2 makes getApplicationCode throw
     * ArrayIndexOutOfBoundsException.
     */
    private int currentLanguage=MULTI;
    /**
     * While this is null, getApplicationExtensions and getFileFilter use the defaults for the
     * current language.
     */
    private String[] APPLICATION_EXTENSIONS=null;

    /** Version number. */
    protected static String VERSION = "";

    /** Release number. */
    protected static String RELEASE = "";

    /** Release code. */
    protected static String CODE = "";

    /** Application name. */
    protected static String NAME = "";

    /** Evaluation Code. */
    protected static String EVAL_CODE = "";

    /** The current logdir. */
    protected static File logDir;

    /** The current GUI Application window. */
    protected static java.awt.Component _appWindow;

    protected Info()
    {
	// Each construction replaces the shared instance, so the most recently built subclass is what
	// getInfo returns.
	theInfo = this;
    }

    public final int getPlatform()
    {
	// Matching is by case-insensitive substring, so for example "Windows 10" contains "win" and
	// yields WINDOWS.
	String platform = System.getProperty("os.name");
	if(platform.toLowerCase().indexOf(WIN_STRING)!=-1)
	    return(WINDOWS);
	else
	    if(platform.toLowerCase().indexOf(SOLARIS_STRING)!=-1)
	    return(SOLARIS);
	    else
		if(platform.toLowerCase().indexOf(HPUX_STRING)!=-1)
		    return(HPUX);
		else
		    return(-1);
    }
    
    public static Info getInfo()
    {
	if(theInfo == null)
	{
	    throw new Error("To use this Framework a subclass of com.mellabex.framework.app.Info must be created.");
	}
	return(theInfo);
    }

    public void setLanguage(int language){ currentLanguage=language; }
    public int getLanguage(){ return(currentLanguage); }
    public void setEvalCode(String code)
    {
	EVAL_CODE = code;
    }

    public String getEvalCode()
    {
	return EVAL_CODE;
    }

    public void setVersion(String version)
    {
	VERSION = version;
    }

    public String getVersion()
    {
	return VERSION;
    }
    public void setApplicationName(String name)
    {
	NAME = name;
    }

    public String getApplicationName()
    {
	return NAME;
    }

    public String getApplicationCode()
    {
	String temp;
    	String spacey;
	int index;

    	// Example: NAME "My App!", VERSION "2.1.3", language JAVA gives temp "2.1", then "my
    	// app!java2.1", and finally "myappjava2.1"; only the last dot segment is dropped, and a
    	// version without a dot is used whole.
    	index = VERSION.lastIndexOf('.');
    	if (index>(-1))
    	    temp = VERSION.substring(0,index);
    	else
    	    temp = VERSION;
    	spacey = (NAME + LANGUAGE_STRING[currentLanguage] + temp ).toLowerCase();
	// Each pass cuts one character and searches again from the start, so every space and then
	// every '!' is removed.
	for (index=spacey.indexOf(' '); index>(-1); index=spacey.indexOf(' '))
	    spacey = spacey.substring(0,index)+spacey.substring(index+1);
	for (index=spacey.indexOf('!'); index>(-1); index=spacey.indexOf('!'))
	    spacey = spacey.substring(0,index)+spacey.substring(index+1);
	return(spacey);
    }
    
    public String getEvalApplicationCode()
    {
	return(EVAL_CODE);
    }

    public java.awt.Component getApplicationWindow()
    {
	return _appWindow;
    }

    public void setLogDir(File newLogDir)
    {
	logDir = newLogDir;
    }

    public File getLogDir()
    {
	return logDir;
    }

    public java.awt.Image getIconImage()
    {
	// getImage is called directly on what findImage returns for ICON_IMAGE_NAME, so the name
	// should be set through setIconImageName beforehand.
	return(PUtilities.findImage(ICON_IMAGE_NAME).getImage());
    }

    public void setIconImageName(String imageName)
    {
	ICON_IMAGE_NAME = imageName;
    }

    /**
     * The shared static default arrays are returned themselves, so writing into the result changes
     * the defaults for every caller.
     */
    public String[] getApplicationExtensions(){
	if (APPLICATION_EXTENSIONS==null)
	    switch(currentLanguage)
	    {
	    case CPP:
		return(DEFAULT_CPP_EXTENSIONS);
	    case JAVA:
		return(DEFAULT_JAVA_EXTENSIONS);
	    case MULTI:
		return(DEFAULT_MULTI_EXTENSIONS);
	    }
		
	return(APPLICATION_EXTENSIONS);
    }

    public ExtensionFileFilter getFileFilter(){
	// This new filter is only used when a custom extension list is set; otherwise the prebuilt
	// default filters are returned.
	ExtensionFileFilter retval=new ExtensionFileFilter();

	if (APPLICATION_EXTENSIONS==null)
	    switch(currentLanguage)
	    {
	    case CPP:
		return(DEFAULT_CPP_FILEFILTER);
	    case JAVA:
		return(DEFAULT_JAVA_FILEFILTER);
	    case MULTI:
		return(DEFAULT_MULTI_FILEFILTER);
	    }
		
	for(int i=0;i<APPLICATION_EXTENSIONS.length;i++)
	    retval.addExtension(APPLICATION_EXTENSIONS[i]);
	return(retval);
    }
}
