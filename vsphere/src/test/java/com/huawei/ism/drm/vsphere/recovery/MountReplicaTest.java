package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Mount replica (MOUNT_REPLICA) then unmount replica (UMOUNT_REPLICA) of a SAN plan with two VMs: the replica's
 * snapshot is mounted on the recovery cluster, the VMs run there as name_replicaId, and are removed again.
 */
public class MountReplicaTest extends RecoveryTestBase {
    static String plan() throws Exception {
        // The plan is resolved from the classpath to a file path because recover takes a path.
        return new File(MountReplicaTest.class.getResource("/recovery2/mount-replica.json").toURI()).getPath();
    }

    /** Mount, then unmount: the stand-in's inventory shows the VMs and datastore come and go. */
    @Test
    public void mountsAndUnmountsReplica() throws Exception {
        String out = exec("recover " + plan() + " MOUNT_REPLICA");
        assertTrue(out, out.startsWith("MOUNT_REPLICA of plan rp-mr (recovery site site-1): SUCCESS"));
        // Mounted VMs are named <vm>_<replicaId>, here rep-1, and both run on host-40.
        assertEquals("POWERED_ON", vms().get("vm1_rep-1@host-40"));
        assertEquals("POWERED_ON", vms().get("vm2_rep-1@host-40"));
        // The datastore's name is not known before the mount. The first one starting with "snap-"
        // is taken, and both recovery hosts must see it.
        String snapDs = datastores().keySet().stream().filter(n -> n.startsWith("snap-")).findFirst().get();
        assertEquals("[host-40, host-41]", datastores().get(snapDs).toString());

        out = exec("recover " + plan() + " UMOUNT_REPLICA");
        // The unmount reports its recovery site as null.
        assertTrue(out, out.startsWith("UMOUNT_REPLICA of plan rp-mr (recovery site null): SUCCESS"));
        assertTrue(out, out.contains("VsUnmountLunSubProcessor SUCCESS"));
        assertTrue(out, out.contains("VsUnmountDsClSubProcessor SUCCESS"));
        assertTrue(out, out.contains("DeleteSnapshotMappingSubProcessor SUCCESS"));
        assertFalse(vms().toString(), vms().toString().contains("_rep-1"));
        // getOrDefault lets both outcomes pass: the datastore gone entirely, or still listed with
        // no hosts.
        assertTrue(datastores().toString(), datastores().getOrDefault(snapDs, new java.util.TreeSet<>()).isEmpty());
    }

    /** A recovery host entry without its host is refused by the provider's check. */
    @Test
    public void emptyRemoteHost() throws Exception {
        File bad = File.createTempFile("mr-bad", ".json");
        // The replace needs the exact text of the file, including the space after the colon. If
        // the file's formatting differs, nothing is replaced, the plan stays valid, and the
        // assertion fails. The plan id changes to rp-mr-bad so this run stays apart from rp-mr.
        Files.write(bad.toPath(), new String(Files.readAllBytes(new File(plan()).toPath()), StandardCharsets.UTF_8)
            .replace("rp-mr", "rp-mr-bad").replace("\"remoteHostId\": \"5a1f0c2e-0000-4000-8000-00000000c001:domain-c20\"",
                "\"remoteHostId\": \"\"").getBytes(StandardCharsets.UTF_8));
        assertTrue(host.execute("recover " + bad + " MOUNT_REPLICA").startsWith("ERROR 1073947393"));
    }
}
