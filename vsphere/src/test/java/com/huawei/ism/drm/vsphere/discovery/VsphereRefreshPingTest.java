/*
 * Checks that ping reports the vCenter going offline and coming back on the same port, and that a
 * refresh then stores a VM added to the inventory in the meantime. Two further tests expect error
 * codes for a refresh of an unknown vCenter and for discovery with an empty password.
 */
package com.huawei.ism.drm.vsphere.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.vcenterstub.VcenterStandIn;
import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

import org.junit.Test;

/**
 * Ping polling follows the vCenter stand-in going away and coming back on its port; a refresh then stores
 * the VM added meanwhile. Mistakes: refresh of an unknown vCenter, discovery with an empty password.
 */
public class VsphereRefreshPingTest extends HostTestBase {
    private static final String VC = TestInventories.VC_UUID;

    @Test
    public void pingAndRefresh() throws Exception {
        discover();
        // The port is kept so that the restarted server listens at the address the discovered
        // vCenter record points to.
        int port = vcenter.getPort();
        vcenter.stop();
        assertEquals(VC + " status -1 offline", exec("ping " + VC));

        ObjectNode inventory = TestInventories.load();
        // deepCopy leaves vm-32 in the loaded tree untouched while the copy gets a new id, name
        // and config uuid.
        ObjectNode vm3 = TestInventories.object(inventory, "vm-32").deepCopy();
        vm3.put("id", "vm-33");
        ((ObjectNode) vm3.path("props")).put("name", "vm3");
        ((ObjectNode) vm3.path("props").path("config")).put("name", "vm3").put("uuid", "421a2b3c4d5e6f708192a3b4c5d6e7fa");
        // Every array property that lists VirtualMachine:vm-32 also gets vm-33, so the objects
        // that reference vm-32 now reference the new VM as well. Matching with the quotes skips
        // entries such as vm-320.
        for (JsonNode mo : inventory.path("objects")) {
            for (JsonNode prop : mo.path("props")) {
                if (prop.isArray() && prop.toString().contains("\"VirtualMachine:vm-32\"")) {
                    ((ArrayNode) prop).add("VirtualMachine:vm-33");
                }
            }
        }
        ((ArrayNode) inventory.path("objects")).add(vm3);
        vcenter = VcenterStandIn.start(port, TestInventories.stream(inventory));
        assertEquals(VC + " status 0 online", exec("ping " + VC));

        assertTrue(exec("refresh " + VC).contains("VsphereVirtualMachine vm3 " + VC + ":vm-33"));
        // Three VMs: the two stored at discovery plus vm3, which the refresh stores.
        assertEquals(3, CommonDAOLocator.getMoDao().getAllMo(VsphereVirtualMachine.class).size());
    }

    @Test
    public void refreshOfUnknownVcenterIsRefused() {
        // The prefix check uses host.execute because the ERROR output is the expected result here.
        assertTrue(host.execute("refresh vCenter:unknown").startsWith("ERROR 1073947394 "));
    }

    @Test
    public void discoveryWithEmptyPasswordIsRefused() {
        exec("site add " + SITE_ID + " site1 0");
        assertTrue(host.execute("discover 127.0.0.1 " + vcenter.getPort() + " " + VC_USER + " \"\" " + SITE_ID)
            .startsWith("ERROR 2099466 "));
    }
}
