// Stands in for the host server's class of this name: an event on DR objects sent to object observers.
package com.huawei.ism.drm.common.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Event of a type on a list of DR objects.
 */
public class MessageEvent {
    private final int messageType;

    private final List<? extends DRMObject> objectList;

    /** Event of the type on the objects. */
    public MessageEvent(int messageType, List<? extends DRMObject> objectList) {
        this.messageType = messageType;
        this.objectList = objectList == null ? new ArrayList<DRMObject>() : objectList;
    }

    public int getMessageType() {
        return messageType;
    }

    public List<? extends DRMObject> getObjectList() {
        return objectList;
    }
}
