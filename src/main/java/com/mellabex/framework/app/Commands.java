/*
 * Constant string identifiers for the standard application commands; as interface fields they are
 * implicitly static and final, and each of the nine values is the prefix Commands_ followed by the
 * command name, so all are distinct.
 */
package com.mellabex.framework.app;

/**
 * Commands implemented by an Application.
 *
 */

public interface Commands
{
	public static final String NEW_PROJECT_COMMAND		= "Commands_NEW_PROJECT";
	public static final String OPEN_PROJECT_COMMAND		= "Commands_OPEN_PROJECT";
	public static final String CLOSE_PROJECT_COMMAND	= "Commands_CLOSE_PROJECT";
	public static final String SAVE_PROJECT_COMMAND		= "Commands_SAVE_PROJECT";
	public static final String HISTORY_COMMAND			= "Commands_HISTORY";
	public static final String EXIT_COMMAND 			= "Commands_EXIT";
	public static final String CLOSE_COMMAND 			= "Commands_CLOSE";
	public static final String HELP_COMMAND				= "Commands_HELP";
	public static final String ABOUT_COMMAND			= "Commands_ABOUT";

}
