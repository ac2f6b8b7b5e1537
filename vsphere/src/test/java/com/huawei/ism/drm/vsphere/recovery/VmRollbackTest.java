package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.discovery.TestInventories;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

/**
 * VM rollback (the VM_ROLLBACK flow of 001) through the host's rollback command against the vCenter stand-in.
 */
public class VmRollbackTest extends HostTestBase {
    private static final String VC = TestInventories.VC_UUID;

    /** Restarts the vCenter stand-in with both VMs' files on ds1 and discovers it. */
    @BeforeClass
    public static void discoverVcenter() throws Exception {
        // the copy's datastore is found by resignature, not by the first query: no 30 s retry
        System.setProperty("vmware.querydatastore.retrytimes", "0");
        startVcenter("/vm-rollback-inventory.json");
        discover();
    }

    private static String plan(String name) throws Exception {
        // A name not found under /rollback/ makes getResource return null, and toURI() then
        // throws.
        return new File(VmRollbackTest.class.getResource("/rollback/" + name).toURI()).getPath();
    }

    /** Two VMs rolled back: restored copies take their place on ds1, the temporary datastore is gone. */
    @Test
    public void rollsBackTwoVms() throws Exception {
        String out = exec("rollback " + plan("plan.json"));
        assertTrue(out, out.startsWith("VM_ROLLBACK of plan rp-rollback (recovery site null): SUCCESS"));
        // The refresh output lists the rediscovered inventory, which the assertions below search.
        String inventory = exec("refresh " + VC);
        System.out.println(inventory);
        assertTrue(inventory, inventory.contains("VsphereVirtualMachine vm1 ") && inventory.contains("VsphereVirtualMachine vm2 "));
        // Restored copies are registered under new ids, so the old vm-31 and vm-32 must not
        // appear.
        assertFalse(inventory, inventory.contains(VC + ":vm-31") || inventory.contains(VC + ":vm-32"));
        // No backup, snapshot or resignatured leftovers may stay in the inventory.
        assertFalse(inventory, inventory.contains("_bak") || inventory.contains("_snap") || inventory.contains("snap-"));
    }

    /** No VM selected: the first step fails with the plug-in's "no VM selected" error and nothing else runs. */
    @Test
    public void noVmSelected() throws Exception {
        String out = exec("rollback " + plan("plan-no-vm.json"));
        // The first step fails, so every later task is reported NOT_RUN.
        assertTrue(out, out.contains("BeginLocalRecoveryAndCheckStatusProcessor FAILED (lego.err.1073948950)"));
        assertTrue(out, out.contains("MigrateVMTask NOT_RUN"));
    }
}
