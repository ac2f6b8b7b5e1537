/*
 * Builds and runs the power-on stage of a recovery plan for the VMs stored under "Target_VM" in
 * the context. It drops template VMs, VMs whose protected object is invalid or unsupported, and
 * VMs configured not to start. The rest are grouped by their "startOrder" recovery setting, with
 * 10 as the default. One PowerOnVMGroupPriSubTask is created per priority and the tasks are linked
 * previous/next in ascending order. The children are saved through IRecoveryProcessService, run by
 * a serial executor, and the stage result is computed from them.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.model.RecoverySetting;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessSerialExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.sdk.util.ProtectObjectStatusEnum;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 开启虚拟机主流程
 * {Target_VM}:VsphereVirtualMachine: 必填, 开启VMWARE虚拟机
 */
public class PowerOnVMTask extends BaseRecoveryProcessor {
    private static final Log logger = LogFactory.getInstance(PowerOnVMTask.class);

    /**
     * Used when a VM has no "startOrder" setting or its value is not an integer.
     */
    private static final int DEFAULT_START_PRI = 10;

    @Override
    protected boolean execute(RecoveryProcessorContext context) {
        //获取恢复上下文中需要开启的目标虚拟机列表
        List<VsphereVirtualMachine> virtualMachineList = context.getObjects(
                "Target_VM", VsphereVirtualMachine.class);

        //目标虚拟机为空直接返回失败
        if (null == virtualMachineList || virtualMachineList.isEmpty()) {
            logger.error("Cannot find powerOn target virtual machine recovery context");
            // An empty target list fails the stage, while a non-empty list whose VMs are all
            // filtered out succeeds with the no-VM-to-start message.
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }

        //创建子进程
        createSubProcessors(context);

        Set<RecoveryProcessor> subProcSet = getChildProc();
        if (null == subProcSet || subProcSet.isEmpty()) {
            return success("com.huawei.ism.drm.vsphere.recovery.task.PowerOnVMTask.noStratVM", null);
        } else {
            // build sub processor
            IProcessor recoveryTemplate =
                    RecoveryProcessSerialExecutor.createRecoveryProcessExecutorSort(getChildProc());
            if (null == recoveryTemplate) {
                logger.error("createRecoveryProcessExecutorSort failed.");
                // A null executor is treated as an error and thrown, so no child runs and no
                // result is computed.
                throw new LegoCheckedException(1073947394L);
            }
            recoveryTemplate.process(context);

            // The stage result comes from the child statuses left by the executor, not from the
            // process call itself.
            return calcProcessResultBySubProc();
        }
    }

    private void createSubProcessors(RecoveryProcessorContext context) {
        // 获取需要开启的虚拟机列表,并按照优先级进行分组
        Map<Integer, List<VsphereVirtualMachine>> posWithPriority = getPosByPriority(context);
        // A HashSet keeps no order, so the order between priority groups is carried only by the
        // previous/next links set below.
        Set<RecoveryProcessor> subProcSet = new HashSet<>();

        // When every VM is filtered out, the empty child set is stored and the processor is not
        // saved through the service.
        if (VerifyUtil.isEmpty(posWithPriority)) {
            logger.info("All vms should not be started");
            setChildProc(subProcSet);
            return;
        }

        // 将map中的数据按照优先级排序，Map<Integer, List<VsphereVirtualMachine>> posWithPriority的key是优先级,
        //从小到大排序
        List<Integer> priorityLevelList = new ArrayList<>(posWithPriority.keySet());
        // Sorts priorities ascending, e.g. {10, 1, 5} becomes 1, 5, 10, so group 1 is linked first
        // and group 10 last.
        Collections.sort(priorityLevelList, new Comparator<Integer>() {
            public int compare(Integer arg0, Integer arg1) {
                return arg0.compareTo(arg1);
            }
        });

        RecoveryProcessor preProc = null;

        for (Integer startPriority : priorityLevelList) {
            // 获取该优先级组的虚拟机对象列表
            List<VsphereVirtualMachine> currentPriorityVmList = posWithPriority.get(startPriority);

            // Lists built by getPosByPriority hold at least one VM each, so this only guards
            // against other map contents.
            if (currentPriorityVmList == null || currentPriorityVmList.isEmpty()) {
                logger.info("StartPriority " + startPriority + " not have vm start");
                continue;
            }

            PowerOnVMGroupPriSubTask subTask = new PowerOnVMGroupPriSubTask(currentPriorityVmList, this);
            subTask.setPriorityNum(startPriority);

            // 设置前后进程
            subTask.setPreviousProcessor(preProc);
            subTask.setNextProcessor(null);

            // Each new group becomes the next processor of the one before it, which keeps the
            // chain in priority order.
            if (null != preProc) {
                preProc.setNextProcessor(subTask);
            }

            preProc = subTask;
            subProcSet.add(subTask);
        }

        // Children are set before updateRecoveryProcessor is called, so the saved processor
        // includes the new chain.
        setChildProc(subProcSet);

        ((IRecoveryProcessService) ServiceLocator.getInstance().getService(IRecoveryProcessService.class))
                .updateRecoveryProcessor(this);
    }

    /**
     * 按照优先级将虚拟机对象进行分组；
     *
     * @param context 当前恢复上下文
     * @return 按照优先级进行分组后的虚拟机信息，key为启动优先级，value为该启动优先级需要启动的虚拟机列表
     */
    private Map<Integer, List<VsphereVirtualMachine>> getPosByPriority(RecoveryProcessorContext context) {
        // 获取所有目标虚拟机
        List<VsphereVirtualMachine> allVmList = context.getObjects(
                "Target_VM", VsphereVirtualMachine.class);

        Set<RecoverySetting> recoverySettings = context.getRecoveryPlan().getRecoverySettings();
        Map<Integer, List<VsphereVirtualMachine>> posWithPriority = new HashMap<Integer, List<VsphereVirtualMachine>>();
        for (VsphereVirtualMachine vm : allVmList) {

            // A VM whose protected object is not found is only logged and is still considered for
            // start below.
            ProtectObject po = this.getProtectObjectByPoId(vm.getUuid(), context);
            // 对于模板虚拟机,不需要开启该虚拟机;
            if (null != po) {
                boolean isTemplateVm = isTemplateVm(po);
                // Template VMs and protected objects in INVALID or UNSUPPORTED status are skipped
                // and never get a start priority.
                if (isTemplateVm || ProtectObjectStatusEnum.INVALID.getValue() == po.getPoStatus()
                        || ProtectObjectStatusEnum.UNSUPPORTED.getValue() == po.getPoStatus()) {
                    logger.info(
                            "vm[" + vm.getName() + "] isTemplateVm or ProtectObjectStatus is INVALID, UNSUPPORTED "
                                    + "should not start");
                    continue;
                }
            } else {
                logger.error("vm poid=" + vm.getUuid() + " not find ProtectObject.");
            }

            //判断该虚拟机是否需要启动，如果配置了不启动，则跳过
            if (!VsphereRecoveryUtils.getInstance().isPoNeedStart(vm.getUuid(), context.getRecoveryPlan())) {
                logger.info("The vm has been configured not start:vmName=" + vm.getName());
                continue;
            }

            // 获取该虚拟机开启的优先级
            Integer priValue = getStartPrimary(recoverySettings, vm.getUuid());

            // 将该虚拟机的开启信息放入到按照优先级分组的列表中
            if (posWithPriority.containsKey(priValue)) {
                posWithPriority.get(priValue).add(vm);
            } else {
                List<VsphereVirtualMachine> processList = new ArrayList<>();
                processList.add(vm);
                posWithPriority.put(priValue, processList);
            }
        }

        return posWithPriority;
    }

    /**
     * 获取虚拟机保护对象；
     *
     * @param poId    保护对象id
     * @param context 恢复上下文
     * @return 与虚拟机id相对用的保护对象
     */
    private ProtectObject getProtectObjectByPoId(String poId, RecoveryProcessorContext context) {
        // Searches the recovery protected objects first and then the protection group's list. The
        // first id match wins, and null is returned if neither holds the id.
        ProtectObject po = null;
        //先从恢复场景保护对象中查找
        Set<ProtectObject> poList = context.getRecoveryProtectObjects();
        for (ProtectObject item : poList) {
            if (poId.equals(item.getUuid())) {
                return item;
            }
        }

        //找不到则从保护组里面取
        poList = context.getProtectGroup().getPolist();
        for (ProtectObject item : poList) {
            if (poId.equals(item.getUuid())) {
                return item;
            }
        }

        return po;

    }

    /**
     * 判断保护对象是否为模板虚拟机
     *
     * @param po 保护对象
     * @return true or false
     */
    private boolean isTemplateVm(ProtectObject po) {
        // The ISTEMPLATE property must be a String. Boolean.parseBoolean treats only "true", in
        // any case, as true; a missing property counts as false.
        if (null != po && null != po.getProps().get("ISTEMPLATE")) {
            return Boolean.parseBoolean((String) po.getProps().get("ISTEMPLATE"));
        }

        return Boolean.FALSE;
    }

    /**
     * 获取虚拟机开启的优先级
     *
     * @param recoverySettings 配置信息
     * @param poId             保护对象
     * @return 虚拟机的优先级，如果无设置，则返回默认10
     */
    private int getStartPrimary(Set<RecoverySetting> recoverySettings, String poId) {
        // Uses the first setting whose owner id equals poId and whose name is "startOrder", then
        // stops looking. For example, "3" gives 3, while "abc" is logged and leaves the default of
        // 10.
        int priValue = DEFAULT_START_PRI;
        for (RecoverySetting setting : recoverySettings) {
            if (!setting.getOwnerId().equals(poId) || !setting.getName().equals("startOrder")) {
                continue;
            }

            try {
                priValue = Integer.parseInt(setting.getValue());
            } catch (NumberFormatException e) {
                logger.error("parseInt error : " + setting.getValue() + ExceptionUtil.getErrorMessage(e),
                        -1L);
            }

            break;
        }

        return priValue;
    }
}
