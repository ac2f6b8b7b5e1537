package com.huawei.ism.drm.vsphere.adapter.action.util.builder;

import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectSpec;

/**
 * Fluent ObjectSpec. Each setter returns this so calls can be chained.
 */
public class ObjectSpecBuilder extends ObjectSpec {

    /**
     * Calling this again replaces the previous reference rather than adding to it, unlike the
     * list-valued builders.
     */
    public ObjectSpecBuilder obj(ManagedObjectReference obj) {
        this.setObj(obj);
        return this;
    }

    public ObjectSpecBuilder skip(Boolean skip) {
        this.setSkip(skip);
        return this;
    }

}
