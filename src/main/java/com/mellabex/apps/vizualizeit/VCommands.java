/*
 * Defines string identifiers for user commands, in an interface that extends Commands, so any
 * implementer sees both sets of constants. Interface fields are implicitly public, static and
 * final. Each value starts with "VCommands_", and the groups cover project parsing, the symbol
 * menu and the graph menu. All values are distinct, so they can be compared with equals or used as
 * map keys without collisions.
 */
package com.mellabex.apps.vizualizeit;

import com.mellabex.framework.app.Commands;

/**
 * Extending Commands adds these constants to those Commands declares; any duplicate constant name
 * here would hide the inherited one.
 */
public interface VCommands
	extends Commands
{
//-------------------------------------------------	
//	parse project
//-------------------------------------------------	
public static final String PARSE_PROJECT_COMMAND = 
						"VCommands_PARSE_PROJECT";

/**
 * The value ends in _PROJECT, which does not follow the constant's name, so use the constant
 * rather than a string built from its name.
 */
public static final String FILE_POOP_COMMAND = 
						"VCommands_FILE_POOP_PROJECT";	

//-------------------------------------------------	
// symbol menu
//-------------------------------------------------
public static final String SYMBOL_FIND            = 
						"VCommands_SYMBOL_FIND";
/**
 * In the symbol menu, each value is "VCommands_" followed by the constant's name.
 */
public static final String SYMBOL_VIEW_SOURCE     = 
						"VCommands_SYMBOL_VIEW_SOURCE";	
/**
 * CONT, HIER and XREF each come in a 2D and a 3D form, six constants in all.
 */
public static final String SYMBOL_2D_CONT         = 
						"VCommands_SYMBOL_2D_CONT";
public static final String SYMBOL_2D_HIER         = 
						"VCommands_SYMBOL_2D_HIER";
public static final String SYMBOL_2D_XREF         = 
						"VCommands_SYMBOL_2D_XREF";
public static final String SYMBOL_3D_CONT         = 
						"VCommands_SYMBOL_3D_CONT";
public static final String SYMBOL_3D_HIER         = 
						"VCommands_SYMBOL_3D_HIER";
public static final String SYMBOL_3D_XREF         = 
						"VCommands_SYMBOL_3D_XREF";
public static final String LOCATE_IN_TREE         =
						"VCommands_LOCATE_IN_TREE";

//-------------------------------------------------
// Graph Menu
//-------------------------------------------------

public static final String GRAPH_DEFAULT_COMMAND    = 
						"VCommands_GRAPH_DEFAULT";
public static final String GRAPH_ZOOM_IN_COMMAND    = 
						"VCommands_GRAPH_ZOOM_IN";
public static final String GRAPH_ZOOM_OUT_COMMAND   = 
						"VCommands_GRAPH_ZOOM_OUT";
public static final String GRAPH_PAN_COMMAND        = 
						"VCommands_GRAPH_PAN";
/**
 * These two values keep the _COMMAND suffix, while the other graph values drop it.
 */
public static final String GRAPH_TOGGLE_NAMES_COMMAND        = 
						"VCommands_GRAPH_TOGGLE_NAMES_COMMAND";						
public static final String GRAPH_SKELETON_ROT_COMMAND        = 
						"VCommands_GRAPH_SKELETON_ROT_COMMAND";
/**
 * There is one constant for each of the six viewing directions: front, back, left, right, top and
 * bottom.
 */
public static final String GRAPH_VIEW_FRONT_COMMAND    = 
						"VCommands_GRAPH_VIEW_FRONT";
public static final String GRAPH_VIEW_BACK_COMMAND    = 
						"VCommands_GRAPH_VIEW_BACK";
public static final String GRAPH_VIEW_LEFT_COMMAND    = 
						"VCommands_GRAPH_VIEW_LEFT";
public static final String GRAPH_VIEW_RIGHT_COMMAND    = 
						"VCommands_GRAPH_VIEW_RIGHT";
public static final String GRAPH_VIEW_TOP_COMMAND    = 
						"VCommands_GRAPH_VIEW_TOP";
public static final String GRAPH_VIEW_BOTTOM_COMMAND    = 
						"VCommands_GRAPH_VIEW_BOTTOM";
public static final String GRAPH_CENTER_COMMAND    = 
						"VCommands_GRAPH_CENTER";
public static final String GRAPH_FIT_TO_COMMAND     = 
						"VCommands_GRAPH_FIT_TO";
						
}
