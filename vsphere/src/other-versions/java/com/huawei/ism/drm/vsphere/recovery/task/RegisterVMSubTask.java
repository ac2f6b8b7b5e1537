/*
 * Registers one VM from its datastore path into the target vCenter as a recovery sub task. The
 * constructor copies the data center moId, name, path and template flag from the VM. operateVm
 * reads "Target_vCenter" and "computeResourceUuid" from the context, which the preparer steps
 * fill. A VM already registered at the same path is reused. Otherwise the name may get a random
 * number and the "NameSuffixKey" suffix, and the VM is registered as a template on a host or as a
 * VM on the compute resource. Apart from a null VM, which throws, failures are reported through
 * failure() rather than thrown.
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
import com.vmware.vim25.ManagedObjectReference;

import org.apache.commons.lang3.RandomStringUtils;

public class RegisterVMSubTask extends OperateVsphereVmSubTask {

    private static final Log logger = LogFactory.getInstance(UnregisterVMSubTask.class);
    
    /**
     * 虚拟机名称最大长度
     */
    private static final int MAX_VM_NAME_LENGTH = 80;

    /**
     * 数据中心ID
     */
    private String dcMoId;

    /**
     * 虚拟机MoId
     */
    private String vmMoId;

    /**
     * 虚拟机原名称
     */
    private String vmName;

    /**
     * datastore中虚拟机路径
     */
    private String vmPath;
    
    /**
     * 是否为模板
     */
    private Boolean isTemplate;

    public RegisterVMSubTask() {
    }

    /**
     * Copies the VM's fields here, so later changes to the VM object do not change the path or
     * data center used for registration.
     */
    public RegisterVMSubTask(VsphereVirtualMachine virtualMachine, RecoveryProcessor parentProc) {
        super(virtualMachine, parentProc);
        this.dcMoId = virtualMachine.getDcMoId();
        this.vmName = virtualMachine.getName();
        this.vmPath = virtualMachine.getVmPath();
        this.isTemplate = virtualMachine.getIsTemplate();
    }

    @Override
    protected boolean operateVm(RecoveryProcessorContext recContext) {
        VsphereVirtualMachine virtualMachine = this.getVm();
        if (null == virtualMachine) {
            logger.error("Register vm failed, vm is null.");
            updateProcessDetail("lego.err.1073947393", null);
            throw new LegoCheckedException(1073947393L);
        }
        String vCenterUuid = (String)recContext.getAttribute("Target_vCenter");

        logger.debug("Register vm, parameter: vm[%s], vCenterUuid[%s]", virtualMachine.toString(), vCenterUuid);

        // 获得datacenter MOR
        ManagedObjectReference dataCenterMOR = GetMoPropsValueUtils.getInstance().getMorByObjUuid(this.dcMoId, "Datacenter");

        // 获得computer 资源
        String computeResourceUuid = (String)recContext.getAttribute("computeResourceUuid");
        logger.info("Register vm, compute resource uuid[%s].", computeResourceUuid);
        ManagedObjectReference compResMor = GetMoPropsValueUtils.getInstance().getMorByObjUuid(computeResourceUuid, "ComputeResource");

        ManagedObjectReference virtualMachineMOR;
        VMAction vmAction = new VMAction();
        try {
            // 判断虚拟机是否已存在
            virtualMachineMOR = vmAction.findVmByPath(vCenterUuid, this.dcMoId, this.vmPath);

            // Reusing a VM found at the same datastore path skips renaming, so running the task
            // again does not register a second copy.
            if (null != virtualMachineMOR) {
                logger.info("Vm[%s] already registered.", this.vmName);
                return this.setVmMoId(virtualMachineMOR, this.vmName);
            }
            // The rename runs whenever the key exists, even if its value is null; modifyVmName
            // then keeps the original name.
            String nameSuffix = (String) recContext.getAttribute("NameSuffixKey");
            logger.info("suffix: " + nameSuffix);
            if (recContext.getAttributeKeys().contains("NameSuffixKey")) {
                // 修改注册虚拟机的名称
                this.vmName = this.modifyVmName(this.vmName, nameSuffix);
                this.updateProcessNameParams(new String[] {this.vmName});
            }

            // If the template flag is null, unboxing it throws here, and the generic catch below
            // turns that into a register failure.
            boolean isTemplateVirtualMachine = virtualMachine.getIsTemplate();
            logger.info("Register vm, isTemplate[%s].", isTemplateVirtualMachine);

            if (isTemplateVirtualMachine) {
                // Template registration needs a host moId, taken as the second colon-separated
                // field of the host uuid. For example, "x:host-1" gives "host-1". A uuid without a
                // colon throws and ends in the generic failure.
                String hostUuid = virtualMachine.getHostUuid();
                // 模板注册需要用hostID
                String hostMoId = hostUuid.split(":")[1];
                virtualMachineMOR = vmAction.registerTemplate(vCenterUuid, dataCenterMOR, hostMoId, this.vmPath, this.vmName);
            } else {
                virtualMachineMOR = vmAction.registerVm(vCenterUuid, dataCenterMOR, compResMor, this.vmPath, this.vmName);
            }

            return this.setVmMoId(virtualMachineMOR, this.vmName);
        } catch (LegoCheckedException le) {
            // A LegoCheckedException keeps its own error for the failure report. Any other
            // exception is reported with the generic register error code.
            logger.error(String.format("Register vm[%s] failed:", this.vmName), le);
            return this.failure(le);
        } catch (Exception e) {
            logger.error(String.format("Register vm[%s] failed:", this.vmName), e);
            return this.failure("lego.err.1073948887", null);
        }
    }
    
    /**
     * Builds name_NNNN_suffix with four random digits, then cuts it to 80 characters, so a long
     * original name can lose part of the suffix. For example, a 70-character name with the suffix
     * "dr" gives 70+1+4+1+2 = 78 characters and is kept whole.
     */
    private String modifyVmName(String vmName, String nameSuffix) {
        if (VerifyUtil.isEmpty(nameSuffix)) {
            logger.info("suffix is null, use original vm name.");
            return vmName;
        }
        String newVmName = vmName + "_" + RandomStringUtils.randomNumeric(4) + "_" + nameSuffix;
        // 支持80个字符
        if (newVmName.length() > MAX_VM_NAME_LENGTH) {
            newVmName = newVmName.substring(0, MAX_VM_NAME_LENGTH);
        }
        logger.info("Modify vm name [%s, len: %s] to [%s, len: %s].", vmName, vmName.length(), newVmName,
            newVmName.length());
        return newVmName;
    }

    /**
     * A null MOR counts as a failure. Otherwise the MOR value is stored as the moId along with the
     * final name, which is why the possibly renamed name is passed in.
     */
    private boolean setVmMoId(ManagedObjectReference virtualMachineMOR, String vmName) {
        if (null == virtualMachineMOR) {
            logger.error("Register vm[%s] failed.", vmName);
            return this.failure("lego.err.1073948887", null);
        }

        this.setVmMoId(virtualMachineMOR.getValue());
        this.setVmName(vmName);
        return this.success();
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
    
    /**
     * Holds the flag copied at construction; operateVm reads the template flag from the VM itself,
     * not from this field.
     */
    public Boolean getIsTemplate() {
    	return this.isTemplate;
    }
    
    public void setIsTemplate(Boolean isTemplate) {
    	this.isTemplate = isTemplate;
    }
}
