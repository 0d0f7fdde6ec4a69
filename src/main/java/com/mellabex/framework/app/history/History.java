/*
 * Keeps a most-recent-first list of entries across runs by serializing a HistoryList to a file.
 * The constructor reads the list back from histListFile. Each addToHistory call updates the list
 * and then starts a background thread that rewrites the whole file. The adds and that thread both
 * lock on the History instance, so an add and a write cannot overlap. The read methods go straight
 * to the list without locking.
 */
package com.mellabex.framework.app.history;

import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class History {
    HistoryList histList;
    private JMenuItem[] menuItems;

    String histListFile;

    private JMenu menu;
    private int index = 0;
    private int loc = -1;
    private ActionListener listener;
    private boolean beenUpdated = false;
    private int offset = 0;

    public History(String histListFile) {
        this.histListFile = histListFile;
        histList = getHistFromFile();
    }

    private HistoryList getHistFromFile() {
        try {
            FileInputStream istream = new FileInputStream(histListFile);
            ObjectInputStream objectIn = new ObjectInputStream(istream);
            HistoryList hl = (HistoryList)objectIn.readObject();
            objectIn.close();
            istream.close();
            return hl;
        }
        catch(Exception e) {
            // Any failure, including a missing file or a stored object of another class, yields an
            // empty list, so a first run starts with no history.
            return new HistoryList();
        }
    }

    public synchronized void addToHistory(String toAdd) {
        histList.addToHistory(toAdd);
        writeHistToFile();
    }

    public synchronized void addToHistory(String toAdd, String display) {
        histList.addToHistory(toAdd, display);
        writeHistToFile();
    }

    public Vector getHistoryItems() {
        return histList.getHistoryItems();
    }

    public Vector getItemsToDisplay() {
        return histList.getItemsToDisplay();
    }

    /**
     * Each call starts its own thread. Every thread serializes the list as it stands when it gets
     * the lock, so after a burst of adds the last write holds the latest state.
     */
    public void writeHistToFile() {
        Thread t = new Thread() {
            public void run() {
                // Holding the History monitor keeps the synchronized add methods out while the
                // list is being serialized.
                synchronized(History.this) {
                    try {
                        this.setPriority(Thread.MIN_PRIORITY);
                        FileOutputStream ostream = new FileOutputStream(histListFile);
                        ObjectOutputStream objectOut = new ObjectOutputStream(ostream);
                        objectOut.writeObject(histList);
                        objectOut.flush();
                        objectOut.close();
                        ostream.close();
                    }
                    catch(Exception e) {
                        // A failed write is only printed; the in-memory list keeps the new entry.
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();

    }


}
