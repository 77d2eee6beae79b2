/*
 * Shared listener list for changes to the system notification list: callers fetch the single
 * static instance, register an IUpdateObserver, and notifyObserver invokes each listener
 * synchronously while holding the instance lock.
 */
package com.veldalin.pellerio.IM.utils;

import java.util.ArrayList;

/**
 * 系统tongzhi list数据发生变化时，触发使用
 * 
 */
public class SysMsgListObserver {
	private static SysMsgListObserver updateObserver = new SysMsgListObserver();
	private ArrayList<IUpdateObserver> observers = new ArrayList<IUpdateObserver>();

	public static SysMsgListObserver getInstance() {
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
			observers.add(observer);
		}
	}

	public synchronized void unRegistorObserver(IUpdateObserver observer) {
		if (null != observer) {
			// Removing a listener that was never registered does nothing; null is ignored here and
			// in register.
			observers.remove(observer);
		}
	}
}
