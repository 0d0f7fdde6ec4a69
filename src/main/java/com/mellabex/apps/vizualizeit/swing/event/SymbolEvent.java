package com.mellabex.apps.vizualizeit.swing.event;

import com.mellabex.apps.vizualizeit.db.Symbol;

import java.util.EventObject;

/**
 * Carries the symbol selected in one view to the others.
 */
public class SymbolEvent extends EventObject {

    protected Symbol theSymbol;

    /**
     * Creates a SymbolEvent for the given symbol
     */
    public SymbolEvent(Symbol newSymbol, Object source) {

        super(source);

        theSymbol = newSymbol;

    }

    public Symbol getSymbol() {

        return theSymbol;

    }

}
