/*
 * Receiver of progress updates driven by ProgressObserver. A message is set first, then
 * startProgress receives the range and whether to use a dialog, stages and a CancelHandler. After
 * that, setProgress and, for staged progress, setStageName and setStageProgress repeat until
 * stopProgress. hasStagedProgress tells the observer whether this receiver can show stages.
 */
package com.mellabex.framework.app.progress;

import com.mellabex.framework.app.handler.CancelHandler;

public interface ProgressHandler {
    public void setProgressMessage(String msg);
    public void startProgress();
    public void startProgress(int maxprogress);
    public void startProgress(int minprogress, int maxprogress);
    public void startProgress(boolean showDialog);
    public void startProgress(int maxprogress, boolean showDialog);
    public void startProgress(int minprogress, int maxprogress, boolean showDialog);
    public void startProgress(int minprogress, int maxprogress, boolean showDialog, boolean stagedProgress);
    public void startProgress(int minprogress, int maxprogress, boolean showDialog, boolean stagedProgress, CancelHandler cancelHandler);
    public void setProgress(int progress);
    public boolean hasStagedProgress();
    public void setStageProgress(int stageprogress);
    public void setStageName(String name);
    public void stopProgress();
    public void waitForProgress();
}
