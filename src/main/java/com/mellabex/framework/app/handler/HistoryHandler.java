/*
 * Callback for recording history entries, optionally with display names, and refreshing from a
 * ProjectHandler.
 */
package com.mellabex.framework.app.handler;

import com.mellabex.framework.project.handler.ProjectHandler;

public interface HistoryHandler {
    public void addToHistory(String toAdd);
    public void addToHistory(String toAdd, String displayed);
    public void updateHistory(ProjectHandler h);
}
