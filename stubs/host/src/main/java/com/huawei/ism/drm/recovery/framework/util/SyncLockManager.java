/*
 * Stand-in for the host server's class SyncLockManager: one lock per name (e.g. per plan).
 */
package com.huawei.ism.drm.recovery.framework.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Named locks.
 */
public final class SyncLockManager
{
    private static final ConcurrentMap<String, ReentrantLock> LOCKS = new ConcurrentHashMap<String, ReentrantLock>();

    private SyncLockManager()
    {
    }

    /**
     * Lock of a name (the same lock for the same name).
     *
     * @param name name
     * @return lock
     */
    public static ReentrantLock getSyncLock(String name)
    {
        return LOCKS.computeIfAbsent(name, key -> new ReentrantLock());
    }
}
