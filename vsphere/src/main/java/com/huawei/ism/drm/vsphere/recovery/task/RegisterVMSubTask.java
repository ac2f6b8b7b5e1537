/*
 * Registers a virtual machine's configuration file on the target vCenter during recovery and
 * records the resulting managed object id and name on the task. operateVm reads the target vCenter
 * and the compute resource from the recovery context. If a VM is already registered at the same
 * path, it reuses that VM. Otherwise it may add a random and context-supplied suffix to the name,
 * then registers the VM either as a template on its host or as a VM on the compute resource.
 * setVmMoId(reference, name) turns the vCenter result into success or failure.
 * verifyAndTruncateVMName keeps names within a character limit that counts escape-prone
 * characters, and within a UTF-8 byte limit.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.cbb.util.VerifyUtil;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.adapter.action.util.GetMoPropsValueUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.vmware.vim25.ManagedObjectReference;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 注册VM子任务
 */
public class RegisterVMSubTask extends OperateVsphereVmSubTask {
    // 日志
    private static final Log logger = LogFactory.getInstance(UnregisterVMSubTask.class);
    // VM name limits
    private static final int MAX_VM_NAME_LENGTH = 80;
    /**
     * Upper bound on the UTF-8 byte length of a name, applied after the character limit in
     * verifyAndTruncateVMName.
     */
    private static final int MAX_VM_NAME_BYTE_LENGTH = 214;
    // 2 additional length for each special character ('%', '\', '/')
    private static final int SPECIAL_CHARACTER_ADDITIONAL_LENGTH = 2;
    /**
     * dcMoId
     */
    private String dcMoId;

    /**
     * vmMoId
     */
    private String vmMoId;

    /**
     * vmPath
     */
    private String vmPath;

    /**
     * vmName
     */
    private String vmName;

    /**
     * isTemplate
     */
    private Boolean isTemplate;

    /**
     * 默认构造方法
     */
    public RegisterVMSubTask() {
    }

    /**
     * 构造方法
     * 
     * @param vm VsphereVirtualMachine
     * @param parentProc RecoveryProcessor
     */
    public RegisterVMSubTask(VsphereVirtualMachine vm, RecoveryProcessor parentProc) {
        super(vm, parentProc);
        // These values are captured once, at construction; vmName may later be replaced by the
        // suffixed name, while vmPath is used unchanged for both the lookup and the registration.
        this.dcMoId = vm.getDcMoId();
        this.vmName = vm.getName();
        this.vmPath = vm.getVmPath();
        this.isTemplate = vm.getIsTemplate();
    }

    @Override
    protected boolean operateVm(RecoveryProcessorContext context) {
        VsphereVirtualMachine vm = getVm();
        // checkVm is called outside the try block, so a null VM ends operateVm with a thrown
        // exception rather than a returned failure.
        checkVm(vm);

        // 灾备目标端vCenter
        String vCenterUuid = (String) context.getAttribute("Target_vCenter");
        logger.debug("Register vm, parameter: vm[%s], vCenterUuid[%s]", vm.toString(), vCenterUuid);

        // 获取datacenter mor
        ManagedObjectReference dataCenterMOR = GetMoPropsValueUtils.getInstance().getMorByObjUuid(this.dcMoId,
            "Datacenter");
        // 计算资源uuid 群集或主机
        String computeResourceUuid = (String) context.getAttribute("computeResourceUuid");
        logger.info("Register vm, compute resource uuid[%s].", computeResourceUuid);
        // 获取计算资源mor
        ManagedObjectReference compResMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(computeResourceUuid,
            "ComputeResource");

        VMAction action = new VMAction();
        ManagedObjectReference virtualMachineMOR = null;
        try {
            // 如果vCenter上已注册了该路径的VM，直接返回vmMoId
            virtualMachineMOR = action.findVmByPath(vCenterUuid, dcMoId, vmPath);
            if (null != virtualMachineMOR) {
                logger.info("Vm[%s] already registered.", vmName);
                return setVmMoId(virtualMachineMOR, vmName);
            }

            logger.info("suffix: " + (String) context.getAttribute("NameSuffixKey"));

            // The rename is driven by the presence of the key; a key with an empty value still
            // reaches modifyVmName, which then keeps the original name.
            if (context.getAttributeKeys().contains("NameSuffixKey")) {
                vmName = modifyVmName(vmName,
                    (String) context.getAttribute("NameSuffixKey"));
                updateProcessNameParams(vmName);
            }
            // The flag is read from the VM rather than from the isTemplate field; a null Boolean
            // fails on unboxing and ends in the generic failure below.
            boolean isTemplateVirtualMachine = vm.getIsTemplate();

            logger.info("Register vm, isTemplate[%s].", isTemplateVirtualMachine);
            if (isTemplateVirtualMachine) {
                // The host id is the second colon-separated part of the host uuid, so
                // "vc1:host-12" gives "host-12"; a value without a colon throws and becomes the
                // generic failure.
                String hostMoId = vm.getHostUuid().split(":")[1];
                // vm是模板，则注册为模板
                virtualMachineMOR = action.registerTemplate(vCenterUuid, dataCenterMOR, hostMoId, vmPath, vmName);
            } else {
                // Non-template VMs are registered against the cluster or host resolved from the
                // context's compute resource uuid, not against the VM's own host.
                virtualMachineMOR = action.registerVm(vCenterUuid, dataCenterMOR, compResMor, vmPath, vmName);
            }
            return setVmMoId(virtualMachineMOR, vmName);
        } catch (LegoCheckedException e) {
            logger.error(String.format("Register vm[%s] failed:", vmName), e);
            // A LegoCheckedException keeps its own error details, while any other exception is
            // reported with a generic registration error key.
            return failure(e);
        } catch (Exception e) {
            logger.error(String.format("Register vm[%s] failed:", vmName), e);
            return failure("lego.err.1073948887", null);
        }
    }

    /**
     * The process detail is updated before throwing, so the cause is shown even though the
     * exception leaves operateVm.
     */
    private void checkVm(VsphereVirtualMachine vm) {
        if (null == vm) {
            logger.error("Register vm failed, vm is null.");
            updateProcessDetail("lego.err.1073947393", null);
            throw new LegoCheckedException(1073947393L);
        }

    }

    /**
     * 修改vm名称
     *
     * @param originalVmName 原始名称
     * @param suffix 后缀
     * @return 返回修改后的vm名称
     */
    public String modifyVmName(String originalVmName, String suffix) {
        // With no suffix, no random digits are added either, and the name is returned as given.
        if (VerifyUtil.isEmpty(suffix)) {
            logger.info("suffix is null, use original vm name.");
            return originalVmName;
        }
        // For example, "web" with suffix "dr" becomes something like "web_4821_dr"; because
        // truncation cuts from the end, a long original name can lose part or all of the suffix.
        String newVmName = originalVmName + "_" + RandomStringUtils.randomNumeric(4) + "_" + suffix;

        // verify the new VM name and truncate if necessary
        newVmName = verifyAndTruncateVMName(newVmName);

        logger.info("Modify vm name [%s, len: %s] to [%s, len: %s].", originalVmName, originalVmName.length(), newVmName,
            newVmName.length());
        return newVmName;
    }

    /**
     * A null reference means vCenter returned no VM, and this is reported with the generic
     * registration error key; on success, both the object id value and the final name are stored
     * on this task.
     */
    private boolean setVmMoId(ManagedObjectReference virtualMachineMOR, String registeredVmName) {
        if (null == virtualMachineMOR) {
            logger.error("Register vm[%s] failed.", registeredVmName);
            return failure("lego.err.1073948887", null);
        }
        setVmMoId(virtualMachineMOR.getValue());
        setVmName(registeredVmName);
        return success();
    }

    public String getDcMoId() {
        return dcMoId;
    }

    public void setDcMoId(String dcMoId) {
        this.dcMoId = dcMoId;
    }

    public String getVmMoId() {
        return vmMoId;
    }

    public void setVmMoId(String vmMoId) {
        this.vmMoId = vmMoId;
    }

    public String getVmPath() {
        return vmPath;
    }

    public void setVmPath(String vmPath) {
        this.vmPath = vmPath;
    }

    public String getVmName() {
        return vmName;
    }

    public void setVmName(String vmName) {
        this.vmName = vmName;
    }

    public Boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(Boolean template) {
        isTemplate = template;
    }

    /**
     * Verify the VM name does not exceed the maximum allowed length; truncate if necessary.
     *
     * @param newVmName original new VM name
     * @return verified/truncated new VM name
     */
    public String verifyAndTruncateVMName(String newVmName) {
        String truncatedName = newVmName;

        // Step 1: Truncate the VM name to 80 characters taking into account
        // the additional length of any special characters ('%', '\', '/')
        int specialCharacterNums = 0;
        for (char ch : truncatedName.toCharArray()) {
            if (ch == '%' || ch == '\\' || ch == '/') {
                specialCharacterNums++;
            }
        }
        // Special characters are counted over the whole name before cutting; for example, a
        // 90-character name with two '%' gets a limit of 80 - 2*2 = 76 and is cut to 76
        // characters.
        int restrictedNameLength = MAX_VM_NAME_LENGTH - SPECIAL_CHARACTER_ADDITIONAL_LENGTH * specialCharacterNums;
        if (truncatedName.length() > restrictedNameLength) {
            truncatedName = truncatedName.substring(0, restrictedNameLength);
        }

        // Step 2: Check the byte length of the VM name and truncate
        // if necessary since UTF-8 encoding can have between one and
        // four bytes per character.
        while (truncatedName.getBytes(StandardCharsets.UTF_8).length > MAX_VM_NAME_BYTE_LENGTH) {
            // Removes one trailing character at a time until the name fits; for example, 76
            // three-byte characters are 228 bytes, and five removals leave 71 characters, which is
            // 213 bytes.
            truncatedName = truncatedName.substring(0, truncatedName.length() - 1);
        }

        return truncatedName;
    }
}
