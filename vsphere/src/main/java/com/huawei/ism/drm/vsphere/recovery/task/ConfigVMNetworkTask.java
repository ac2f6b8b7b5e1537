/*
 * Creates one ConfigVMNetworkSubTask per VM in the context's "Target_VM" list, attaches them as
 * children and runs them with executeSubProcessor, logging the combined result. A null or empty VM
 * list logs an error and leaves the child set empty rather than failing at this point.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 配置虚拟机网络
 *
 */
public class ConfigVMNetworkTask extends BaseRecoveryProcessor
{

    private static final Log logger = LogFactory.getInstance(ConfigVMNetworkSubTask.class);

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        Set<RecoveryProcessor> configVMNetSubTasks = createConfigVMNetworkSubTasks(context);
        this.setChildProc(configVMNetSubTasks);
        // Unlike the IP task, the children are not passed to IRecoveryProcessService before they
        // run.
        boolean result = executeSubProcessor(context);
        logger.info("ConfigVMNetworkTask result=%s", result);
        return result;
    }

    /**
     * 创建配置虚拟机网络的子任务
     *
     * @param context RecoveryProcessorContext
     * @return Set<RecoveryProcessor>
     */
    private Set<RecoveryProcessor> createConfigVMNetworkSubTasks(RecoveryProcessorContext context) {
        logger.debug("createConfigVMNetworkSubTasks");
        List<VsphereVirtualMachine> vmList = context.getObjects("Target_VM", VsphereVirtualMachine.class);
        Set<RecoveryProcessor> childProcessors = new HashSet<RecoveryProcessor>();
        if (vmList == null || vmList.isEmpty()) {
            logger.error("ConfigVMNetworkTask vmList is empty.");
            return childProcessors;
        }

        for (VsphereVirtualMachine vm : vmList)
        {
            ConfigVMNetworkSubTask subTask = new ConfigVMNetworkSubTask(vm,this);
            childProcessors.add(subTask);
        }
        return childProcessors;
    }

}
