package com.huawei.ism.drm.vsphere.recovery;

import com.huawei.ism.drm.vcenterstub.VcenterStandIn;

import org.junit.Test;

import java.io.InputStream;

/** Scratch (flows1b, to be deleted): prints the flows' outputs for the README. */
public class ScratchFlows1bTest extends RecoveryTestBase {
    @Test
    public void print() throws Exception {
        VcenterStandIn vc2;
        try (InputStream in = getClass().getResourceAsStream("/recovery/recovery-vcenter2-inventory.json")) {
            vc2 = VcenterStandIn.start(0, in);
        }
        System.out.println("SCRATCH " + exec("discover 127.0.0.1 " + vc2.getPort() + " " + VC_USER + " " + VC_PASSWORD + " " + SITE_ID));
        for (String line : new String[] {"recovery/plan-san.json DRILLING", "recovery/plan-san.json CLEAN_DRILLING",
            "recovery/plan-san.json PLANED_MOTION", "recovery/plan-nas.json DRILLING", "recovery/plan-nas.json CLEAN_DRILLING",
            "recovery/plan-nas.json PLANED_MOTION"}) {
            long t = System.currentTimeMillis();
            System.out.println("SCRATCH " + host.execute("recover src/test/resources/" + line) + "\nSCRATCH took "
                + (System.currentTimeMillis() - t) / 1000 + " s\nSCRATCH " + vms() + datastores() + vms(vc2) + datastores(vc2));
        }
        vc2.stop();
    }
}
