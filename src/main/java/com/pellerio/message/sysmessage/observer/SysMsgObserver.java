/*
 * Keeps one shared list of IUpdateObserver listeners behind a static instance; callers register
 * and unregister listeners, and notifyObserver calls notifyUpdate on each in the order added, with
 * all three methods locking that instance.
 */
package com.pellerio.message.sysmessage.observer;

import java.util.ArrayList;

/**
 * 观察者模式的观察者
 */

public class SysMsgObserver {

    private static SysMsgObserver updateObserver = new SysMsgObserver();

    private ArrayList<IUpdateObserver> observers = new ArrayList<>();

    public static SysMsgObserver getInstance() {
        return updateObserver;
    }

    public synchronized void notifyObserver() {
        for(IUpdateObserver o: observers) {
            if (o != null) {
                o.notifyUpdate();
            }
        }
    }

    /**
     * Null is ignored; adding the same listener twice stores it twice, so it is notified twice.
     */
    public synchronized void registorObserver(IUpdateObserver o) {
        if (o != null) {
            observers.add(o);
        }
    }

    public synchronized void unRegistorObserver(IUpdateObserver o) {
        if (o != null) {
            observers.remove(o);
        }
    }

    public interface IUpdateObserver {
        void notifyUpdate();
    }

}
