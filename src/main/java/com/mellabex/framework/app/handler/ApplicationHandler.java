/*
 * Declares application-level actions: start, help, about, close and exit.
 */
package com.mellabex.framework.app.handler;

public interface ApplicationHandler {
    public void startApplication();
    public void showHelp();
    public void showAbout();
    public void closeApplication();
    public void exitApplication();
}
