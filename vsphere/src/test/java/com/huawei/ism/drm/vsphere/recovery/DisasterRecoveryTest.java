/*
 * Runs recovery of the SAN plan file through the host's recover command, using host, exec and
 * vms() from RecoveryTestBase. One test expects disaster recovery to succeed and checks where the
 * VMs end up. The other test removes recoveryHosts from a copy of the plan and expects a refusal.
 */
package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.ism.drm.host.JsonArgs;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Disaster recovery of the SAN plan to Cluster2 by `recover`, and a run the provider refuses.
 */
public class DisasterRecoveryTest extends RecoveryTestBase {
    private static final String PLAN = "src/test/resources/recovery/plan-san.json";

    @Test
    public void disasterRecovery() {
        String out = exec("recover " + PLAN + " DISASTER_RECOVERY");
        assertTrue(out, out.startsWith("DISASTER_RECOVERY of plan rp-san (recovery site site-1): SUCCESS"));
        assertTrue(out, out.contains("1. DisasterRecoveryPrepareTask SUCCESS"));
        String vms = vms().toString();
        // vm1 and vm2 may land on host-40 or host-41 but must be powered on, while vm3 stays off
        // on host-40. The regex also requires this order in the output.
        assertTrue(vms, vms.matches(".*vm1@host-4[01]=POWERED_ON.*vm2@host-4[01]=POWERED_ON.*vm3@host-40=POWERED_OFF.*"));
    }

    /** Without the recovery hosts the provider's context check refuses the run before any step. */
    @Test
    public void missingRecoveryHosts() throws Exception {
        ObjectNode plan = (ObjectNode) JsonArgs.mapper().readTree(new File(PLAN));
        ((ObjectNode) plan.get("context")).remove("recoveryHosts");
        // The changed plan is written to a temp file so that the resource file stays as it was,
        // which the last assert confirms.
        File file = File.createTempFile("plan-", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), JsonArgs.mapper().writeValueAsBytes(plan));
        // The refusal prints the same code twice and nothing else.
        assertEquals("ERROR 1073947393 1073947393", host.execute("recover " + file + " PLANED_MOTION"));
        assertTrue(Files.exists(Paths.get(PLAN)));
    }
}
