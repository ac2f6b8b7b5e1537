package com.huawei.ism.drm.vsphere.discovery.msg;

import static org.junit.Assert.assertTrue;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.discovery.TestInventories;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Host messages: COMMAND status updates (refreshing the vCenter's protect groups) and the DATA message that
 * deletes the vCenter's DR record, delivered by the host's message command to the plug-in's subscriber.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessageJobTest extends HostTestBase {
    private static final String VC = TestInventories.VC_UUID;

    private static Long vcMoId;

    private static String pgId;

    /** Discovers the vCenter into the site and protects both VMs. */
    @BeforeClass
    public static void protectVms() {
        discover();
        exec("array add {\"devices\":[{\"sn\":\"arr-1\",\"name\":\"array1\"}],"
            + "\"luns\":[{\"devSn\":\"arr-1\",\"lunId\":\"11\",\"name\":\"lun11\",\"wwn\":\"6000000000000000000000000000a001\"}]}");
        pgId = exec("pg create {\"name\":\"pg1\",\"vms\":[\"vm1\",\"vm2\"],\"template\":{\"type\":1}}").split(" ")[1];
        // vcMoId is the stored id of the vCenter. COMMAND bodies map a moId to a status.
        vcMoId = CommonDAOLocator.getMoDao().getMoByUuid(VC, false).getMoId();
    }

    /** An unknown managed object id is passed over. */
    @Test
    public void a_unknownMoIdChangesNothing() {
        // 99999 is assumed to match no stored object.
        String out = exec("message COMMAND 109 {\"99999\":3}");
        assertTrue(out, out.contains("moId 99999: no managed object"));
        // The DR record's status is still 0 after the unknown id.
        assertTrue(exec("site-resource sn " + VC).contains("status=0"));
    }

    /** A non-zero status is stored on the DR record and the vCenter's protect group is refreshed. */
    @Test
    public void b_commandUpdatesStatusAndRefreshesGroups() {
        // Status 3 is stored, and the output must name the group created in @BeforeClass.
        String out = exec("message COMMAND 110 {\"" + vcMoId + "\":3}");
        assertTrue(out, out.contains("status 3, protect groups refreshed [" + pgId + "]"));
    }

    /** The DR record of the vCenter goes, with its hosts' records. */
    @Test
    public void c_dataDeletesDrRecord() {
        // A DATA body is a JSON list of vCenter uuids.
        String out = exec("message DATA 105 [\"" + VC + "\"]");
        assertTrue(out, out.contains("DR record none"));
        // After the delete, the site has no DR records left at all.
        assertTrue(exec("site-resource site " + SITE_ID).equals("none"));
    }
}
