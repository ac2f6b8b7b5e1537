/*
 * Stands in for IP configuration when a VM's guest OS type is unknown. configVmIpAddr ignores the
 * context and NIC map, makes no configuration call, and returns the inherited success result for
 * the message key "unkown_guest_os_connot_config_ip".
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VCenterNicIpInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;

import java.util.Map;

public class ConfigUnknowGuestOsIpAddressSubTask extends ConfigVMIpAddressSubTask {

    public ConfigUnknowGuestOsIpAddressSubTask() {
        super();
    }

    public ConfigUnknowGuestOsIpAddressSubTask(final VsphereVirtualMachine virtualMachine,
            final RecoveryProcessor parentProc) {
        super(virtualMachine, parentProc);
    }

    @Override
    public boolean configVmIpAddr(RecoveryProcessorContext context, Map<String, VCenterNicIpInfo> configMap) {
        return success("unkown_guest_os_connot_config_ip");
    }
}
