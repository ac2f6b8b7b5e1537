package com.huawei.ism.drm.vsphere.topology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.discovery.TestInventories;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Topology job: the protect group and global topology builders and the ESXi host status poller, run by the
 * host's typed commands on a discovered vCenter with two hosts and a protect group of two VMs.
 */
public class TopologyJobTest extends HostTestBase {
    private static final String VC = TestInventories.VC_UUID;

    /**
     * Set once by protectVms and shared by every test.
     */
    private static String pgId;

    /** Discovers the vCenter, registers an array to the site and protects both VMs. */
    @BeforeClass
    public static void protectVms() {
        discover();
        // One array with one LUN in the site, so both topologies have an array to link to.
        exec("array add {\"devices\":[{\"sn\":\"arr-1\",\"name\":\"array1\",\"siteId\":\"" + SITE_ID + "\"}],"
            + "\"luns\":[{\"devSn\":\"arr-1\",\"lunId\":\"11\",\"name\":\"lun11\",\"wwn\":\"6000000000000000000000000000a001\"}]}");
        // The reply's second word is the new protect group id.
        pgId = exec("pg create {\"name\":\"pg1\",\"vms\":[\"vm1\",\"vm2\"],\"template\":{\"type\":1}}").split(" ")[1];
    }

    /** The protect group topology: site, vCenter, both VMs on datastore ds1, linked to the LUN. */
    @Test
    public void buildsProtectGroupTopology() {
        String topo = exec("topology ProtectGroup-10 " + pgId);
        assertTrue(topo, topo.contains("VCenterElement[" + VC + " \"vCenter stand-in 6.7.0\" in site-1]"));
        assertTrue(topo, topo.contains("VMElement[vm:" + VC + ":vm-31 \"vm1\""));
        assertTrue(topo, topo.contains("VMElement[vm:" + VC + ":vm-32 \"vm2\""));
        assertTrue(topo, topo.contains("Link[vm:" + VC + ":vm-32:poStyle -> " + VC + "ds:///vmfs/volumes/"));
        // The link target arr-111 is the array sn arr-1 followed by the LUN id 11.
        assertTrue(topo, topo.contains("5c0f1a2b-11111111-2222-000000000a01/ -> arr-111]"));
    }

    /** The global topology: both hosts of the cluster in the site, each linked to the array. */
    @Test
    public void buildsGlobalTopology() {
        String topo = exec("topology Global-Topology-vSphere " + pgId);
        // Each end joins two ids with ---: the host with its cluster, the array with its site.
        assertTrue(topo, topo.contains("Link[" + VC + ":host-9---" + VC + ":domain-c7 -> arr-1---site-1]"));
        assertTrue(topo, topo.contains("Link[" + VC + ":host-10---" + VC + ":domain-c7 -> arr-1---site-1]"));
    }

    /** A stale stored host status is set back to the vCenter's (powered on = 0). */
    @Test
    public void pollRefreshesHostStatus() {
        ManagedObject esx2 = CommonDAOLocator.getMoDao().getMoByUuid(VC + ":host-10", false);
        // 4 differs from the vCenter's powered-on 0, so status=0 below shows the poll rewrote it.
        esx2.setStatus(4);
        CommonDAOLocator.getMoDao().saveOrUpdateMo(esx2);
        String out = exec("topo-poll " + VC);
        assertTrue(out, out.contains("esx1.example.local " + VC + ":host-9 status=0"));
        assertTrue(out, out.contains("esx2.example.local " + VC + ":host-10 status=0"));
    }

    /** Unknown ids: no protect group to draw, no vCenter to poll. */
    @Test
    public void unknownIds() {
        // An unknown protect group is an error; an unknown vCenter is only reported.
        assertTrue(host.execute("topology ProtectGroup-10 no-such-pg").startsWith("ERROR"));
        assertEquals("no vCenter no-such-vc: nothing polled", exec("topo-poll no-such-vc"));
    }
}
