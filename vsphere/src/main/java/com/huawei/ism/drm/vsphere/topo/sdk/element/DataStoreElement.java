package com.huawei.ism.drm.vsphere.topo.sdk.element;

import twaver.Node;

/**
 * Topology node of a datastore used by a protected VM.
 */
public class DataStoreElement extends Node {

    /**
     * The name is used for both the label and the tooltip, so the two always show the same text.
     */
    public DataStoreElement(String id, String name) {
        super(id);
        setName(name);
        setToolTip(name);
        setImage("/theme/recoverydirector/images/topo/datastore.png");
    }
}
