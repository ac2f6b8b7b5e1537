package com.huawei.ism.drm.vsphere.topo.sdk.element;

import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;

import twaver.Node;

/**
 * Topology node of a vCenter; its ID is the vCenter's device serial number.
 */
public class VCenterElement extends Node {

    /**
     * Name and tooltip both come from the vCenter's name; the vCenter must be non-null because its
     * getters are called directly.
     */
    public VCenterElement(DrVsphereCenter vCenter) {
        super(vCenter.getDeviceSn());
        setName(vCenter.getName());
        setToolTip(vCenter.getName());
        setImage("/theme/recoverydirector/images/topo/vcenter.png");
    }
}
