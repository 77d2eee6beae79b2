/*
 * Singleton callback hub for incoming system messages: register, unregister and notify all lock on
 * the one instance, so a notify pass never overlaps a list change from another thread.
 */
package com.veldalin.pellerio.IM.utils;

import java.util.ArrayList;

/**
 * 系统消息过来时，触发使用
 * 
 */
public class SysMsgObserver {
	private static SysMsgObserver updateObserver = new SysMsgObserver();
	private ArrayList<IUpdateObserver> observers = new ArrayList<IUpdateObserver>();

	public static SysMsgObserver getInstance() {
		return updateObserver;
	}

	public interface IUpdateObserver {
		void notifyUpdate();
	}

	public synchronized void notifyObserver() {
		for (IUpdateObserver observer : observers) {
			if (null != observer) {
				// Null is never added, so this check only matters if the list is filled some other
				// way.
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
			observers.remove(observer);
		}
	}
}
