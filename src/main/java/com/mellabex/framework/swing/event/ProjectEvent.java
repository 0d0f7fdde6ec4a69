/*
 * Event whose source is the project it concerns; the constructor also keeps that project in a
 * package-visible field.
 */
package com.mellabex.framework.swing.event;

import com.mellabex.framework.project.Project;

import java.util.EventObject;

public class ProjectEvent extends EventObject {

    Project theProject;
    
    /** Creates a new instance of ProjectEvent */
    public ProjectEvent(Project newProject) {        
        
        super(newProject);
        theProject = newProject;
        
    }
    
}
