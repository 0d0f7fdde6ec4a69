/*
 * Source of progress values read by ProgressObserver: overall and stage progress, the stage name
 * and their ranges. The observer uses only the overall range.
 */
package com.mellabex.framework.app.progress;

public interface ProgressSupplier {
    public boolean isStagedProgress();
    public int getProgress();
    public int getStageProgress();
    public String getStageName();
    public int getStageProgressMinimum();
    public int getStageProgressMaximum();
    public int getProgressMinimum();
    public int getProgressMaximum();
}
