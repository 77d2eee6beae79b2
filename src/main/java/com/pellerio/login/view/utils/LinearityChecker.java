/*
 * Tracks a done flag for each step, all false at first. A size of zero or less gives an empty
 * list, and any lookup outside the list throws.
 */
package com.pellerio.login.view.utils;

import java.util.ArrayList;

public class LinearityChecker {

    public ArrayList<Boolean> mDone = new ArrayList<Boolean>();

    public LinearityChecker(int size) {
        while (size > 0) {
            mDone.add(false);
            size--;
        }

    }

    /**
     * Whether the step before the given one is done.
     */
    public boolean beforeDone(int current){
        // Reads index current - 1, so current must be at least 1.
        return mDone.get(current - 1);
    }

    public boolean isDone(int i){
        return mDone.get(i);
    }

    public void setDone(int current){
        mDone.set(current, true);
    }

    public void setUnDone(int current){
        mDone.set(current, false);
    }
}
