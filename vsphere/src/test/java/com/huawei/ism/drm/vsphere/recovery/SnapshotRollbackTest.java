/*
 * Tests snapshot rollback on a vCenter of its own: the inventory is started and discovered once
 * before the tests. One test runs the rollback and then compares the protect group's object UUIDs
 * with the UUIDs of all stored VsphereVirtualMachine records, which shows the group now points at
 * the re-registered VMs. The other test copies the plan with an out-of-range start order and
 * expects a parameter error.
 */
package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeSet;

/**
 * Snapshot rollback (SNAPSHOT_ROLLBACK) of a SAN HyperVault protect group with two VMs on its own vCenter.
 */
public class SnapshotRollbackTest extends HostTestBase {
    /** Runs the rollback inventory (vm1, vm2 and their files on ds1) and discovers it. */
    @BeforeClass
    public static void discoverVcenter() throws Exception {
        // Uses its own inventory rather than the recovery inventory, because this class extends
        // HostTestBase directly.
        startVcenter("/recovery2/sr-inventory.json");
        discover();
    }

    private static String plan() throws Exception {
        return new File(SnapshotRollbackTest.class.getResource("/recovery2/snapshot-rollback.json").toURI()).getPath();
    }

    /** The VMs are unregistered, ds1 remounted, the VMs registered again and started; the group follows. */
    @Test
    public void rollsBackTwoVms() throws Exception {
        String out = exec("recover " + plan() + " SNAPSHOT_ROLLBACK");
        assertTrue(out, out.startsWith("SNAPSHOT_ROLLBACK of plan rp-sr (recovery site null): SUCCESS"));
        assertTrue(out, out.contains("VsUnmountDsPmSubProcessor SUCCESS"));
        assertTrue(out, out.contains("VsRefreshVcenterProcessor SUCCESS"));
        // Gathers the MO UUID of each protect object in pg-sr, to compare with the VM records
        // stored after the refresh.
        TreeSet<String> moUuids = new TreeSet<>();
        for (ProtectObject po : ServiceLocator.getInstance().getService(IProtectGroupService.class)
            .getProtectGroupByID("pg-sr").getPolist()) {
            moUuids.add(po.getMoUuid());
        }
        TreeSet<String> refreshed = new TreeSet<>();
        for (VsphereVirtualMachine vm : CommonDAOLocator.getMoDao().getAllMo(VsphereVirtualMachine.class)) {
            refreshed.add(vm.getUuid());
        }
        // Checking the size first stops the set comparison from passing when both sets are empty.
        assertEquals(2, moUuids.size());
        assertEquals(refreshed, moUuids);
        // vm-31 is a pre-rollback VM ID, so it must no longer appear in the group.
        assertFalse(moUuids.toString(), moUuids.toString().contains(":vm-31"));
    }

    /** A start order outside 1..512 is refused before anything runs. */
    @Test
    public void wrongStartOrder() throws Exception {
        File bad = File.createTempFile("sr-bad", ".json");
        // String.replace does nothing if the plan's exact text, spacing included, does not match;
        // the plan would then stay valid and the test would fail. Renaming the plan to rp-sr-bad
        // keeps it apart from rp-sr.
        Files.write(bad.toPath(), new String(Files.readAllBytes(new File(plan()).toPath()), StandardCharsets.UTF_8)
            .replace("\"value\": \"2\"", "\"value\": \"600\"").replace("rp-sr", "rp-sr-bad")
            .getBytes(StandardCharsets.UTF_8));
        assertTrue(host.execute("recover " + bad + " SNAPSHOT_ROLLBACK").startsWith("ERROR 1073947393"));
    }
}
