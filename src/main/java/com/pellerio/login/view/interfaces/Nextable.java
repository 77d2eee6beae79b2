/*
 * Step callbacks: one notified when the step shows, one returning a boolean check.
 */
package com.pellerio.login.view.interfaces;

public interface Nextable {
    void onStepVisible();
    boolean nextIf();
}
