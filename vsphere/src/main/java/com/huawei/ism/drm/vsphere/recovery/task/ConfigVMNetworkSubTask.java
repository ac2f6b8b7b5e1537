/*
 * Applies the recovery network mapping to a VM's network adapters as one recovery sub-task.
 * execute skips a VM already marked SUCCESS. Otherwise configVmNetworks checks the VM and its
 * ethernet card list, builds the network map with VsphereRecoveryUtils.buildRecoveryNetworkInfo,
 * and calls VMAction.configVMNetWorks with the last flag false. ConfigVMIpAddressSubTask later
 * calls the same method with true to switch the adapters to auto connect.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsNetWork;
import com.huawei.ism.drm.vsphere.sdk.model.VsVirtualEthernetCard;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.Collection;
import java.util.Map;

/**
 * 配置虚拟机网络
 *
 */
public class ConfigVMNetworkSubTask extends BaseRecoveryProcessor
{
    private static final Log logger = LogFactory.getInstance(ConfigVMNetworkSubTask.class);

    private static final String BASE_STR = "com.huawei.ism.drm.vsphere.recovery.process.VsCfgVmSubProcessor.";

    /**
     * Set only through the two-argument constructor. With the no-argument constructor it stays
     * null, and configVmNetworks fails.
     */
    private VsphereVirtualMachine virtualMachine = null;

    private static final String HAVE_CFGED = BASE_STR + "haveconfiged";

    private static final String CONFIGNETWORK_FAILED = BASE_STR + "configVmNetwork.failed";

    public ConfigVMNetworkSubTask()
    {
    }

    /**
     * 构造函数，设置vm操作的对象以及父处理器
     *
     * @param virtualMachine VsphereVirtualMachine
     * @param parentProc RecoveryProcessor
     */
    public ConfigVMNetworkSubTask(VsphereVirtualMachine virtualMachine,RecoveryProcessor parentProc)
    {
        this.virtualMachine = virtualMachine;
        this.setParentProc(parentProc);
    }

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // An already successful processor is reported as HAVE_CFGED without touching the VM, so a
        // repeated run does not reapply the mapping.
        if ((DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == getProcStatus()))
        {
            updateProcessDetail(HAVE_CFGED);
            logger.debug("vm network has config yet。", 90160758786988L);
            return true;
        }

        boolean result = configVmNetworks(context);

        return updateExecuteResult(result);
    }

    /**
     * 配置虚拟机网络
     *
     * @param context RecoveryProcessorContext
     */
    private boolean configVmNetworks(RecoveryProcessorContext context)
    {
        boolean ret = false;
        // Checked before updateProcessNameParams, so a missing VM fails without any name or detail
        // being set.
        if (null == virtualMachine) {
            logger.error("Virtual machine is null. ");
            return false;
        }
        updateProcessNameParams(new String[] { virtualMachine.getName() });
        String vmName = virtualMachine.getName();

        String vmMoId = this.virtualMachine.getVmMoId();
        Collection<VsVirtualEthernetCard> vmNetCardsInfo = virtualMachine.getVirtualEthernetCardList();
        logger.debug("Virtual machine[%s] ethernet card info is %s",vmName, vmNetCardsInfo);

        // An empty card list counts as a failure rather than as nothing to do, and it is reported
        // with CONFIGNETWORK_FAILED.
        if (VerifyUtil.isEmpty(vmNetCardsInfo)) {
            updateProcessDetail(CONFIGNETWORK_FAILED);
            return ret;
        }
        Map<String, VsNetWork> vmNetworkMap = VsphereRecoveryUtils.buildRecoveryNetworkInfo(virtualMachine, context);
        VMAction action = new VMAction();
        String vcenterUuid = (String)context.getAttribute("Target_vCenter");
        boolean cfgNetRet = action.configVMNetWorks(vcenterUuid, vmMoId, vmNetworkMap, false);
        if (cfgNetRet)
        {
            logger.info("Config VM " + vmName + " network sucessfully:");
            ret = true;
        }
        else
        {
            logger.error("config vm nic failed " + vmName, 90160758786989L);
            ret = false;
            updateProcessDetail(CONFIGNETWORK_FAILED);
        }

        return ret;
    }

}
