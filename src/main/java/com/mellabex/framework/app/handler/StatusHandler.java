/*
 * Getter and setter pair for one status message string.
 */
package com.mellabex.framework.app.handler;

public interface StatusHandler {
    public void setStatusMessage(String msg);
    public String getStatusMessage();
}
