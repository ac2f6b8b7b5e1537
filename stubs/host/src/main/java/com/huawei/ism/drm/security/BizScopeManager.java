// Part of the host stand-in (no host class of this name): the operator scope kept in memory.
package com.huawei.ism.drm.security;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.huawei.ism.drm.security.sdk.service.IBizScopeManager;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * Grants per user id; a check of an object that was not granted fails.
 */
public class BizScopeManager implements IBizScopeManager {
    /** Error code of an object outside the operator's scope. */
    public static final long NOT_GRANTED = 1073947395L;

    private final Map<Long, Set<String>> grants = new HashMap<>();

    @Override
    public synchronized void grantUserObject(Long userId, String objectId) {
        grants.computeIfAbsent(userId, k -> new HashSet<>()).add(objectId);
    }

    @Override
    public synchronized boolean isUserGranted(Long userId, String objectId) {
        return grants.getOrDefault(userId, new HashSet<>()).contains(objectId);
    }

    @Override
    public void checkUserGrantedObject(Long userId, String objectId) {
        if (!isUserGranted(userId, objectId)) {
            throw new LegoCheckedException(NOT_GRANTED, String.valueOf(userId), objectId);
        }
    }

    @Override
    public void checkUserGrantedMOObject(Long userId, String moSn) {
        checkUserGrantedObject(userId, moSn);
    }
}
