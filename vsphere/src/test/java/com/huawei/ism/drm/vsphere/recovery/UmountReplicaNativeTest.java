package com.huawei.ism.drm.vsphere.recovery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.TreeSet;

/**
 * Unmount replica of a native backup: UMOUNT_REPLICA with the native flow definition
 * (VsUnmountDsAndLunWithNativeProcessor in place of VsUnmountDsAndLunProcessor).
 */
public class UmountReplicaNativeTest extends RecoveryTestBase {
    /** The mounted replica's VMs are unregistered and its datastore unmounted through the native step. */
    @Test
    public void unmountsNativeReplica() throws Exception {
        // Mounts the replica first so that UMOUNT_REPLICA has VMs and a datastore to remove.
        exec("recover " + MountReplicaTest.plan() + " MOUNT_REPLICA");
        String flow = new File(getClass().getResource("/recovery-flows/native/UMOUNT_REPLICA.json").toURI()).getPath();
        // The extra argument is the flow definition that replaces the default one for this run.
        String out = exec("recover " + MountReplicaTest.plan() + " UMOUNT_REPLICA " + flow);
        assertTrue(out, out.startsWith("UMOUNT_REPLICA of plan rp-mr (recovery site null): SUCCESS"));
        // The sub-step has to be the very next line, indented by three spaces under the native
        // step.
        assertTrue(out, out.contains("VsUnmountDsAndLunWithNativeProcessor SUCCESS\n   - VsUnmountDsClSubProcessor SUCCESS"));
        assertFalse(vms().toString(), vms().toString().contains("_rep-1"));
        for (String ds : datastores().keySet()) {
            // Each remaining "snap-" copy must have no mounted host. A copy removed entirely is
            // not in the key set and passes as well.
            if (ds.startsWith("snap-")) {
                assertTrue(datastores().toString(), datastores().getOrDefault(ds, new TreeSet<>()).isEmpty());
            }
        }
    }
}
