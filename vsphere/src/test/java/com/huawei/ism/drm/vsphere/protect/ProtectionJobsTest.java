/*
 * Runs the protection jobs end to end through host commands. Class setup restarts the vCenter
 * server with the protection inventory, discovers it and registers the storage described in ARRAY.
 * Each test then creates its own groups with createPg and checks command output, stored objects,
 * array snapshots and active alarms. All tests share one host and one store, so groups and
 * snapshots from tests that ran earlier stay in place.
 */
package com.huawei.ism.drm.vsphere.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.base.util.AlarmReporter;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;
import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.adapter.action.VMSnapshotAction;
import com.huawei.ism.drm.vsphere.discovery.TestInventories;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/**
 * Protection jobs through the host commands against the vCenter stand-in (protect-inventory.json: vm1, vm2 on
 * the VMFS datastore ds1 with tools running, vm3 on nfs1 without tools) and the array stand-in (ds1's LUN on
 * ARR1 with a pair to ARR2, nfs1's file system on the NAS array registered under the NFS server address).
 */
public class ProtectionJobsTest extends HostTestBase {
    /**
     * The NAS device's serial is the NFS server address, so nfs1's file system is found through
     * that address. The LUN wwn ending in a001 ties ds1 to ARR1/1, and pair p1 copies that LUN to
     * ARR2/11, which the replication step expects.
     */
    private static final String ARRAY = "{\"devices\":[{\"sn\":\"ARR1\",\"name\":\"array1\"},{\"sn\":\"ARR2\","
        + "\"name\":\"array2\"},{\"sn\":\"127.0.0.1\",\"name\":\"nas1\"}],\"luns\":[{\"devSn\":\"ARR1\",\"lunId\":\"1\","
        + "\"name\":\"lun1\",\"wwn\":\"6000000000000000000000000000a001\"},{\"devSn\":\"ARR2\",\"lunId\":\"11\","
        + "\"name\":\"lun1copy\",\"wwn\":\"6000000000000000000000000000b001\"}],\"pairs\":[{\"pairId\":\"p1\","
        + "\"srcDevSN\":\"ARR1\",\"srcLunId\":\"1\",\"tgtDevSN\":\"ARR2\",\"tgtLunId\":\"11\"}],\"fileSystems\":"
        + "[{\"devSn\":\"127.0.0.1\",\"resourceId\":\"fs1\",\"name\":\"fs1\"}],\"shares\":[{\"shareId\":\"s1\","
        + "\"devSn\":\"127.0.0.1\",\"fileSystemId\":\"fs1\",\"sharePath\":\"/export/nfs1\"}]}";

    @BeforeClass
    public static void discoverAndRegisterStorage() throws Exception {
        // Discovery must follow this restart so that the stored vCenter holds vm1 to vm3 from the
        // protection inventory instead of the default one.
        startVcenter("/protect-inventory.json");
        discover();
        exec("array add " + ARRAY);
    }

    /**
     * Returns the second space-separated word of the pg create output as the group id. The
     * template's type, appConsistent and continueAppConsistentFailure values are passed through as
     * given.
     */
    private static String createPg(String name, String vms, int type, boolean appConsistent, boolean ignore) {
        return exec("pg create {\"name\":\"" + name + "\",\"vms\":[" + vms + "],\"template\":{\"type\":" + type
            + ",\"appConsistent\":" + appConsistent + ",\"continueAppConsistentFailure\":" + ignore + "}}")
            .split(" ")[1];
    }

    /**
     * Reads the group back through the service, so its objects and replicas are the ones the jobs
     * stored.
     */
    private static ProtectGroup pg(String pgId) {
        return ServiceLocator.getInstance().getService(IProtectGroupService.class).getProtectGroupByID(pgId);
    }

    /** Job 1: the VM manager marks a VM on a datastore outside the group's invalid, fills storage, alarms removal. */
    @Test
    public void vmChecks() {
        String pgId = createPg("check", "\"vm1\",\"vm3\"", 2, false, false);
        String out = exec("vm-check " + pgId + " ds1");
        // vm3 is not on ds1, the datastore given to the check, so its id vm-33 is listed as
        // invalid, and no VM is listed as unsupported.
        assertTrue(out, out.contains("invalid [" + vcUuid() + ":vm-33]") && out.contains("unsupported []"));
        // vm1 resolves to LUN 1 on ARR1 with status 0, while vm3 resolves to fs1 on the NAS device
        // with status 1.
        assertTrue(out, out.matches("(?s).* vm1 vm \\S+ status 0 storage \\[ARR1/1 .*"));
        assertTrue(out, out.matches("(?s).* vm3 vm \\S+ status 1 storage \\[127.0.0.1/fs1 .*"));
        assertTrue(out, out.contains("\"storageDeviceName\" : \"array1\"") && out.contains("\"name\" : \"lun1\""));

        out = exec("pg remove-vm " + pgId + " vm3");
        // After vm3 is removed, the number 52625433 must appear in the output and vm3's line must
        // be gone from the group.
        assertTrue(out, out.contains("52625433") && !out.contains(" vm3 vm "));
    }

    /** Job 2: the provider builds the objects (storage, properties, .vmx of SAN HyperVault), lists VMs and templates. */
    @Test
    public void protectObjects() {
        String pgId = createPg("objects", "\"vm1\",\"vm2\"", 14, false, false);
        String out = exec("pg show " + pgId);
        // vm1's storage is shown as the LUN plus its wwn, and its properties carry the .vmx path
        // on ds1.
        assertTrue(out, out.matches("(?s).* vm1 vm \\S+ status 0 storage \\[ARR1/1 \\(6000000000000000000000000000a001\\)\\]"
            + ".*VMPATH=\\[ds1\\] vm1/vm1.vmx.*"));
        assertTrue(out, out.matches("(?s).* vm2 vm \\S+ status 0 storage \\[ARR1/1 .*"));
        assertTrue(out, out.contains("pg_topo=[{\"computResourceUuid\":\"" + vcUuid() + ":domain-c7\""));
        // The command must print exactly three lines for protect type 5 on this vCenter.
        assertEquals(3, exec("pg available " + vcUuid() + " {\"protectType\":\"5\"}").split("\n").length);
        assertTrue(exec("pg templates " + pgId).contains("objects_policy type 14"));

        String vaultId = createPg("vault", "\"vm1\",\"vm2\"", 30, false, false);
        // For the type 30 group, the update prints each VM's SCSI disk map: vm2 maps scsi0:1 to
        // the LUN wwn, and vm1's map is empty.
        out = exec("pg update " + vaultId);
        assertTrue(out, out.contains("vm2_scsi_number={\"scsi0:1.fileName\":\"6000000000000000000000000000a001\"}")
            && out.contains("vm1_scsi_number={}"));

        // vm9 is not in the inventory, so the create must fail with the asserted code.
        // host.execute keeps that ERROR output so it can be checked.
        out = host.execute("pg create {\"name\":\"bad\",\"vms\":[\"vm1\",\"vm9\"],\"template\":{\"type\":14}}");
        assertTrue(out, out.startsWith("ERROR 1073948206"));
    }

    /** Job 3: RD_<poUuid> is taken on each VM before the storage step and removed after; no tools, no run. */
    @Test
    public void vmSnapshotProtection() throws Exception {
        String pgId = createPg("snap", "\"vm1\",\"vm2\"", 14, true, false);
        String out = exec("protect " + pgId + " san");
        assertTrue(out, out.contains("CreateVsphereVMSnapshotSubAction [\"vm1\"]: SUCCESS\n")
            && out.contains("CreateVsphereVMSnapshotSubAction [\"vm2\"]: SUCCESS\n")
            && out.contains("VsphereCreateSanSnapshotAction: SUCCESS"));
        for (ProtectObject po : pg(pgId).getPolist()) {
            VsphereVirtualMachine vm = CommonDAOLocator.getMoDao().getMo(VsphereVirtualMachine.class, "uuid",
                po.getMoUuid());
            String name = "RD_" + po.getUuid();
            // Removal of the RD_ snapshot can finish after the command returns, so the loop polls
            // up to 50 times at 100 ms each, five seconds in all, before the final check.
            for (int i = 0; i < 50 && new VMSnapshotAction().findVMSnapshot(vm, name); i++) {
                Thread.sleep(100);
            }
            assertFalse(name, new VMSnapshotAction().findVMSnapshot(vm, name));
        }
        // The successful run must leave no active alarm 52625432.
        assertFalse(AlarmReporter.getActiveAlarms().toString().contains("52625432"));

        String noTools = createPg("notools", "\"vm3\"", 14, true, false);
        out = host.execute("protect " + noTools + " nas");
        // vm3 has no tools, so the prepare step fails and the NAS snapshot step is marked NOT_RUN.
        assertTrue(out, out.contains("PrepareVsphereVMSnapshotSubAction [\"vm3\"]: FAILED (1073948868")
            && out.contains("VsphereCreateNasSnapshotAction: NOT_RUN"));
    }

    /** Job 4: each storage step runs on the array stand-in between VM snapshot and removal. */
    @Test
    public void storageActions() {
        String pgId = createPg("storage", "\"vm1\",\"vm2\"", 14, true, false);
        // Each row holds the protect argument, the action expected to succeed, and the expected
        // source -> target text. HyperVault and replication target ARR2, and replication targets
        // the paired LUN 11.
        String[][] steps = {{"san", "VsphereCreateSanSnapshotAction", "ARR1/1 -> ARR1/"},
            {"hypercdp", "VsphereCreateHyperCDPAction", "ARR1/1 -> ARR1/"},
            {"hypervault", "VsphereHyperVaultManualBackUpAction", "ARR1/1 -> ARR2/"},
            {"replication", "VsphereAsyncReplicateAction", "ARR1/1 -> ARR2/11]"}};
        for (String[] step : steps) {
            String out = exec("protect " + pgId + " " + step[0]);
            assertTrue(out, out.contains(step[1] + ": SUCCESS (replica storage_") && out.contains(step[2]));
        }
        List<Snapshot> snapshots = StorageArray.getInstance().getSnapshot("ARR1", new Snapshot());
        // ARR1 must hold at least two snapshots, and one of them must carry the HyperCDP_storage_
        // prefix.
        assertTrue(snapshots.toString(), snapshots.size() >= 2 && snapshots.stream()
            .anyMatch(s -> s.getName().startsWith("HyperCDP_storage_")));
        // ARR2 must hold exactly one snapshot after the four steps, so any other step that
        // snapshots ARR2 breaks this count.
        assertEquals(1, StorageArray.getInstance().getSnapshot("ARR2", new Snapshot()).size());
        for (ProtectGroupReplica replica : pg(pgId).getReplicaList()) {
            for (ProtectObjectReplica poReplica : replica.getReplicas()) {
                // Every object replica's metadata must name the source LUN's wwn.
                assertTrue(poReplica.getPoMetadata(), poReplica.getPoMetadata().contains("\"lunWWN\":\"6000000000000000000000000000a001\""));
            }
        }

        // With the last flag set, the group carries on past vm3's failed VM snapshot: that step
        // reports FAILED_IGNORED, the NAS step still succeeds, and alarm 52625507 stays active.
        String nasPg = createPg("nas", "\"vm3\"", 14, true, true);
        String out = exec("protect " + nasPg + " nas");
        assertTrue(out, out.contains("CreateVsphereVMSnapshotAction: FAILED_IGNORED")
            && out.contains("VsphereCreateNasSnapshotAction: SUCCESS") && out.contains("127.0.0.1/fs1 -> 127.0.0.1/"));
        assertTrue(AlarmReporter.getActiveAlarms().toString().contains("52625507"));
    }

    /** Job 5: the licence observer ends a group create/change in the licence error; the use count is distinct. */
    @Test
    public void licence() {
        String pgId = createPg("licensed", "\"vm1\",\"vm2\"", 14, false, false);
        String out = host.execute("licence check create " + pgId);
        // Both checks end in the same error. The trailing numbers are 14 and then 2 for the two-VM
        // create, or 1 for the one-VM change.
        assertTrue(out, out.startsWith("ERROR 1073947680") && out.endsWith(" 14 2"));
        out = host.execute("licence check change " + pgId + " vm3");
        assertTrue(out, out.startsWith("ERROR 1073947680") && out.endsWith(" 14 1"));

        // Counts distinct VM uuids across every stored protect object, including groups made by
        // other tests, so the expected value follows whatever ran before.
        List<?> protectedVms = CommonDAOLocator.getBaseDao().find("select distinct moUuid from ProtectObject");
        assertEquals("VsphereVirtualMachine " + protectedVms.size(), exec("licence count"));
        // One protected uuid plus mounted-vm-1 given twice raises the count by exactly one, so
        // neither duplicates nor already protected VMs are counted again.
        assertEquals("VsphereVirtualMachine " + (protectedVms.size() + 1),
            exec("licence count " + protectedVms.get(0) + " mounted-vm-1 mounted-vm-1"));
    }

    private static String vcUuid() {
        return TestInventories.VC_UUID;
    }
}
