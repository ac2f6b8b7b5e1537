package com.huawei.ism.drm.vsphere.recovery;

import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vcenterstub.VcenterStandIn;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.vmware.vim25.DatastoreHostMount;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertySpec;

import org.junit.BeforeClass;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Base of the recovery flow tests: the vCenter stand-in runs the recovery inventory (production Cluster1 with
 * vm1/vm2 on ds1, recovery Cluster2 with the replica and drill snapshot LUNs pending and the non-critical vm3),
 * discovered into site-1; helpers read the stand-in's inventory through a vim25 session of the plug-in.
 */
public abstract class RecoveryTestBase extends HostTestBase {
    /** Runs the recovery inventory and discovers it. */
    @BeforeClass
    public static void discoverRecoveryInventory() throws Exception {
        // This runs before any subclass @BeforeClass. Subclasses can therefore rely on this
        // vCenter already being discovered.
        startVcenter("/recovery/recovery-inventory.json");
        discover();
    }

    /** The VMs as "name@host" to power state. */
    protected static TreeMap<String, String> vms() {
        return vms(vcenter);
    }

    /** The VMs of a vCenter stand-in as "name@host" to power state. */
    protected static TreeMap<String, String> vms(VcenterStandIn vc) {
        // Keys sort as strings, so toString() is stable for the tests' regexes, for example
        // "{vm1@host-40=..., vm2@host-41=...}".
        TreeMap<String, String> vms = new TreeMap<>();
        for (ObjectContent oc : read(vc, "VirtualMachine", "name", "runtime.host", "runtime.powerState")) {
            // Every VM must report runtime.host. A null reference throws on getValue() below.
            ManagedObjectReference hostRef = PropertyCollectorUtil.getPropertyByPath(oc, "runtime.host",
                ManagedObjectReference.class);
            // A VM that moves to another host appears under a new key. Two VMs with the same name
            // on the same host keep only the last power state read.
            vms.put(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class) + "@" + hostRef.getValue(),
                String.valueOf(PropertyCollectorUtil.getPropertyByPath(oc, "runtime.powerState", Object.class)));
        }
        return vms;
    }

    /** The datastores as name to the hosts that have them mounted. */
    protected static TreeMap<String, TreeSet<String>> datastores() {
        return datastores(vcenter);
    }

    /** The datastores of a vCenter stand-in as name to the hosts that have them mounted. */
    protected static TreeMap<String, TreeSet<String>> datastores(VcenterStandIn vc) {
        TreeMap<String, TreeSet<String>> result = new TreeMap<>();
        for (ObjectContent oc : read(vc, "Datastore", "name", "host")) {
            TreeSet<String> hosts = new TreeSet<>();
            for (DatastoreHostMount m : PropertyCollectorUtil.getPropertyCollectionByPath(oc, "host",
                DatastoreHostMount.class)) {
                // A null isMounted counts as not mounted. A datastore that is attached but mounted
                // nowhere maps to an empty set and still appears in the map.
                if (Boolean.TRUE.equals(m.getMountInfo().isMounted())) {
                    hosts.add(m.getKey().getValue());
                }
            }
            // Datastores sharing a name overwrite each other, and the last one read wins.
            result.put(PropertyCollectorUtil.getPropertyByPath(oc, "name", String.class), hosts);
        }
        return result;
    }

    /**
     * Opens a new session for every read, so each helper call sees the current inventory. The
     * finally block disconnects even when the retrieval throws.
     */
    private static List<ObjectContent> read(VcenterStandIn vc, String type, String... props) {
        VmwareConnection conn = new VmwareConnection("127.0.0.1", vc.getPort(), VC_USER, VC_PASSWORD, "check");
        conn.connnect();
        try {
            // A container view over the single type, traversed through its "view" property. This
            // returns objects of that type wherever they sit in the inventory.
            ManagedObjectReference view = PropertyCollectorUtil.createContainerView(conn,
                Collections.singletonList(type));
            ObjectSpec os = PropertyCollectorUtil.creatObjectSpec(view, true, Collections.singletonList(
                PropertyCollectorUtil.createTraversalSpec("traverseEntities", "ContainerView", "view")));
            PropertySpec ps = PropertyCollectorUtil.createPropertySpec(type, Arrays.asList(props));
            // The result list is built before finally disconnects, so it does not depend on the
            // session staying open.
            return PropertyCollectorUtil.retrievePropertiesEx(conn, PropertyCollectorUtil.createPropertyFilterSpecList(
                Collections.singletonList(os), Collections.singletonList(ps)));
        } finally {
            conn.disconnect();
        }
    }
}
