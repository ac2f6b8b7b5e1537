/*
 * Fluent subclass of TraversalSpec: each setter returns the same object, so a traversal can be
 * built in one expression and used as a TraversalSpec. selectSet appends the given specs to the
 * inherited list, which init creates on first use, so repeated calls add up.
 */
package com.huawei.ism.drm.vsphere.adapter.action.util.builder;

import com.huawei.vmware.vim25.SelectionSpec;
import com.huawei.vmware.vim25.TraversalSpec;

import java.util.ArrayList;
import java.util.Arrays;

public class TraversalSpecBuilder extends TraversalSpec {

    private void init() {
        if (this.selectSet == null) {
            this.selectSet = new ArrayList<SelectionSpec>();
        }
    }

    public TraversalSpecBuilder name(String name) {
        this.setName(name);
        return this;
    }

    public TraversalSpecBuilder path(String path) {
        this.setPath(path);
        return this;
    }

    public TraversalSpecBuilder skip(Boolean skip) {
        this.setSkip(skip);
        return this;
    }

    public TraversalSpecBuilder type(String type) {
        this.setType(type);
        return this;
    }

    /**
     * An empty argument list still creates an empty selectSet list.
     */
    public TraversalSpecBuilder selectSet(SelectionSpec... selectionSpecs) {
        init();
        this.selectSet.addAll(Arrays.asList(selectionSpecs));
        return this;
    }

}
