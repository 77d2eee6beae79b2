/*
 * Process-wide registry of IUpdateObserver callbacks. getInstance returns the one eagerly created
 * instance, and notifyObserver calls notifyUpdate on each registered observer in registration
 * order. All three methods lock on that instance. Null observers are ignored, and an observer
 * registered twice is notified twice.
 */
package com.veldalin.pellerio.trend.utils;

import java.util.ArrayList;

public class NewFollowObserver {
    private static NewFollowObserver updateObserver = new NewFollowObserver();

    private ArrayList<IUpdateObserver> observers = new ArrayList<IUpdateObserver>();

    public static NewFollowObserver getInstance() {
        return updateObserver;
    }

    public synchronized void notifyObserver() {
        for (IUpdateObserver iUpdateObserver : observers) {
            if (iUpdateObserver != null)
                iUpdateObserver.notifyUpdate();
        }
    }

    public synchronized void registorObserver(IUpdateObserver observer) {
        if (observer != null)
            observers.add(observer);
    }

    public synchronized void unRegistorObserver(IUpdateObserver observer) {
        if (observer != null)
            observers.remove(observer);
    }

    public interface IUpdateObserver {
        public void notifyUpdate();
    }
}
