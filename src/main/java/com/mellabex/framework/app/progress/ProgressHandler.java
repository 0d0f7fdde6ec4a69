package com.mellabex.framework.app.progress;

import com.mellabex.framework.app.handler.CancelHandler;

public interface ProgressHandler {
    public void setProgressMessage(String msg);
    public void startProgress();
    public void startProgress(int minprogress);
    public void startProgress(int minprogress, int maxprogress);
    public void startProgress(boolean stage);
    public void startProgress(int minprogress, boolean stage);
    public void startProgress(int minprogress, int maxprogress, boolean stage);
    public void startProgress(int minprogress, int maxprogress, boolean stage, boolean stagedProgress);
    public void startProgress(int minprogress, int maxprogress, boolean stage, boolean stagedProgress, CancelHandler cancelHandler);
    public void setProgress(int progress);
    public boolean hasStagedProgress();
    public void setStageProgress(int stageprogress);
    public void setStageName(String name);
    public void stopProgress();
    public void waitForProgress();
}
