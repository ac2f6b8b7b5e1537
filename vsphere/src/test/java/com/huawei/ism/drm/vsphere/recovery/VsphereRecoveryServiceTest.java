package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.drm.vsphere.discovery.TestInventories;

import org.junit.Test;

/**
 * IVsphereRecoveryService (the targets of the recovery REST calls) through the host's call command, on the
 * recovery inventory after a replica was mounted on the recovery cluster.
 */
public class VsphereRecoveryServiceTest extends RecoveryTestBase {
    private static final String VC = TestInventories.VC_UUID;

    private static final String CALL = "call IVsphereRecoveryService ";

    /** Lookups of the plan, then stop VMs, unmount ds1, detach its LUN and remove nfs1 from Cluster1. */
    @Test
    public void servesRecoveryCalls() throws Exception {
        // The replica is mounted and the vCenter refreshed first, so the replica VMs are known to
        // the lookups below.
        exec("recover " + MountReplicaTest.plan() + " MOUNT_REPLICA");
        exec("refresh " + VC);
        assertTrue(exec(CALL + "getRecoveryVCenterByPlanId rp-mr").contains("\"deviceSn\" : \"" + VC + "\""));
        String lunMap = exec(CALL + "getRecoveryEsxLunMappingByPlanId rp-mr");
        assertTrue(lunMap, lunMap.contains("\"6000000000000000000000000000a002\"") && lunMap.contains(VC + ":host-4"));
        String vms = exec(CALL + "getAvailableNonCriticalVms " + VC + " " + VC + ":domain-c20");
        assertTrue(vms, vms.contains("vm1_rep-1") && vms.contains("vm2_rep-1") && vms.contains("vm3"));
        // The reply is a JSON string that holds escaped JSON, compared character for character.
        assertEquals("\"[{\\\"name\\\":\\\"vm3\\\",\\\"uuid\\\":\\\"" + VC + ":vm-50\\\"}]\"",
            exec(CALL + "getSelNonCriticalVms rp-mr"));
        // Each stop must answer the literal "true", both for the production VMs vm-31 and vm-32
        // and for vm-60 and vm-61.
        for (String vm : new String[] {"vm-31", "vm-32", "vm-60", "vm-61"}) {
            assertEquals("true", exec(CALL + "stopVm rp-mr " + VC + ":" + vm + " " + VC));
        }
        // After the stops, vm1@host-9 and vm2@host-10 no longer appear in the inventory.
        assertFalse(vms().toString(), vms().containsKey("vm1@host-9") || vms().containsKey("vm2@host-10"));
        // Unmounting leaves ds1 in the inventory with no mounted host, so get() returns an empty
        // set rather than null.
        exec(CALL + "unmountDataStore rp-mr " + VC + ":5c0f1a2b-11111111-2222-000000000a01 " + VC);
        assertTrue(datastores().toString(), datastores().get("ds1").isEmpty());
        // The LUN is detached only after its datastore is unmounted.
        assertEquals("true", exec(CALL + "unmountScsiLun rp-mr 6000000000000000000000000000a001 " + VC));
        exec(CALL + "removeNasDatastore " + VC + " " + VC + ":domain-c7 " + VC + ":datastore-12 nfs1");
        assertFalse(datastores().toString(), datastores().containsKey("nfs1"));
    }

    /** An empty plan id is refused. */
    @Test
    public void emptyPlanId() {
        // The quotes pass an empty plan id, which is refused with the bad-parameter error.
        assertTrue(host.execute(CALL + "getRecoveryVCenterByPlanId \"\"").startsWith("ERROR 1073947393"));
    }
}
