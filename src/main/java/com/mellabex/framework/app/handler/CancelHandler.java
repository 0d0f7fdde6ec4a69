/*
 * Callback that ProgressDialog invokes after its Cancel button is chosen.
 */
package com.mellabex.framework.app.handler;

public interface CancelHandler {
    public void cancelOperation();
}
