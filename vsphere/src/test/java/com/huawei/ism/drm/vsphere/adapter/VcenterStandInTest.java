/*
 * Exercises the plug-in's own vSphere client code against a VcenterStandIn that the test starts
 * itself, without the host. The test connects, collects VM properties over a container view, runs
 * a power-on task and then reads the power state back.
 */
package com.huawei.ism.drm.vsphere.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.ism.drm.vcenterstub.VcenterStandIn;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.adapter.action.util.VsphereTaskResultMonitor;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.discovery.util.PropertyCollectorUtil;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.TraversalSpec;
import com.huawei.vmware.vim25.VirtualMachinePowerState;

import org.junit.Test;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The plug-in's connection connects to the vCenter stand-in, reads a VM through PropertyCollectorUtil and
 * powers it on.
 */
public class VcenterStandInTest {
    @Test
    public void connectReadAndPowerOn() throws Exception {
        // Port 0 lets the server pick a free port, which getPort reads back. The inventory path is
        // relative, so the test must run with the module directory as its working directory.
        VcenterStandIn vc = VcenterStandIn.start(0, Paths.get("../stubs/vcenter/inventory.json"));
        try {
            VmwareConnection conn = new VmwareConnection("127.0.0.1", vc.getPort(), "administrator@vsphere.local",
                "Admin@123", "vc1");
            conn.connnect();
            ManagedObjectReference view = PropertyCollectorUtil.createContainerView(conn,
                Collections.singletonList("VirtualMachine"));
            // The traversal follows the ContainerView's view property, which lets the property
            // collector reach the VMs listed in the view, starting from the view object itself.
            TraversalSpec ts = PropertyCollectorUtil.createTraversalSpec("traverseEntities", "ContainerView", "view");
            ObjectSpec os = PropertyCollectorUtil.creatObjectSpec(view, true, Collections.singletonList(ts));
            PropertySpec ps = PropertyCollectorUtil.createPropertySpec("VirtualMachine",
                Arrays.asList("name", "summary.runtime.powerState"));
            List<ObjectContent> vms = PropertyCollectorUtil.retrievePropertiesEx(conn,
                PropertyCollectorUtil.createPropertyFilterSpecList(Collections.singletonList(os),
                    Collections.singletonList(ps)));
            // These asserts rely on the collector returning two VMs, with vm1 first and powered
            // off when the test starts.
            assertEquals(2, vms.size());
            assertEquals("vm1", PropertyCollectorUtil.getPropertyByPath(vms.get(0), "name", String.class));
            assertEquals(VirtualMachinePowerState.POWERED_OFF, PropertyCollectorUtil.getPropertyByPath(vms.get(0),
                "summary.runtime.powerState", VirtualMachinePowerState.class));

            ManagedObjectReference vm = vms.get(0).getObj();
            ManagedObjectReference task = conn.getVimPort().powerOnVMTask(vm, null);
            // A null result from the monitor once the task is done is taken as success. The power
            // state read next confirms that the task took effect.
            assertNull(new VsphereTaskResultMonitor(conn, task).monitorTaskResultAfterDone());
            assertEquals(VirtualMachinePowerState.POWERED_ON, GetMoPropsValueUtils.getInstance()
                .entityProps(conn, vm, new String[] {"runtime.powerState"}).get("runtime.powerState"));
            conn.disconnect();
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            vc.stop();
        }
    }
}
