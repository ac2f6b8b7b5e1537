package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A NAS plan (vm4, vm5 on the NFS datastore nfs1): the planned migration removes the NFS datastore at production
 * and mounts the replicated share on Cluster2 instead of unmounting, rescanning and resignaturing LUNs.
 */
public class NasRecoveryFlowsTest extends RecoveryTestBase {
    @Test
    public void nasPlannedMigration() {
        String out = exec("recover src/test/resources/recovery/plan-nas.json PLANED_MOTION");
        assertTrue(out, out.startsWith("PLANED_MOTION of plan rp-nas (recovery site site-1): SUCCESS"));
        assertTrue(out, out.contains("VsDelNasDsProcessor SUCCESS") && out.contains("VsCreateNasDsProcessor SUCCESS")
            && !out.contains("VsRescanHBAProcessor"));
        String vms = vms().toString();
        assertTrue(vms, vms.matches(".*vm4@host-4[01]=POWERED_ON, vm5@host-4[01]=POWERED_ON.*"));
        assertEquals("[host-40, host-41]", datastores().get("nfs1").toString());
    }
}
