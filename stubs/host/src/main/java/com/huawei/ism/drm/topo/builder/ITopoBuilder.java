// Host stand-in: what the host's topology builder manager calls on a builder.
package com.huawei.ism.drm.topo.builder;

import com.huawei.ism.drm.topo.sdk.context.TopoContext;

/**
 * Builds (part of) a topology into a context.
 */
public interface ITopoBuilder {
    /**
     * Builds into the context's element box.
     *
     * @param context topology context
     */
    void buildTopo(TopoContext context);
}
