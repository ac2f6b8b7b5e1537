package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.adapter.action.DataStoreAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.discovery.TestInventories;
import com.huawei.ism.drm.vsphere.sdk.util.DrmVsphereEnumDefine.VSPHERE_VIRTUALDISK_TYPE_E;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.List;

/**
 * VM rollback of a VM with an RDM disk in a SAN HyperVault group (template 30) through the host's rollback command.
 */
public class VmRollbackRdmTest extends HostTestBase {
    private static final String VC = TestInventories.VC_UUID;

    /** Starts the vCenter stand-in with vm1's RDM disk and discovers it. */
    @BeforeClass
    public static void discoverVcenter() throws Exception {
        // Setting the count to 0 skips the datastore query retries. The system property is
        // JVM-wide and stays set for later test classes in the same JVM.
        System.setProperty("vmware.querydatastore.retrytimes", "0");
        startVcenter("/vm-rollback-rdm-inventory.json");
        discover();
    }

    /** vm1 (RDM disk) and vm2 rolled back: the RDM disk is removed, its LUN rolled back and attached again. */
    @Test
    public void rollsBackVmWithRdmDisk() throws Exception {
        // Resolved from the classpath under /rollback/.
        String plan = new File(VmRollbackRdmTest.class.getResource("/rollback/plan-rdm.json").toURI()).getPath();
        String out = exec("rollback " + plan);
        assertTrue(out, out.startsWith("VM_ROLLBACK of plan rp-rollback-rdm (recovery site null): SUCCESS"));
        assertTrue(out, out.contains("VmRollbackRdmTask SUCCESS"));
        String inventory = exec("refresh " + VC);
        assertTrue(inventory, inventory.contains("VsphereVirtualMachine vm1 ") && inventory.contains("VsphereVirtualMachine vm2 "));
        // The production id vm-31, any "_bak" leftover and any resignatured "snap-" copy must all
        // be gone.
        assertFalse(inventory, inventory.contains(VC + ":vm-31") || inventory.contains("_bak") || inventory.contains("snap-"));
    }

    /** The first RDM mapping of a disk: no earlier mapping file stands under its name, and none is needed. */
    @Test
    public void createsFirstRdmMapping() {
        // The arguments are the vCenter, datacenter, datastore, raw device path, disk path and
        // physical RDM mode.
        assertTrue(new VMAction().reconfigRdmDisk(VC, "datacenter-1", "datastore-11",
            "/vmfs/devices/disks/naa.6000000000000000000000000000b001", "[ds1] rdm/disk.vmdk",
            VSPHERE_VIRTUALDISK_TYPE_E.PHYSICALRDM));
        List<String> files = new DataStoreAction().listDatastoreFiles(VC, "datastore-11", "ds1");
        // The physical mapping file is named after the disk with "-rdmp": "[ds1] rdm/disk.vmdk"
        // gives "[ds1] rdm/disk-rdmp.vmdk".
        assertTrue(files.toString(), files.contains("[ds1] rdm/disk-rdmp.vmdk"));
        // No temporary mapping file may remain once the mapping is made.
        assertFalse(files.toString(), files.contains("[ds1] rdm/temp_disk.vmdk"));
    }
}
