package com.huawei.ism.drm.vsphere.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.ism.drm.vcenterstub.VcenterStandIn;
import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.discovery.TestInventories;

import org.junit.Test;

import java.net.ServerSocket;

/**
 * Site resources of a discovered vCenter (registered to the site by the discovery): its hosts with their
 * FC / iSCSI HBAs, lookups by site, site type, serial number and MO, the count for a user, the in-use check.
 * Mistakes: registering the vCenter a second time; refreshing a remote site whose server cannot be reached (its
 * records stay).
 */
public class VsphereSiteResourceServiceTest extends HostTestBase {
    private static final String VC = TestInventories.VC_UUID;

    @Test
    public void registeredVcenterAndItsHosts() throws Exception {
        ObjectNode inventory = TestInventories.load();
        ((ObjectNode) TestInventories.object(inventory, "host-9").path("props")).putObject(
            "config.storageDevice.hostBusAdapter").put("_type", "ArrayOfHostHostBusAdapter").putArray(
            "hostHostBusAdapter").addObject().put("_type", "HostFibreChannelHba").put("device", "vmhba1")
            .put("portWorldWideName", 0x2100001b32a1b2c3L);
        ((ObjectNode) TestInventories.object(inventory, "host-10").path("props")).putObject(
            "config.storageDevice.hostBusAdapter").put("_type", "ArrayOfHostHostBusAdapter").putArray(
            "hostHostBusAdapter").addObject().put("_type", "HostInternetScsiHba").put("device", "vmhba64")
            .put("iscsiName", "iqn.1998-01.com.vmware:esx2");
        vcenter.stop();
        vcenter = VcenterStandIn.start(0, TestInventories.stream(inventory));
        discover();

        String vc = "DrVsphereCenter vCenter stand-in 6.7.0 sn=" + VC + " site=" + SITE_ID + " status=0 ip=127.0.0.1";
        String esx1 = "  DrHostSystem esx1.example.local sn=" + VC + ":host-9 site=" + SITE_ID
            + " status=0 ext={\"HBA\":[{\"TYPE\":\"FC\",\"IDENTITY\":\"2100001b32a1b2c3\"}]}";
        String esx2 = "  DrHostSystem esx2.example.local sn=" + VC + ":host-10 site=" + SITE_ID
            + " status=0 ext={\"HBA\":[{\"TYPE\":\"ISCSI\",\"IDENTITY\":\"iqn.1998-01.com.vmware:esx2\"}]}";
        // Lookups by site, by site type 0 and by serial number must all list the vCenter line
        // first, followed by both hosts.
        for (String lookup : new String[] {"site " + SITE_ID, "type 0", "sn " + VC}) {
            String out = exec("site-resource " + lookup);
            assertTrue(out, out.startsWith(vc + "\n") && out.contains(esx1) && out.contains(esx2));
        }
        // The MO lookup shows the host with its site printed as null.
        assertTrue(exec("site-resource mo " + VC).contains(esx2.replace(SITE_ID, "null")));
        assertEquals("1", exec("site-resource sum " + SITE_ID + " 1"));
        assertEquals("0", exec("site-resource sum " + SITE_ID + " 2"));
        assertEquals(VC + " not used", exec("site-resource used " + VC));
        // Registering the already registered vCenter returns an ERROR line rather than normal
        // output.
        assertTrue(host.execute("site-resource register " + SITE_ID + " " + VC).startsWith("ERROR 1073947671 "));

        int closedPort;
        // Binding port 0 and then closing the socket gives a port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        exec("site add " + SITE_ID + " site1 1 127.0.0.1 " + closedPort);
        assertTrue(host.execute("site-resource refresh " + SITE_ID).startsWith("ERROR "));
        // After the failed refresh, the vCenter record is still listed.
        assertTrue(exec("site-resource site " + SITE_ID).startsWith(vc + "\n"));
    }
}
