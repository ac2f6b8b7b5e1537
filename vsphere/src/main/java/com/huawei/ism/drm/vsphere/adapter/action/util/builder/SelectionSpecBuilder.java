/*
 * Fluent subclass of SelectionSpec whose name setter returns this for chaining.
 */
package com.huawei.ism.drm.vsphere.adapter.action.util.builder;

import com.huawei.vmware.vim25.SelectionSpec;

public class SelectionSpecBuilder extends SelectionSpec {

    public SelectionSpecBuilder name(String name) {
        this.setName(name);
        return this;
    }

}
