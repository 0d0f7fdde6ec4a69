package com.mellabex.apps.vizualizeit.anal;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.project.VProject;
import com.mellabex.framework.app.progress.ProgressSupplier;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Interface with the analyser.
 */
public class Analyser {
    
    
  /**
   * Parse the project.
   * @param project project to parse
   * @return progress supplier, or null on failure
   */
  public static ProgressSupplier parseProject(VProject project) {
	  
    // These start as null so the catch can tell whether the process was started.
    BufferedReader input = null;
    OutputStream output = null;
    Process proc = null;
    
    try {
      String cmd [] = new String[3];
      
      // The executable path is relative to the working directory. Its log goes into the
      // application log directory.
      cmd[0] = "bin/metrics.exe";
      cmd[1] = "-logfile";
      cmd[2] = new File(VInfo.getInfo().getLogDir(),"metrics.log").getAbsolutePath();
      
      // start the program
      proc = Runtime.getRuntime().exec(cmd);
      
      // input & output streams
      input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      output = proc.getOutputStream();
  		
      // send commands to the program
      output.write((project.getDbName()+"\n").getBytes());
      output.flush();
      
      output.write("BASEDIR\n".getBytes());
      output.flush();
      
      output.write((project.getFirstTime()+"\n").getBytes());
      output.flush();
      
      output.write("END\n".getBytes());
      output.flush();
    
      // From here on, the supplier owns the streams and the process.
      return new AnalyserProgressSupplier(output, input, proc);
    } catch (Exception e) {
    
      e.printStackTrace();
      // a started analyser is not left running: destroying it closes its streams
      if (proc != null)
        proc.destroy();
    
    }
    
    return null;
    
  }

}
