package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertTrue;

import com.huawei.ism.drm.vsphere.HostTestBase;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

/**
 * VM rollback (the VM_ROLLBACK flow of 001) through the host's rollback command against the vCenter stand-in.
 */
public class VmRollbackTest extends HostTestBase {
    /** Restarts the vCenter stand-in with both VMs' files on ds1 and discovers it. */
    @BeforeClass
    public static void discoverVcenter() throws Exception {
        startVcenter("/vm-rollback-inventory.json");
        discover();
    }

    private static String plan(String name) throws Exception {
        return new File(VmRollbackTest.class.getResource("/rollback/" + name).toURI()).getPath();
    }

    /** Two VMs rolled back: restored copies take their place, the temporary datastore is cleaned. */
    @Test
    public void rollsBackTwoVms() throws Exception {
        String out = exec("rollback " + plan("plan.json"));
        assertTrue(out, out.startsWith("VM_ROLLBACK of plan rp-rollback (recovery site site-1): SUCCESS"));
        assertTrue(out, out.contains("MigrateVMTask SUCCESS"));
    }

    /** No VM selected: the first step fails with the plug-in's "no VM selected" error and nothing else runs. */
    @Test
    public void noVmSelected() throws Exception {
        String out = exec("rollback " + plan("plan-no-vm.json"));
        assertTrue(out, out.contains("BeginLocalRecoveryAndCheckStatusProcessor FAILED (lego.err.1073948950)"));
        assertTrue(out, out.contains("MigrateVMTask NOT_RUN"));
    }
}
