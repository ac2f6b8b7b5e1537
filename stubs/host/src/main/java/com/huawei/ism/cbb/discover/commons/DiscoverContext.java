// Stands in for the host server's class of this name: the context of a device discovery.
package com.huawei.ism.cbb.discover.commons;

import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.lego.core.sdk.mediation.synchronize.model.MoListOrMap;
import com.huawei.lego.core.sdk.mediation.synchronize.model.SynchronizeParameter;

/**
 * Discovery context: holds the parameter and object list, and sets "Location" from the policy.
 */
public class DiscoverContext extends AbstractContext {
    private final SynchronizeParameter parameter;

    private final MoListOrMap moListOrMap;

    /** Context of a discovery. */
    public DiscoverContext(SynchronizeParameter parameter, MoListOrMap moListOrMap) {
        this.parameter = parameter;
        this.moListOrMap = moListOrMap;
        if (parameter != null && parameter.getDiscoveryPolicy() != null) {
            setAttribute("Location", parameter.getDiscoveryPolicy().getLocation());
        }
    }

    public SynchronizeParameter getParameter() {
        return parameter;
    }

    public MoListOrMap getMoListOrMap() {
        return moListOrMap;
    }
}
