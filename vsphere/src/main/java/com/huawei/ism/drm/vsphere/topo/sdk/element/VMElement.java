package com.huawei.ism.drm.vsphere.topo.sdk.element;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;

import twaver.Node;

/**
 * Topology node of a protected VM, named after its protect object.
 */
public class VMElement extends Node {

    /**
     * The node id comes from the caller, not from the protect object; only the object's name is
     * read.
     */
    public VMElement(String id, ProtectObject po) {
        super(id);
        setName(po.getName());
        setToolTip(po.getName());
        setImage("/theme/recoverydirector/images/topo/vm.png");
    }
}
