// Stands in for the host server's ObserverManager (named groups of observers notified with data).
package com.huawei.ism.drm.virtualization.observer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named group of observers; notifying it calls each observer with the data, in order, on the
 * caller's thread.
 */
public final class ObserverManager {
    private static final Map<String, ObserverManager> MANAGERS = new ConcurrentHashMap<>();

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    private ObserverManager() {
    }

    /**
     * The group of the given name (made on first use).
     *
     * @param name group name
     * @return the group
     */
    public static ObserverManager getInstance(String name) {
        return MANAGERS.computeIfAbsent(name, key -> new ObserverManager());
    }

    /**
     * Adds an observer.
     *
     * @param observer the observer
     */
    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    /**
     * Calls every observer with the data and returns when all are done.
     *
     * @param data the data
     */
    public void syncNotifyAllObservers(Map<String, Object> data) {
        for (Observer observer : observers) {
            observer.update(data);
        }
    }

    /**
     * An observer of a group.
     */
    public interface Observer {
        /**
         * Called with the data of a notification.
         *
         * @param data the data
         */
        void update(Map<String, Object> data);
    }
}
