package com.mellabex.apps.vizualizeit.anal;

import com.mellabex.framework.app.progress.ProgressSupplier;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * Supply progress for reading the information.
 * This class decorates the response to a progress request from the analyzer.
 */

public class AnalyserProgressSupplier 
				extends java.lang.Thread
				implements ProgressSupplier {

//----- Fields ---------------------------------------------------------------	
  // partial stage name
  String stageName;
  // partial stage progress
  int    stageProgress;
  // total progress
  int    progress;
  // output stream to the analyser
  OutputStream output;
  // input stream from the analyser
  BufferedReader input;
  // analyser program
  Process proc;

  // constructor
  public AnalyserProgressSupplier(OutputStream output,
                                  BufferedReader  input,
                                  Process proc) {
    // This instance owns the process. It is destroyed by run() once completion or failure starts
    // this thread.
    this.output   = output;
    this.input    = input;
    this.proc		 = proc;
    progress      = 0;
    stageProgress = 0;
    stageName     = "";
  }
  
  /** 
   Always return true: progress is reported in stages.
   @return true
   */
  public boolean isStagedProgress() {
    // Because this returns true, getProgress() only returns the total cached by the last
    // getStageProgress() call, which is the call that talks to the analyser.
    return true;
  }
    
  /** 
   Ask the analyser for its progress and return the stage progress.
   Returns 100 when the analyser cannot be reached.
   @return stage completion
   */
  public int getStageProgress() {
    try {
    
      // ask the analyser for some progress	
      output.write("progress\n".getBytes());
      output.flush();
    
      // analyser response	
      String result = input.readLine();
      // The reply is "stage,total,name". For example, "40,75,parsing" gives 40, 75 and "parsing".
      // A null reply throws here and ends in the outer catch.
      StringTokenizer st = new StringTokenizer(result, ",");
      stageProgress = 0;
      progress      = 0;
        
      // retrieve stage progress and total progress (returned as a number)  
      try {
      
        // A missing token throws NoSuchElementException and reaches the outer catch, which reports
        // 100.
        stageProgress = Integer.parseInt( st.nextToken() );
        progress = Integer.parseInt( st.nextToken() );
      
      } catch (NumberFormatException nfe) {
      
        nfe.printStackTrace();
      
      }
      
      // retrieve the stage name
      try {
      
        stageName = st.nextToken();
        System.err.println("stage: "+stageName);
      
      } catch (Exception ie) {
      
        ie.printStackTrace();
      	
      }
      
      // execute a bye when finished
      if (progress > 99) {
	
        output.write("bye\n".getBytes());
        output.flush();
        // A Thread can be started only once; starting it again throws IllegalThreadStateException.
        // So each instance supports a single completion.
        this.start();
      
      }
      
      return stageProgress;
      
    } catch (Exception e) {
    
      // On failure, completion is reported and termination of the process is scheduled.
      e.printStackTrace();
      stageProgress = 100;
      progress      = 100;
      this.start();
    
    }
    
    return 100;
    
  }

  /** 
   Minimum value for the stage progress (0)
   @return stage progress minimum
   */
  public int getStageProgressMinimum() {
	  
	  return 0;
  	
  }
  
  /** 
   Maximum value for the stage progress (100). 
   @return stage progress maximum
   */
  public int getStageProgressMaximum() {
	  
  	return 100;
  	
  }

  /** 
   Return the name of the current stage.
   @return stage name
   */
  public String getStageName() {
  	
  	return stageName;
  	
  }
  
  /** 
   Return the progress as a number from getProgressMinimum() to getProgressMaximum()
   @return progress
   */
  public int getProgress() {
	
    // return the total progress when stages are available
    if (isStagedProgress()) return progress;
	  
    try {
    
      // ask the analyser for some progress	
      output.write("progress\n".getBytes());
      output.flush();
    
      // analyser response
      progress = 0;
      
      try {
        String result = input.readLine();
        System.err.println("result: "+result);
      
        progress = Integer.parseInt( result );
        System.err.println("progress: "+progress);
      } catch (NumberFormatException nfe) {
      
        nfe.printStackTrace();
      
      }
      
      // bye when finished
      if (progress > 99) {
	
        output.write("bye\n".getBytes());
        output.flush();
        this.start();
      
      }
      
      return progress;
      
    } catch (Exception e) {
    
      e.printStackTrace();
      stageProgress = 100;
      progress      = 100;
      this.start();
      
    }
    
    return 100;
    
  }
  
  /**
   Terminate the analyser program after a timeout.
   */
  public void run() {
	  
	  try{
	// The analyser gets 4000 ms to act on "bye" before it is destroyed. Destroying a process that
	// has already exited has no effect.
	Thread.sleep(4000);  	
	  proc.destroy();
	  }catch(Exception e){
	  	
	  	e.printStackTrace(System.err);
	  	
	  }
  	
  }
  
  /** 
   Minimum value (0) for the progress.
   @return progress minimum (0)
   */
  public int getProgressMinimum() {
	  
	  return 0;
  	
  }
  
  /** 
   Return the maximum value for the progress (100). 
   @return progress maximum (100)
   */
  public int getProgressMaximum() {
  		
  	return 100;
  	
  }
}
