/*
 * Configures guest IP addresses on a recovered Windows virtual machine by overriding the parent's
 * configVmIpAddr. It polls until VMware Tools report running in the guest, fetches the guest
 * credentials stored for the VM in the recovery plan, applies the NIC configuration map through
 * the guest action, then shuts the VM down. Timeout, lookup errors and configuration failures are
 * written as progress detail messages. A VM with no stored credentials counts as configured, so it
 * is still shut down.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.VMGuestAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VCenterNicIpInfo;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.WccEncryptor;
import com.huawei.vmware.vim25.VirtualMachineToolsRunningStatus;

import java.util.Map;

public class ConfigWindowsVMIpAddressSubTask extends ConfigVMIpAddressSubTask {
    private static final Log logger = LogFactory.getInstance(ConfigWindowsVMIpAddressSubTask.class);

    /**
     * 启动超时
     */
    private static final String START_TIMEOUT = "com.huawei.ism.drm.vsphere.recovery.process.VsStartVmSubProcessor.starttimeout";

    /**
     * 启动VM失败
     */
    private static final String START_VM_FAILED =
            "com.huawei.ism.drm.vsphere.recovery.task.PowerOnVMSubTask.powerOnVm.failed";

    /**
     * 无参构造
     */
    public ConfigWindowsVMIpAddressSubTask() {

    }

    /**
     * 虚拟机处理类
     *
     * @param virtualMachine vm
     * @param parentProc     父节点
     */
    public ConfigWindowsVMIpAddressSubTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc) {
        super(virtualMachine, parentProc);
    }

    /**
     * Returns true only when IP configuration (or its skip for missing credentials) and the
     * shutdown after it both succeed. A false result from any later step, or a
     * LegoCheckedException, adds the generic config-IP error detail before returning. If the guest
     * never starts, it returns false early with FAILED status and without that generic detail.
     */
    @Override
    public boolean configVmIpAddr(RecoveryProcessorContext context, Map<String, VCenterNicIpInfo> configMap) {
        // 成功标记
        boolean result;

        // 获取vm的moid和vcenterUuid
        VMGuestAction action = new VMGuestAction();
        // The target vCenter id comes from the shared context attribute that the other vSphere
        // tasks here also read.
        String vcenterUuid = (String) context.getAttribute("Target_vCenter");
        String vmMoId = getVirtualMachine().getVmMoId();
        String vmName = getVirtualMachine().getName();

        try {
            // The VM uuid is the key passed to the credential lookup below.
            String poId = getVirtualMachine().getUuid();
            // 等待vm开机获取授权信息
            boolean ret = waitForVmStarted(vcenterUuid);
            // Guest operations need VMware Tools running, so nothing is configured until the wait
            // succeeds; the wait has already written its own detail message.
            if (!ret) {
                logger.error("start VM failed " + vmName, 90160758786989L);
                setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
                return false;
            }

            JSONObject vmAuthJson =
                    VsphereRecoveryUtils.getInstance().getWindowsVmAuthJson(poId, context.getRecoveryPlan());

            // Without both a username and a password there is no way to log in to the guest, so
            // the VM is treated as configured and the flow still goes on to shutdown.
            if (vmAuthJson.isEmpty() || !vmAuthJson.containsKey("username")
                    || !vmAuthJson.containsKey("password")) {
                logger.info("vm auth info is empty,no need to config ip: " + vmName, 90160758786988L);
                result = true;
            } else {
                String username = vmAuthJson.getString("username");
                String password = vmAuthJson.getString("password");

                // The stored password is decrypted only at the point of use and handed straight to
                // the guest call together with the per-NIC settings map.
                result =
                        action.configWindowsVMIp(vcenterUuid, vmMoId, username, WccEncryptor.decrypt(password),
                                configMap);
            }

            // 配置ip结果
            if (true == result) {
                // 关闭vm
                result = shutdownVm(context);
                // After configuration succeeds, the result becomes the shutdown outcome, so a
                // failed shutdown also reports the whole step as failed.
                logger.debug("config vm[%s] ip success, shutdownVm result=%s", vmName, result);
            }

        } catch (LegoCheckedException e) {
            // A LegoCheckedException from any step in the block is recorded as detail and turned
            // into a false result instead of being rethrown.
            updateProcessDetail(e);
            result = false;
        }

        if (!result) {
            updateProcessDetail("com.huawei.ism.drm.vsphere.recovery.process.VsStartVmSubProcessor.configiperror",
                    vmName);
        }
        logger.info("config vm[%s] ip result=%s", vmName, result);
        return result;
    }

    /**
     * 等待vm开机，更新进度 上层调用无需捕获异常
     *
     * @param vcenterUuid vcenterUuid
     * @return 返回结果
     */
    private boolean waitForVmStarted(String vcenterUuid) {
        boolean ret = false;
        String vmName = getVirtualMachine().getName();
        String vmMoId = getVirtualMachine().getVmMoId();
        try {
            // 等待vm启动完成，最多5分钟，每6秒检查一次
            VMAction action = new VMAction();
            // Polls up to 50 times with a 6000 ms sleep after each miss, so the wait lasts at most
            // about 50 × 6 s = 300 s plus the time of the calls; it stops at the first
            // GUEST_TOOLS_RUNNING state.
            for (int i = 0; i < 50; i++) {
                VirtualMachineToolsRunningStatus state = action.getGuestVMToolState(vcenterUuid, vmMoId);
                if (VirtualMachineToolsRunningStatus.GUEST_TOOLS_RUNNING == state) {
                    logger.debug("start VM " + vmName + " sucessfully", 90160758786988L);
                    ret = true;
                    break;
                }

                Thread.sleep(6000);
            }

            // Reaching here with false means every poll missed, so a timeout detail is written;
            // the catch branches below write their own details instead.
            if (!ret) {
                updateProcessDetail(START_TIMEOUT);
            }

            return ret;
        } catch (LegoCheckedException e) {
            logger.error("start vm start failed " + vmName, e, 90160758786989L);
            updateProcessDetail(e);
            ret = false;
        } catch (Exception e) {
            logger.error("start vm start failed " + vmName);
            logger.error(ExceptionUtil.getErrorMessage(e));
            updateProcessDetail(START_VM_FAILED, vmName);
            ret = false;
        }
        // Reached only from the catch branches, so the value here is always false.
        return ret;
    }
}
