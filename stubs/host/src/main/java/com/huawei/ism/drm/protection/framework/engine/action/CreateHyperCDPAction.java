// Stands in for the host server's CreateHyperCDPAction (HyperCDP snapshots of the group's LUNs).
package com.huawei.ism.drm.protection.framework.engine.action;

/**
 * Storage step: a HyperCDP (continuous data protection) snapshot of each LUN the protect group
 * uses, on its own array; the group gets a local snapshot replica.
 */
public class CreateHyperCDPAction extends CreateSanSnapshotAction {
    @Override
    protected String snapshotName(String replicaName) {
        return "HyperCDP_" + replicaName;
    }
}
