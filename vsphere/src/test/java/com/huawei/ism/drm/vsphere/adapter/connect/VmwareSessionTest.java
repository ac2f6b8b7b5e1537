/*
 * Checks session commands for a vCenter found through HostTestBase.discover, and checks that
 * discovery with a wrong password fails with the asserted error code.
 */
package com.huawei.ism.drm.vsphere.adapter.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.discovery.TestInventories;

import org.junit.Test;

/**
 * vCenter sessions of a discovered vCenter: connect, keep-alive check, disconnect and reconnect; a wrong
 * password gives the plug-in's login error.
 */
public class VmwareSessionTest extends HostTestBase {
    @Test
    public void connectCheckDisconnect() {
        discover();
        // Every session command prints this same prefix of uuid, address:port and user, then the
        // active flag. Across the four steps only the flag changes: true, true, false, then true
        // again after reconnecting.
        String session = "session " + TestInventories.VC_UUID + " 127.0.0.1:" + vcenter.getPort() + " " + VC_USER;
        assertEquals(session + " active=true", exec("session connect " + TestInventories.VC_UUID));
        assertEquals(session + " active=true", exec("session check " + TestInventories.VC_UUID));
        assertEquals(session + " active=false", exec("session disconnect " + TestInventories.VC_UUID));
        assertEquals(session + " active=true", exec("session connect " + TestInventories.VC_UUID));
    }

    @Test
    public void wrongPasswordGivesLoginError() {
        exec("site add " + SITE_ID + " site1 0");
        // host.execute is used here because exec would turn the expected ERROR line into an
        // assertion failure. For the same reason discover is not reused.
        assertTrue(host.execute("discover 127.0.0.1 " + vcenter.getPort() + " " + VC_USER + " Wrong@123 " + SITE_ID)
            .startsWith("ERROR 1073947691 "));
    }
}
