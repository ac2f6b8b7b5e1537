// Stands in for the host server's interface of this name: an observer of changes to DR objects.
package com.huawei.ism.drm.common.sdk.service;

import com.huawei.ism.drm.common.sdk.model.MessageEvent;

/**
 * Observer told before and after a change to DR objects.
 */
public interface IObjectObserver {
    /** Before the change (may refuse it by throwing). */
    void before(MessageEvent event);

    /** After the change. */
    void after(MessageEvent event);

    /** The kind of objects observed. */
    String getObserverType();
}
