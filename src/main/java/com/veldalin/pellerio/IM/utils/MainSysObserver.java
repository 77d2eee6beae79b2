/*
 * Process-wide registry for callbacks fired when the main system data changes: listeners join
 * through the one shared instance, and notifyObserver calls notifyUpdate on each in registration
 * order, on the calling thread.
 */
package com.veldalin.pellerio.IM.utils;

import java.util.ArrayList;

/**
 * 系统主要数据发生变化时，触发使用
 * 
 */
public class MainSysObserver {
	private static MainSysObserver updateObserver = new MainSysObserver();
	private ArrayList<IUpdateObserver> observers = new ArrayList<IUpdateObserver>();

	public static MainSysObserver getInstance() {
		return updateObserver;
	}

	public interface IUpdateObserver {
		void notifyUpdate();
	}

	public synchronized void notifyObserver() {
		for (IUpdateObserver observer : observers) {
			if (null != observer) {
				observer.notifyUpdate();
			}
		}
	}

	public synchronized void registorObserver(IUpdateObserver observer) {
		if (null != observer) {
			// Duplicates are kept, so a listener added twice is notified twice and needs two
			// unregister calls, since remove drops only the first match.
			observers.add(observer);
		}
	}

	public synchronized void unRegistorObserver(IUpdateObserver observer) {
		if (null != observer) {
			observers.remove(observer);
		}
	}
}
