/*
 * Runs drill, drill cleanup and planned migration of a SAN plan on the base class's vCenter, in
 * name order because each test depends on the state the previous one leaves. Every test runs
 * `recover`, checks the step results in its output, and reads the VM power states and datastore
 * mounts back from vCenter. snapshotDatastoreHosts merges the mounts of every resignatured copy of
 * ds1, so the checks do not depend on the generated copy name.
 */
package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.TreeSet;

/**
 * A SAN plan (vm1, vm2 on ds1) recovered to Cluster2 by `recover`: test recovery, clean test recovery, planned
 * migration, each checked in the vCenter stand-in's inventory.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SanRecoveryFlowsTest extends RecoveryTestBase {
    private static final String PLAN = "src/test/resources/recovery/plan-san.json";

    @Test
    public void test1Drilling() {
        String out = exec("recover " + PLAN + " DRILLING");
        assertTrue(out, out.startsWith("DRILLING of plan rp-san (recovery site site-1): SUCCESS"));
        // SAN recovery must rescan HBAs and never run the NAS datastore creation step.
        assertTrue(out, out.contains("VsRescanHBAProcessor SUCCESS") && !out.contains("VsCreateNasDsProcessor"));
        String vms = vms().toString();
        // After the drill, vm3 on host-40 is expected to be powered off.
        assertTrue(vms, vms.matches(".*vm1@host-4[01]=POWERED_ON.*vm2@host-4[01]=POWERED_ON.*vm3@host-40=POWERED_OFF.*"));
        assertEquals(new TreeSet<>(java.util.Arrays.asList("host-40", "host-41")), snapshotDatastoreHosts());
    }

    @Test
    public void test2CleanDrilling() {
        String out = exec("recover " + PLAN + " CLEAN_DRILLING");
        assertTrue(out, out.startsWith("CLEAN_DRILLING of plan rp-san (recovery site site-1): SUCCESS"));
        String vms = vms().toString();
        // startsWith fixes the state of vm1, vm2 and vm3 and leaves vm4 and any later entries
        // unchecked.
        assertTrue(vms, vms.startsWith("{vm1@host-9=POWERED_OFF, vm2@host-10=POWERED_OFF, vm3@host-40=POWERED_ON, vm4"));
        assertEquals(new TreeSet<String>(), snapshotDatastoreHosts());
        // The drill snapshot is found by name on ARRAY-D. get(0) throws if no snapshot matches,
        // and an empty mapped-host set shows that cleanup removed every host mapping.
        Snapshot drill = new Snapshot();
        drill.setName("drill-ds1");
        assertEquals(new java.util.HashSet<String>(), StorageArray.getInstance().getMappedHosts("ARRAY-D",
            "snapshot:" + StorageArray.getInstance().getSnapshot("ARRAY-D", drill).get(0).getSnapshotId()));
    }

    @Test
    public void test3PlannedMigration() {
        String out = exec("recover " + PLAN + " PLANED_MOTION");
        assertTrue(out, out.startsWith("PLANED_MOTION of plan rp-san (recovery site site-1): SUCCESS"));
        String vms = vms().toString();
        assertTrue(vms, vms.matches("\\{vm1@host-4[01]=POWERED_ON, vm2@host-4[01]=POWERED_ON, vm3@host-40=POWERED_OFF, vm4.*"));
        // ds1 is still listed but mounted on no host, so the expected value is an empty set, not
        // null.
        assertEquals(new TreeSet<String>(), datastores().get("ds1"));
        assertEquals(new TreeSet<>(java.util.Arrays.asList("host-40", "host-41")), snapshotDatastoreHosts());
    }

    /** Hosts that mount a resignatured copy of ds1. */
    private static TreeSet<String> snapshotDatastoreHosts() {
        // Collects hosts across every datastore named snap-…-ds1. The result is empty when no such
        // copy exists or none is mounted.
        TreeSet<String> hosts = new TreeSet<>();
        datastores().forEach((name, mounted) -> {
            if (name.startsWith("snap-") && name.endsWith("-ds1")) {
                hosts.addAll(mounted);
            }
        });
        return hosts;
    }
}
