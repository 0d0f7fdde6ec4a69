/*
 * Callbacks a listener implements to hear that a project was activated, changing, changed, closed,
 * opened or added.
 */
package com.mellabex.framework.swing.event;

public interface ProjectListener {
    
    public void projectActivated(ProjectEvent pe);
    
    public void projectChanging(ProjectEvent pe);
    
    public void projectChanged(ProjectEvent pe);
    
    public void projectClosed(ProjectEvent pe);
    
    public void projectOpened(ProjectEvent pe);
    
    public void projectAdded(ProjectEvent pe);
    
}
