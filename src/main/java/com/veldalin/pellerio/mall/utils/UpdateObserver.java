/*
 * A single shared broadcaster: callers get the one instance, register listeners, and
 * notifyObserver calls notifyUpdate on each registered listener in the order they were added. All
 * three list operations lock the instance, so a registration from another thread waits for a
 * running broadcast to finish.
 */
package com.veldalin.pellerio.mall.utils;

import java.util.ArrayList;

public class UpdateObserver {
    private static UpdateObserver updateObserver = new UpdateObserver();
    private ArrayList<IUpdateObserver> observers = new ArrayList<IUpdateObserver>();

    public static UpdateObserver getInstance() {
        return updateObserver;
    }

    public synchronized void notifyObserver() {
        for (IUpdateObserver observer : observers) {
            if (observer != null) {
                observer.notifyUpdate();
            }
        }
    }

    /**
     * Null is ignored; registering the same listener twice keeps both entries, so it is notified
     * twice per broadcast.
     */
    public synchronized void registorObserver(IUpdateObserver observer) {
        if (observer != null)
            observers.add(observer);
    }

    /**
     * Removes only the first matching entry, so a listener added twice stays registered once.
     */
    public synchronized void unRegistorObserver(IUpdateObserver observer) {
        if (observer != null)
            observers.remove(observer);
    }

    public interface IUpdateObserver {
        public void notifyUpdate();
    }
}
