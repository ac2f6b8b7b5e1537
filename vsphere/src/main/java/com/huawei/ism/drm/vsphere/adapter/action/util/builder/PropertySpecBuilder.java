/*
 * Fluent builder over PropertySpec: each setter returns the same object, which can be passed
 * wherever a PropertySpec is expected, as VsphereTaskResultMonitor's filter spec does. init
 * creates the inherited path list lazily, and both path methods append to it instead of replacing
 * it.
 */
package com.huawei.ism.drm.vsphere.adapter.action.util.builder;

import com.huawei.vmware.vim25.PropertySpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class PropertySpecBuilder extends PropertySpec {

    /**
     * Creates the path list on first use, so calling pathSet twice keeps the paths from both
     * calls.
     */
    private void init() {
        if (this.pathSet == null) {
            this.pathSet = new ArrayList<String>();
        }
    }

    public PropertySpecBuilder all(Boolean all) {
        this.setAll(all);
        return this;
    }

    public PropertySpecBuilder type(String type) {
        this.setType(type);
        return this;
    }

    public PropertySpecBuilder pathSet(String... paths) {
        init();
        this.pathSet.addAll(Arrays.asList(paths));
        return this;
    }

    public PropertySpecBuilder addToPathSet(Collection<String> paths) {
        init();
        this.pathSet.addAll(paths);
        return this;
    }

}
