package com.huawei.ism.drm.vsphere;

import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.vcenterstub.VcenterStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.InputStream;

/**
 * Base of the job tests: starts the vCenter stand-in in-process on a free port with a test inventory
 * (default {@value #DEFAULT_INVENTORY}: one cluster, two hosts, two VMs, a VMFS and an NFS datastore)
 * and the host with the plug-in loaded. Each test class runs in its own JVM (surefire reuseForks=false).
 */
public abstract class HostTestBase {
    /** Default inventory (test resource). */
    protected static final String DEFAULT_INVENTORY = "/test-inventory.json";

    /** vCenter login of the test inventories. */
    protected static final String VC_USER = "administrator@vsphere.local";

    /** vCenter password of the test inventories. */
    protected static final String VC_PASSWORD = "Admin@123";

    /** Site the test vCenter is discovered into. */
    protected static final String SITE_ID = "site-1";

    /** The started host. */
    protected static Host host;

    /** The running vCenter stand-in. */
    protected static VcenterStandIn vcenter;

    /** Starts the vCenter stand-in with the default inventory and the host. */
    @BeforeClass
    public static void startHost() throws Exception {
        // The vCenter starts first so that vcenter is set before discover() runs. JUnit runs this
        // base @BeforeClass before any subclass @BeforeClass, so subclasses can rely on both being
        // up.
        startVcenter(DEFAULT_INVENTORY);
        host = new Host().start();
    }

    /** Stops the vCenter stand-in and the host. */
    @AfterClass
    public static void stopHost() {
        // JUnit runs @AfterClass even when @BeforeClass failed part way, so either field may still
        // be null here.
        if (vcenter != null) {
            vcenter.stop();
        }
        if (host != null) {
            host.stop();
        }
    }

    /** (Re)starts the vCenter stand-in with an inventory of the test resources, on a free port. */
    protected static void startVcenter(String inventoryResource) throws Exception {
        // A restart stops the previous instance first. Port 0 picks a free port, so getPort() can
        // differ after each restart.
        if (vcenter != null) {
            vcenter.stop();
        }
        try (InputStream in = HostTestBase.class.getResourceAsStream(inventoryResource)) {
            vcenter = VcenterStandIn.start(0, in);
        }
    }

    /** Runs a host command; fails the test on an ERROR line. */
    protected static String exec(String commandLine) {
        String out = host.execute(commandLine);
        // Any output starting with ERROR fails the test. Tests that expect an error call
        // host.execute directly.
        if (out.startsWith("ERROR")) {
            throw new AssertionError(commandLine + " -> " + out);
        }
        return out;
    }

    /** Adds the test site and discovers the running vCenter stand-in into it; returns the discover output. */
    protected static String discover() {
        // The site has to exist before the vCenter can be discovered into SITE_ID.
        exec("site add " + SITE_ID + " site1 0");
        return exec("discover 127.0.0.1 " + vcenter.getPort() + " " + VC_USER + " " + VC_PASSWORD + " " + SITE_ID);
    }
}
