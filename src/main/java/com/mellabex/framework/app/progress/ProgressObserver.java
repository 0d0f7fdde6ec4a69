/*
 * Polls a ProgressSupplier on its own thread and forwards the values to a ProgressHandler until
 * overall progress reaches 100. run() sets the message and starts the handler with the supplier's
 * range. It then loops: push progress, plus stage name and value when staged, sleep, and read
 * again. The sleep adapts to how the watched value changes. The handler is stopped when the loop
 * ends.
 */
package com.mellabex.framework.app.progress;

import com.mellabex.framework.app.handler.CancelHandler;

public class ProgressObserver extends Thread {
    private ProgressSupplier supplier = null;
    private ProgressHandler handler = null;
    private CancelHandler cancelHandler = null;
    private boolean withDialog = true;
    private int progress = 0;
    private int stageProgress = 0;
    private String stageName = "";
    /**
     * check is the watched value: stage progress when staged, otherwise overall progress.
     * old_check holds the previous reading.
     */
    private int check = 0;
    private int old_check = 0;
    /**
     * The loop ends once overall progress reaches this, whatever the supplier's maximum is.
     */
    private static final int MAX = 100;
    private String message = "";
    private int sleeptime = MIN_SLEEP;
    private double acc = 1.5;
    private static final int MAX_SLEEP = 10000;
    private static final int MIN_SLEEP = 250;
    private boolean stagedProgress;
    private Object monitor;

    /**
     * Only this form keeps a CancelHandler; the other forms leave it null when calling
     * startProgress.
     */
    public ProgressObserver(ProgressHandler handler, ProgressSupplier supplier, boolean withDialog, String message, CancelHandler cancelHandler) {
        this.handler = handler;
        this.supplier = supplier;
        this.message = message;
        this.withDialog = withDialog;
        this.cancelHandler = cancelHandler;
        // Stages are used only if both the handler and the supplier support them.
        stagedProgress = handler.hasStagedProgress() && supplier.isStagedProgress();
    }

    public ProgressObserver(ProgressHandler handler, ProgressSupplier supplier, boolean withDialog, String message) {
        this.handler = handler;
        this.supplier = supplier;
        this.message = message;
        this.withDialog = withDialog;
        monitor = new Object();
        stagedProgress = handler.hasStagedProgress() && supplier.isStagedProgress();
    }

    public ProgressObserver(ProgressHandler handler, ProgressSupplier supplier, boolean withDialog) {
        this(handler, supplier, withDialog,"");
    }

    public ProgressObserver(ProgressHandler handler, ProgressSupplier supplier, String message) {
        this(handler, supplier, false, message);
    }

    public ProgressObserver(ProgressHandler handler, ProgressSupplier supplier) {
        this(handler, supplier, false, "");
    }

    public void run() {
        handler.setProgressMessage(message);
        handler.startProgress(supplier.getProgressMinimum(),supplier.getProgressMaximum(),withDialog,stagedProgress,cancelHandler);
        if(stagedProgress) {
            stageProgress = supplier.getStageProgress();
            stageName = supplier.getStageName();
            progress = supplier.getProgress();
            check = stageProgress;
        }
        else {
            progress = supplier.getProgress();
            check = progress;
        }
        while(progress < MAX) {
            handler.setProgress(progress);
            if(stagedProgress) {
                handler.setStageName(stageName);
                handler.setStageProgress(stageProgress);
            }
            try {
                sleep(sleeptime);
            } catch(InterruptedException e) { e.printStackTrace(); }

            //pseudometronome: poll slower while nothing changes, faster while it does
            if(stagedProgress) {
                stageProgress = supplier.getStageProgress();
                stageName = supplier.getStageName();
                progress = supplier.getProgress();
                check = stageProgress;
            }
            else {
                progress = supplier.getProgress();
                check = progress;
            }
            // An unchanged reading slows polling by 1.5x until it reaches 10000 ms. From 250 ms
            // this gives 375, 562, 843 and so on up to 9598, then one more step to 14397, after
            // which growth stops. A rising reading divides the interval by 1.5 while it is above
            // 250.
            if (old_check == check) {
                if(sleeptime < MAX_SLEEP) sleeptime = (int)(acc*sleeptime);
            }
            else if(old_check > check) {
                sleeptime = MIN_SLEEP;
            }
            else {
                if(sleeptime > MIN_SLEEP) sleeptime = (int)(sleeptime/acc);
            }
            // A fall to 0 is stored as 100, so the next reading counts as a drop. While the
            // reading stays 0, old_check stays 100 and polling stays at 250 ms.
            if(old_check != 0 && check == 0) {
                check = MAX;
            }
            old_check = check;
        }
        handler.stopProgress();
    }

}
