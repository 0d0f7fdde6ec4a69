package com.mellabex.apps.vizualizeit.db;

/**
 * A symbol whose children and references can be walked as symbols of
 * the same kind: the trees of the graphs are built from these.
 */
public interface XRefSymbol extends Symbol
{
	public XRefSymbol getSymbolAt(int index);

	public XRefSymbol[] getRefsTo(int type);

	public XRefSymbol[] getRefsFrom(int type);
}
