/*
 * Checks that the host lists its commands in the help text, and that discovery of the default
 * inventory from HostTestBase stores that inventory's managed objects.
 */
package com.huawei.ism.drm.vsphere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

import org.junit.Test;

/**
 * The host starts with the plug-in loaded, lists its commands, and discovers the vCenter stand-in.
 */
public class StartTest extends HostTestBase {
    @Test
    public void helpListsCommandsAndDiscoverStoresInventory() {
        String help = exec("help");
        // Passing the help text as the assertion message shows all of it whenever any of the three
        // command names is missing.
        assertTrue(help, help.contains("discover <ip>") && help.contains("call <") && help.contains("site add"));

        String out = discover();
        assertTrue(out, out.startsWith("VsphereCenter "));
        // Two hosts and two VMs match the default inventory described in HostTestBase, so changing
        // that inventory means changing these counts.
        assertEquals(2, CommonDAOLocator.getMoDao().getAllMo(VsphereHostSystem.class).size());
        assertEquals(2, CommonDAOLocator.getMoDao().getAllMo(VsphereVirtualMachine.class).size());
    }
}
