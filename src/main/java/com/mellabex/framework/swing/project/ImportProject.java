/*
 * Imports project definitions from workspace and project text files into sub-projects of a super
 * project. getProjects scans a workspace file for "Project" lines and hands each project file to
 * findDSPConfigurations, which records every configuration name together with its project file.
 * addConfigurationsToProject then takes chosen names, finds each name's file, and
 * addProjectToSuperProject parses that file into a new sub-project holding the listed source and
 * header files. The configuration scan must come before addConfigurationsToProject, and a super
 * project must be set, since a sub-project is created from it.
 */
package com.mellabex.framework.swing.project;

import com.mellabex.framework.app.Info;
import com.mellabex.framework.project.Project;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**Class that converts existing projects to new language projects.  
 */
public class ImportProject
{
	
    /**
     * Parallel lists: entry i of configurations is a configuration name found in the project file
     * at entry i of configurationFiles; findDSPConfigurations appends to both together.
     */
    private Vector configurations;
    private Vector configurationFiles;
    
    /** Reference to the Super Project **/
    private Project superProject;
    
    /**Constructor of the class*/
    public ImportProject()
    {
	configurations = new Vector();
	configurationFiles = new Vector();
    }
	
    public ImportProject(Project superProject)
    {
	configurations = new Vector();
	configurationFiles = new Vector();
	this.superProject = superProject;
    }
	
    public void setSuperProject(Project superProject)
    {
	this.superProject = superProject;
    }
	
    public Project getSuperProject()
    {
	return this.superProject;
    }
	
    /**
     * Resolves a name relative to the directory of the given file, e.g. "/ws/app.dsw" and
     * "lib/a.dsp" give the absolute path of "/ws/lib/a.dsp".
     */
    private String findFile(String workspaceFile, String projectName)
    {
	File parent = new File(workspaceFile);
	File file = new File(parent.getParentFile(), projectName);
	return file.getAbsolutePath();
    }
	
    public void addConfigurationsToProject(Object[] configurations)
    {
	int index;
	
	for(int i=0;i<configurations.length;i++)
	    {
		// Names never found by the scan are skipped; if two project files share a configuration
		// name, indexOf picks the first file.
		index = this.configurations.indexOf(configurations[i]);
		
		if(index != -1)
		    try
			{
			    this.addProjectToSuperProject((String)configurationFiles.elementAt(index), (String)configurations[i]);
			}
		    catch(IOException e)
			{
			    // A read failure for one configuration is printed and the loop goes on with the
			    // next one.
			    e.printStackTrace();
			}
	    }
    }
	
    private void addProjectToSuperProject(String filename, String configurationName) throws IOException
    {
	Project subProject;
	BufferedReader dspFile = new BufferedReader(new FileReader(filename));
		
	// Create the sub project
	subProject = superProject.createProject();
	
	String line = dspFile.readLine();
	// The trimmed line must equal one of these, ignoring case, with exactly two spaces before
	// "$(CFG)", and the configuration name quoted.
	String comp1 = "!IF  \"$(CFG)\" == \"" + configurationName +  "\"";
	String comp2 = "!ELSEIF  \"$(CFG)\" == \"" + configurationName +  "\"";
	while(line != null)
	    {
		line = line.trim();
		
		if(line.equalsIgnoreCase(comp1) || line.equalsIgnoreCase(comp2))
		    {
			line = dspFile.readLine();
			
			//Retrieve information for the moved project
			boolean finished = false;
			//Read until either end of file or next configuration.
			while(line != null && !finished)
			    {
				// Stops after the first non-empty line that does not start with '!'; that line is
				// read past too, so the outer checks see the line after it.
				if(line.length() > 0 && line.charAt(0) != '!')
				    finished = true;   
								
				if (line.startsWith("# ADD CPP"))
				    {
					//Retrieve any other relevant information
									
				    }
				else if (line.startsWith("# ADD JAVA"))
				    {
					//Retrieve any other relevant information
									
				    }
				line = dspFile.readLine();
				if(line != null)
				    line = line.trim();
			    }
		    }
	    
		// Group sections are matched on any line, inside or outside a configuration block, so
		// every project file's source list is added to each of its configurations.
		if(line != null && line.startsWith("# Begin Group \"Source Files\""))
		    {
			String temp = "";
			while(line != null && !line.startsWith("# End Group"))
			    {
				// The value after the first '=' is resolved against the project file's directory,
				// e.g. "SOURCE=src/main.c" in "/ws/a.dsp" adds "/ws/src/main.c"; empty values are
				// skipped.
				if(line.startsWith("SOURCE="))
				    {
					temp = line.substring(line.indexOf('=')+1);
											
					if(temp.length() > 0)
					    subProject.addFile(findFile(filename, temp));
				    }
				line = dspFile.readLine();
			    }
		    }
		if(line != null && line.startsWith("# Begin Group \"Header Files\""))
		    {
			String temp = "";
			while(line != null && !line.startsWith("# End Group"))
			    {
				if(line.startsWith("SOURCE="))
				    {
					temp = line.substring(line.indexOf('=')+1);
											
					if(temp.length() > 0)
					    subProject.addFile(findFile(filename, temp));
				    }
				line = dspFile.readLine();
			    }
		    }
				
		// Moves past the current line, which after a group loop is its "# End Group" line.
		if(line != null)
		    line = dspFile.readLine();
	    }
	dspFile.close();
		
		if(superProject != null)
		    {
		    	// The output file name comes from the configuration name, e.g. "App Debug" becomes
		    	// "App_Debug." plus PROJECT_EXTENSION in the super project's directory.
		    	String tempProjectName = configurationName.replace(' ', '_');
			tempProjectName = tempProjectName + "." + Info.getInfo().PROJECT_EXTENSION;
			File outputFile = new File(superProject.getProjectDir(), tempProjectName);
			subProject.setProjectFile(outputFile);
			subProject.setParentProject(superProject);
			superProject.addProject(subProject);
		    }
    }
	
    /**
     * Returns the shared configurations field, so names from repeated calls accumulate.
     */
    public Vector getProjects(String filename) throws IOException
    {
	BufferedReader dsw = new BufferedReader(new FileReader(filename));

	String line = dsw.readLine();
	while(line != null)
	    {
		if(line.startsWith("Project"))
		    {
			// Two forms are accepted: in Project: "App"=".\App.dsp" - ... the name runs from after
			// "=" to the quote before " -", giving ".\App.dsp"; in Project: "App"=App.dsp - ... it
			// runs from after = to the space, giving "App.dsp".
			int startindex = line.indexOf("\"=\"");
						
			if(startindex == -1)
			    {
				startindex = line.indexOf("\"=");
				if(startindex != -1)
				    startindex += 2;
			    }
			else
			    startindex += 3;
						
			int endindex = line.indexOf("\" -");
			if(endindex == -1)
			    endindex = line.indexOf(" -");
						
			if(startindex != -1 && endindex != -1)
			    {
				String name = line.substring(startindex, endindex);
								
				try
				    {
					String projectfile = findFile(filename, name);
								
					// A missing project file is ignored so other entries are still read, but other
					// IOExceptions, such as an invalid project type, abort the whole scan.
					findDSPConfigurations(projectfile);
				    }
				catch(FileNotFoundException fnfe){}
			    }
		    }
		line = dsw.readLine();
	    }
	dsw.close();
		
	return configurations;
    }
	
    /**
     * Returns only this file's names, while also appending them to the shared parallel lists.
     */
    public Vector findDSPConfigurations(String filename) throws IOException
    {
	Vector configurations = new Vector();
	String line = "";
	BufferedReader dsp = new BufferedReader(new FileReader(filename));
			
	line = dsp.readLine();
	while(line != null)
	    {
		if(line.startsWith("# TARGTYPE"))
		    {
			// A "Win32" target needs the CPP or MULTI language and a "Java" target needs JAVA or
			// MULTI; any other target type is rejected.
			if(line.startsWith("# TARGTYPE \"Win32"))
			    {
						
				if(!(Info.getInfo().getLanguage() == Info.CPP || Info.getInfo().getLanguage() == Info.MULTI))
				    throw new IOException("Invalid Project Type.");
			    }
			else if(line.startsWith("# TARGTYPE \"Java"))
			    {
				if(!(Info.getInfo().getLanguage() == Info.JAVA || Info.getInfo().getLanguage() == Info.MULTI))
				    throw new IOException("Invalid Project Type.");
			    }
			else
			    throw new IOException("Invalid Project Type.");
		    }
				
		if(line.startsWith("!MESSAGE Possible choices"))
		    {
			line = dsp.readLine();
			while(true)
			    {
				// The line after the header was skipped above; each later line is read and
				// checked.
				line = dsp.readLine();
						
				// A short "!" line ends the list of choices
				if(line.length() <= 10 && line.charAt(0) == '!')
				    {
					break;
				    }
						
				if(line.charAt(0) == '!')
				    {
					// Index 10 is just past the opening quote of a line such as !MESSAGE "App -
					// Win32 Debug" (...), so the name runs up to the next quote, giving "App -
					// Win32 Debug".
					String name = line.substring(10,line.indexOf('"',10));
					configurations.addElement(new String(name));
					configurationFiles.addElement(filename);
					this.configurations.addElement(name);
				    }
			    }
		    }
	    
		line = dsp.readLine();
	    }
	dsp.close();
	return configurations;
    }
}
