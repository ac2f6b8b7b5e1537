package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertTrue;

import com.huawei.ism.drm.vsphere.discovery.TestInventories;

import org.junit.Test;

import java.io.File;

/**
 * Reprotect (VsphereVMRefactorConfigurationProvider) of a SAN plan with two VMs after its disaster recovery:
 * the group's objects move to the VMs registered at the recovery cluster; the recovered LUN is mapped to
 * its replication pair (the group's replication replica rep-1).
 */
public class ReprotectTest extends RecoveryTestBase {
    private static final String VC = TestInventories.VC_UUID;

    /** Before the refresh the recovered VMs are unknown (no datastore group: refused); after it, reversed. */
    @Test
    public void reprotectsAfterFailover() throws Exception {
        // Resolved from the classpath, so this test does not depend on the working directory.
        String plan = new File(getClass().getResource("/recovery/plan-san.json").toURI()).getPath();
        exec("recover " + plan + " DISASTER_RECOVERY");
        // The refusal comes before the refresh has registered the recovered VMs. host.execute
        // returns the error reply so it can be checked.
        assertTrue(host.execute("reprotect rp-san").startsWith("ERROR 1073947394"));
        exec("refresh " + VC);
        String out = exec("reprotect rp-san");
        assertTrue(out, out.contains("group pg-san provider " + VC + " site site-1 dsgId " + VC
            + ":6000000000000000000000000000a002"));
        // (?s) lets .* span lines. vm1 must map to a vm-1xx id registered at the recovery cluster,
        // not production vm-31.
        assertTrue(out, out.matches("(?s).*\n  vm1 " + VC + ":vm-1\\d+\n.*") && out.contains("setting po-1 startOrder=10"));
        assertTrue(out, !out.contains(":vm-31") && !out.contains("PO_OS_NAMEPASSWORD"));
        // The recovered LUN a002 maps back to its replication pair a001.
        assertTrue(out, out.contains("wwn map {6000000000000000000000000000a002=6000000000000000000000000000a001}"));
    }
}
