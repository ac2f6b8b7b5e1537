// Stands in for the host server's class of this name: base of a device type's synchroniser.
package com.huawei.lego.core.sdk.mediation.synchronize;

import com.huawei.lego.core.sdk.mediation.synchronize.model.MoListOrMap;
import com.huawei.lego.core.sdk.mediation.synchronize.model.SynchronizeParameter;

/**
 * Synchroniser: reads a device and builds/stores its managed objects.
 */
public abstract class AbstractSynchronizer {
    /** Synchronises the device of the parameter. */
    public abstract MoListOrMap synchronizeDataAndConstructMo(SynchronizeParameter param, MoListOrMap moListOrMap);

    /** Runs one synchronisation with an empty object list. */
    public MoListOrMap synchronize(SynchronizeParameter param) {
        return synchronizeDataAndConstructMo(param, new MoListOrMap());
    }
}
