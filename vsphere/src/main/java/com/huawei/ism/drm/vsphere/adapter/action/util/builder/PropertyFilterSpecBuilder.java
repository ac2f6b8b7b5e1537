/*
 * Lets a property filter spec be built in one chained expression.
 */
package com.huawei.ism.drm.vsphere.adapter.action.util.builder;

import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertySpec;

import java.util.Arrays;

/**
 * Fluent PropertyFilterSpec. Each setter returns this so calls can be chained.
 */
public class PropertyFilterSpecBuilder extends PropertyFilterSpec {

    /**
     * Appends to the existing list rather than replacing it, so repeated calls accumulate and a
     * call with no arguments adds nothing.
     */
    public PropertyFilterSpecBuilder propSet(PropertySpec... propertySpecs) {
        this.getPropSet().addAll(Arrays.asList(propertySpecs));
        return this;
    }

    public PropertyFilterSpecBuilder objectSet(ObjectSpec... objectSpecs) {
        this.getObjectSet().addAll(Arrays.asList(objectSpecs));
        return this;
    }

}
