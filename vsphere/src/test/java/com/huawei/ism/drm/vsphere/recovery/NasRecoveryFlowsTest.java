/*
 * Runs three recovery flows of a NAS plan against a second vCenter that is started and discovered
 * once before the tests. Each test calls `recover` through exec and then checks the flow's output
 * and the inventories of both vCenters with the base class's vms and datastores helpers.
 * NAME_ASCENDING ordering is required because each test works on the state the previous one
 * leaves: drilling, then cleaning that drill, then planned migration.
 */
package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.drm.vcenterstub.VcenterStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.InputStream;

/**
 * A NAS plan (vm4, vm5 on the NFS datastore nfs1) recovered to Cluster3 of its recovery vCenter (a second vCenter
 * stand-in): the flows create NFS datastores of the replicated share, named like the production one, and remove
 * them, instead of unmounting, rescanning and resignaturing LUNs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NasRecoveryFlowsTest extends RecoveryTestBase {
    private static final String PLAN = "src/test/resources/recovery/plan-nas.json";

    private static VcenterStandIn recoveryVcenter;

    /** Starts the recovery vCenter and discovers it. */
    @BeforeClass
    public static void discoverRecoveryVcenter() throws Exception {
        try (InputStream in = NasRecoveryFlowsTest.class.getResourceAsStream(
            "/recovery/recovery-vcenter2-inventory.json")) {
            // The inventory stream is closed when the try block ends, so start must finish reading
            // it before it returns. getPort() then gives the port that discovery uses.
            recoveryVcenter = VcenterStandIn.start(0, in);
        }
        // Registers this second vCenter under the base class's SITE_ID, so the plug-in knows both
        // vCenters before any flow runs.
        exec("discover 127.0.0.1 " + recoveryVcenter.getPort() + " " + VC_USER + " " + VC_PASSWORD + " " + SITE_ID);
    }

    /** Stops the recovery vCenter. */
    @AfterClass
    public static void stopRecoveryVcenter() {
        // Stops the second vCenter after all three tests have run.
        recoveryVcenter.stop();
    }

    @Test
    public void test1Drilling() {
        String out = exec("recover " + PLAN + " DRILLING");
        assertTrue(out, out.startsWith("DRILLING of plan rp-nas (recovery site site-1): SUCCESS"));
        // The NAS path creates an NFS datastore and must never reach the HBA rescan step, which
        // belongs to SAN plans.
        assertTrue(out, out.contains("VsCreateNasDsProcessor SUCCESS") && !out.contains("VsRescanHBAProcessor"));
        String vms = vms(recoveryVcenter).toString();
        // Each VM may land on either recovery host, hence the character class. TreeMap ordering
        // always lists vm4 before vm5.
        assertTrue(vms, vms.matches("\\{vm4@host-7[01]=POWERED_ON, vm5@host-7[01]=POWERED_ON}"));
        assertEquals("[host-70, host-71]", datastores(recoveryVcenter).get("nfs1").toString());
        // A drill leaves production untouched. TreeSet orders strings lexically, so "host-10"
        // sorts before "host-9".
        assertEquals("[host-10, host-9]", datastores().get("nfs1").toString());
    }

    @Test
    public void test2CleanDrilling() {
        String out = exec("recover " + PLAN + " CLEAN_DRILLING");
        assertTrue(out, out.startsWith("CLEAN_DRILLING of plan rp-nas (recovery site site-1): SUCCESS"));
        assertTrue(out, out.contains("VsDelNasDsProcessor SUCCESS"));
        assertEquals("{}", vms(recoveryVcenter).toString());
        // getOrDefault with an empty set makes the check pass both when nfs1 is gone and when it
        // is still listed but mounted nowhere.
        assertEquals("[]", String.valueOf(datastores(recoveryVcenter).getOrDefault("nfs1", new java.util.TreeSet<>())));
    }

    @Test
    public void test3PlannedMigration() {
        String out = exec("recover " + PLAN + " PLANED_MOTION");
        assertTrue(out, out.startsWith("PLANED_MOTION of plan rp-nas (recovery site site-1): SUCCESS"));
        assertTrue(out, out.contains("VsDelNasDsProcessor SUCCESS") && out.contains("VsCreateNasDsProcessor SUCCESS"));
        String vms = vms(recoveryVcenter).toString();
        assertTrue(vms, vms.matches("\\{vm4@host-7[01]=POWERED_ON, vm5@host-7[01]=POWERED_ON}"));
        assertEquals("[host-70, host-71]", datastores(recoveryVcenter).get("nfs1").toString());
        // Planned migration removes the production nfs1 completely, so the lookup returns null
        // rather than an empty set.
        assertEquals(null, datastores().get("nfs1"));
    }
}
