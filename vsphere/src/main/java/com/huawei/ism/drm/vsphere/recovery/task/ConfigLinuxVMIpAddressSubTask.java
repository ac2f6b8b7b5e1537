/*
 * Reconfigures the guest IP addresses of a Linux virtual machine during recovery. configVmIpAddr
 * first powers the target VM off through the inherited shutdownVm. It then hands the per-NIC
 * settings map, the target vCenter id from the context, and the VM's managed-object id and host
 * name to VMAction.configLinuxVMIp. The method returns true only when that action returns true; a
 * failed shutdown, a false result or any exception ends in false.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.sdk.model.VCenterNicIpInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.util.Map;

public class ConfigLinuxVMIpAddressSubTask extends ConfigVMIpAddressSubTask {

    private static final Log logger = LogFactory.getInstance(ConfigLinuxVMIpAddressSubTask.class);

    public ConfigLinuxVMIpAddressSubTask() {
        super();
    }

    public ConfigLinuxVMIpAddressSubTask(final VsphereVirtualMachine virtualMachine,
            final RecoveryProcessor parentProc) {
        super(virtualMachine, parentProc);
    }

    @Override
    public boolean configVmIpAddr(final RecoveryProcessorContext context,
            final Map<String, VCenterNicIpInfo> configMap) {
        // The vCenter id is read from the shared context key "Target_vCenter"; if nothing is
        // stored there, null is passed on to the action.
        String vcenterUuid = (String) context.getAttribute("Target_vCenter");
        String vmMoId = getVirtualMachine().getVmMoId();
        String vmName = getVirtualMachine().getName();
        String hostName = getVirtualMachine().getHostName();
        // 关闭目标虚拟机
        if (!shutdownVm(context)) {
            logger.error("shutdownVm failed " + vmName, 90160758786989L);
            return false;
        }
        // ret starts false, so when configLinuxVMIp throws a LegoCheckedException, the exception
        // is recorded as process detail and the method still falls through to return false.
        boolean ret = false;
        try {
            VMAction action = new VMAction();
            ret = action.configLinuxVMIp(vcenterUuid, vmMoId, configMap, hostName);
            if (!ret) {
                updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsStartVmSubProcessor.configiperror");
            }
        }
        catch (LegoCheckedException e) {
            updateProcessDetail(e);
        }
        catch (Exception e) {
            // Any other exception is logged with its message and reported with the generic
            // IP-configuration error key before returning false at once.
            logger.error("configVmIp failed--->");
            logger.error(ExceptionUtil.getErrorMessage(e));
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsStartVmSubProcessor.configiperror");
            return false;
        }
        return ret;
    }
}
