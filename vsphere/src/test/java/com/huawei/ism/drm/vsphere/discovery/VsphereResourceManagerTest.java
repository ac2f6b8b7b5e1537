package com.huawei.ism.drm.vsphere.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.ism.drm.vcenterstub.VcenterStandIn;
import com.huawei.ism.drm.vsphere.HostTestBase;

import org.junit.Test;

/**
 * Editing a vCenter's connection: the vCenter moved to another port and got another login; after the edit
 * the plug-in's session uses the new port, user and password. Mistake: an empty password is refused.
 */
public class VsphereResourceManagerTest extends HostTestBase {
    private static final String VC = TestInventories.VC_UUID;

    @Test
    public void editPortUserAndPassword() throws Exception {
        discover();
        assertEquals(VC + " ip 127.0.0.1 port " + vcenter.getPort() + " user " + VC_USER, exec("vcenter get " + VC));
        // An empty password is refused even when the ip, port and user are unchanged.
        assertTrue(host.execute("vcenter edit " + VC + " 127.0.0.1 " + vcenter.getPort() + " " + VC_USER + " \"\"")
            .startsWith("ERROR 1073947393 "));
        ObjectNode inventory = TestInventories.load();
        ((ArrayNode) inventory.path("users")).addObject().put("userName", "drm@vsphere.local").put("password", "Drm@4567");
        vcenter.stop();
        // Port 0 gives a new port, so the edit below must change the port as well as the login.
        vcenter = VcenterStandIn.start(0, TestInventories.stream(inventory));

        String line = VC + " ip 127.0.0.1 port " + vcenter.getPort() + " user drm@vsphere.local";
        assertEquals(line, exec("vcenter edit " + VC + " 127.0.0.1 " + vcenter.getPort() + " drm@vsphere.local Drm@4567"));
        String session = "session " + VC + " 127.0.0.1:" + vcenter.getPort() + " drm@vsphere.local active=true";
        String out = "";
        // This allows up to 20 tries, 100 ms apart, which is about 2 s in all.
        for (int i = 0; i < 20 && !session.equals(out); i++) {
            // the old session is dropped in the background; retry until the new one stays
            Thread.sleep(100);
            out = exec("session connect " + VC);
        }
        assertEquals(session, out);
    }
}
