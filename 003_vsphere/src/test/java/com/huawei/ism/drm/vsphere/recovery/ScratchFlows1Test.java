package com.huawei.ism.drm.vsphere.recovery;

import com.huawei.ism.drm.vsphere.HostTestBase;

import org.junit.Test;

public class ScratchFlows1Test extends HostTestBase {
    @Test
    public void scratch() throws Exception {
        startVcenter("/recovery/recovery-inventory.json");
        discover();
        String plan = "src/test/resources/recovery/plan-san.json";
        for (String type : System.getProperty("flows", "DRILLING,CLEAN_DRILLING").split(",")) {
            System.out.println("OUT>> " + host.execute("recover " + plan + " " + type).replace("\n", "\nOUT>> "));
        }
    }
}
