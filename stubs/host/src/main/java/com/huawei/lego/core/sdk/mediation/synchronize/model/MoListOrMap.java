// Stands in for the host server's class of this name: the managed objects a synchronisation works on.
package com.huawei.lego.core.sdk.mediation.synchronize.model;

import java.util.ArrayList;
import java.util.List;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * Managed objects of a synchronisation.
 */
public class MoListOrMap {
    private final List<ManagedObject> moList = new ArrayList<>();

    public List<ManagedObject> getMoList() {
        return moList;
    }
}
