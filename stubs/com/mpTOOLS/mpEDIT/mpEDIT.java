/*
 * Stand-in for mpEDIT (package com.mpTOOLS.mpEDIT), the outside text editor
 * that VizualizeIt's View Source embeds. It cannot be had, so this file and
 * DocMan and TextFrame beside it give only the members VizualizeIt calls.
 */
package com.mpTOOLS.mpEDIT;

/**
 * The editor manager: hands out document managers.
 */
public class mpEDIT
{
	/**
	 * Starts a new document and returns its document manager.
	 */
	public DocMan newDoc()
	{
		return new DocMan();
	}
}
