/*
 * One no-argument callback, onCancelProgress, that returns nothing.
 */
package com.pellerio.global.http;

public interface ProgressCancelListener {
    void onCancelProgress();
}
