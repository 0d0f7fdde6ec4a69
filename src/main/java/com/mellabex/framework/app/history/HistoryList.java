/*
 * Fixed-capacity, most-recent-first list of entries, with optional display names in a parallel
 * array at the same index. A new entry goes to index 0 and pushes older ones down, dropping the
 * last one when the list is full. Re-adding an existing entry moves it to the front instead of
 * duplicating it. nameMapping records whether display names are in use, and getItemsToDisplay
 * returns them only in that case. Being Serializable, the whole object, capacity included, is
 * saved and reloaded by History.
 */
package com.mellabex.framework.app.history;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Vector;

class HistoryList implements Serializable {

    /**
     * Capacity, 5 by default; as an instance field it can be changed by setHistoryLength and is
     * saved with the object.
     */
    private int HISTORY_LENGTH = 5;
    private boolean nameMapping = false;
    String[] histList = new String[HISTORY_LENGTH];
    String[] displayList = new String[HISTORY_LENGTH];
    int length = 0;

    public HistoryList() {
    }

    /**
     * Shrinking truncates and growing pads with nulls. For example, going from 5 to 3 with five
     * entries keeps the first three and sets length to 3.
     */
    public void setHistoryLength(int historyLength) {
        HISTORY_LENGTH = historyLength;
        histList = Arrays.copyOf(histList, historyLength);
        displayList = Arrays.copyOf(displayList, historyLength);
        if(length > HISTORY_LENGTH)
                length = HISTORY_LENGTH;
    }

    public int getSize() {
        return length;
    }

    public String[] getHistoryList() {
        String[] ret = new String[length];
        System.arraycopy(histList, 0, ret, 0, length);
        return ret;
    }

    public String getHistoryItem(int i) {
        return histList[i];
    }

    /**
     * list must fit within the current capacity, or arraycopy throws; display names are left
     * unchanged.
     */
    public void setHistoryList(String[] list) {
        length = list.length;
        System.arraycopy(list, 0, histList, 0, length);
    }

    /**
     * Both arrays must have equal length, and setting nameMapping makes getItemsToDisplay return
     * the display names from then on.
     */
    public void setHistoryList(String[] list, String[] displaylist) {
        if(list.length == displaylist.length) {
            length = list.length;
            System.arraycopy(list, 0, histList, 0, length);
            System.arraycopy(displaylist, 0, displayList, 0, length);
            nameMapping = true;
        }
        else throw new IllegalArgumentException("Arrays are not the same length.");
    }

    /**
     * On a match at i, entries 0..i-1 shift down one slot and the match goes to the front, keeping
     * its display name. For example, [a,b,c] with c added becomes [c,a,b], with length unchanged.
     */
    public void addToHistory(String toAdd) {
         for(int i=0; i<length; i++) {
            if((histList[i].equals(toAdd))) {
                String display = displayList[i];
                System.arraycopy(histList, 0, histList, 1, i);
                System.arraycopy(displayList, 0, displayList, 1, i);
                histList[0] = toAdd;
                displayList[0] = display;
                return;
            }
        }
        // No match: everything shifts down one slot, discarding the last one, and the new entry's
        // display name defaults to the entry itself.
        System.arraycopy(histList, 0, histList, 1, HISTORY_LENGTH-1);
        System.arraycopy(displayList, 0, displayList, 1, HISTORY_LENGTH-1);
        histList[0] = new String(toAdd);
        displayList[0] = toAdd;

        // length grows only up to capacity; at capacity the dropped oldest entry keeps it
        // constant.
        if(length < HISTORY_LENGTH)
                length++;
    }

    public void addToHistory(String toAdd, String display) {
        // An empty list switches to display-name mode. A list already holding entries added
        // without names rejects named adds with IllegalArgumentException.
        if(length == 0) nameMapping = true;
        if(nameMapping == false) {
            throw new IllegalArgumentException("History displayed name mapping not in use.");
        }
        for(int i=0; i<length; i++) {
            if((histList[i].equals(toAdd))) {
                // A match moves to the front and takes the new display name in place of its old
                // one.
                System.arraycopy(histList, 0, histList, 1, i);
                System.arraycopy(displayList, 0, displayList, 1, i);
                histList[0] = toAdd;
                displayList[0] = display;
                return;
            }
        }
        System.arraycopy(histList, 0, histList, 1, HISTORY_LENGTH-1);
        System.arraycopy(displayList, 0, displayList, 1, HISTORY_LENGTH-1);
        histList[0] = toAdd;
        displayList[0] = display;

        if(length < HISTORY_LENGTH)
                length++;
    }

    public Vector getHistoryItems() {
        // Returns a fresh Vector of the first length entries, so changing it does not touch the
        // stored arrays.
        Vector temp = new Vector(5);
        for(int i=0; i<length; i++) {
            temp.addElement(histList[i]);
        }
        return temp;
    }

    public Vector getItemsToDisplay() {
        Vector temp = new Vector(5);
        // Without name mapping the display list is the entries themselves.
        if(nameMapping == false) {
            for(int i=0; i<length; i++) {
                temp.addElement(histList[i]);
            }
            return temp;
        }
        for(int i=0; i<length; i++) {
            temp.addElement(displayList[i]);
        }
        return temp;
    }
}
