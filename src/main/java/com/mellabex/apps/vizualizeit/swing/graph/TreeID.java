package com.mellabex.apps.vizualizeit.swing.graph;

/**
 * The key of an expanded node of a 2D graph: the symbol, the symbol it
 * hangs under and its level in the tree.
 */
public class TreeID
{
	/** The symbol id. */
	public int s;

	/** The parent symbol id. */
	public int p;

	/** The level. */
	public int l;

	public TreeID(int symbolID, int parentID, int level)
	{
		s = symbolID;
		p = parentID;
		l = level;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof TreeID))
			return false;

		TreeID id = (TreeID)o;
		return s == id.s && p == id.p && l == id.l;
	}

	public int hashCode()
	{
		return (s * 31 + p) * 31 + l;
	}
}
