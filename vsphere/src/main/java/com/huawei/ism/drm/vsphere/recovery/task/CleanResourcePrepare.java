/*
 * Rebuilds, for a clean-up task, the list of VMs that were registered and datastores that were
 * configured in an earlier run of the plan, and stores them in the context. Both prepare methods
 * look up the plan's processors of the type given by getRefProcType. They keep only the sub-tasks
 * whose status is SUCCESS. The results are placed in "Target_VM" and "Target_Datastore". When the
 * plan holds no such processors, each method runs a native SQL join of its sub-processor table
 * with ti_recoveryprocessor, filtered by plan id and process type. It then rebuilds sub-task
 * objects from the rows so that the same success filter applies.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.util.CommUtil;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.util.Assert;

/**
 * 清理资源任务 准备目标资源
 *
 */
public class CleanResourcePrepare extends RecoveryAlternateTargetPreparer {

    private static final Log logger = LogFactory.getInstance(CleanResourcePrepare.class);
    
    /**
     * Selects the VM columns together with the status of the owning processor; the index constants
     * below refer to positions in this select list.
     */
    private static final String REGISTERED_VM_SQL = "select a.VMNAME, a.DCMOID, a.VMXFILEPATH, a.VMMOID"
            + ", a.TEMPLATEFLAG, b.PROCSTATUS from ti_vs_initvmsubprocessor a , ti_recoveryprocessor b where a"
            + ".PROCID=b.PROCID and b.PLANID =:planId and b.PROCTYPE =:procType";
    
    /**
     * Returns new datastore uuid, new datastore name and processor status, in that order, for each
     * row.
     */
    private static final String CONFIG_DATASTORE_SQL = "select a.NEWDATASTOREUUID, a.NEWDATASTORENAME, b.PROCSTATUS from "
            + "ti_vs_configdatastoresubprocessor a , ti_recoveryprocessor b where a.PROCID=b.PROCID and b"
            + ".PLANID =:planId and b.procType =:procType";
    
    /**
     * Column positions in REGISTERED_VM_SQL rows, which arrive as Object[].
     */
    private static final int VMNAME = 0;
    
    private static final int DCMOID = 1;
    
    private static final int VMXPATH = 2;
    
    private static final int VMMOID = 3;
    
    private static final int PROCSTATUS = 5;
    
    /**
     * Column positions in CONFIG_DATASTORE_SQL rows.
     */
    private static final int NEWDATASTOREUUID = 0;
    
    private static final int NEWDATASTORENAME = 1;
    
    private static final int DATASTORE_PROCSTATUS = 2;
    
    public CleanResourcePrepare(BaseRecoveryProcessor baseRecoveryProcessor) {
        super(baseRecoveryProcessor);
    }
    
    @Override
    public void prepareTargetVirtualMachine(RecoveryProcessorContext recoveryContext) {
        Assert.notNull(recoveryContext, "Recovery context cannot be null.");
        RecoveryPlan recoveryPlan = recoveryContext.getRecoveryPlan();
        RecoveryPlan plan = recoveryContext.getRecoveryPlan();
        Assert.notNull(plan, "Connot find recovery plan from recovery context.");
        // getRefProcType must parse as an int; a non-numeric value throws NumberFormatException
        // before any lookup happens.
        List<RecoveryProcessor> registerVmProcesses = BaseRecoveryProcessor
                .getRecoveryPlanRecoveryProcessors(
                        recoveryPlan,
                        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(Integer
                                .parseInt(getRefProcType())), RegisterVMSubTask.class);
        // 兼容上一版本，如果没有取到，则需要到表中进行查询
        if (null == registerVmProcesses || registerVmProcesses.isEmpty()) {
            // The SQL fallback returns an empty list, never null, so the loop below is safe to
            // run.
            registerVmProcesses = loadOldRegisteredVMProcessor(recoveryPlan.getPlanId());
        }
        List<VsphereVirtualMachine> virtualMachineList = new ArrayList<VsphereVirtualMachine>();
        // Processors of any other class are skipped without a log line.
        for (RecoveryProcessor processor : registerVmProcesses) {
            if (processor instanceof RegisterVMSubTask) {
                // Only registrations that succeeded are kept; the log states that failed ones need
                // no unregistering.
                if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != processor.getProcStatus()) {
                    logger.debug("Register vm[%s] sub task failed, do not need to unregister.",
                            ((RegisterVMSubTask) processor).getVmName());
                    continue;
                }
                RegisterVMSubTask task = (RegisterVMSubTask) processor;
                VsphereVirtualMachine virtualMachine = new VsphereVirtualMachine();
                virtualMachine.setVmMoId(task.getVmMoId());
                // The uuid field receives the VM's managed-object id, because the sub-task stores
                // no separate uuid.
                virtualMachine.setUuid(task.getVmMoId());
                virtualMachine.setDcMoId(task.getDcMoId());
                virtualMachine.setVmPath(task.getVmPath());
                virtualMachine.setName(task.getVmName());
                virtualMachineList.add(virtualMachine);
            }
        }
        // The list is set even when it is empty, so later steps find the attribute rather than a
        // missing key.
        recoveryContext.setAttribute("Target_VM", virtualMachineList);
    }
    
    /**
     * 设置目标的数据存储
     *
     * @param recoveryContext 恢复预留的上下文
     */
    @Override
    protected void prepareTargetDatastore(RecoveryProcessorContext recoveryContext) {
        Assert.notNull(recoveryContext, "Recovery context cannot be null.");
        RecoveryPlan plan = recoveryContext.getRecoveryPlan();
        Assert.notNull(plan, "Connot find recovery plan from recovery context.");
        // Same processor lookup as for VMs, here for ConfigDatastoreTask.
        List<RecoveryProcessor> configDatastoreProcesses = BaseRecoveryProcessor
                .getRecoveryPlanRecoveryProcessors(
                        plan,
                        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(Integer
                                .parseInt(getRefProcType())), ConfigDatastoreTask.class);
        // 兼容上一版本逻辑，如果没有取到，则需要到表中进行查询
        if (null == configDatastoreProcesses || configDatastoreProcesses.isEmpty()) {
            logger.info("Config datastroe task is not exists,"
                    + "try to load old processor before upgrade...");
            // Rows read from the database stand in for the child processors of the task.
            Set<RecoveryProcessor> processors = loadOldConfigDatastoreProcessor(plan.getPlanId());
            prepareTargetDatastore(recoveryContext, processors);
        } else {
            // Only the first ConfigDatastoreTask is used; its child processors hold one result per
            // datastore.
            RecoveryProcessor configDatastoreTask = configDatastoreProcesses.get(0);
            Set<RecoveryProcessor> subTasks = configDatastoreTask.getChildProc();
            prepareTargetDatastore(recoveryContext, subTasks);
        }
    }
    
    /**
     * Shared by both lookup paths. A null or empty set stores an empty list under
     * "Target_Datastore" and returns early.
     */
    private void prepareTargetDatastore(RecoveryProcessorContext recoveryContext,Set<RecoveryProcessor> subTasks){
        if (null == subTasks || subTasks.isEmpty()) {
            logger.warn("Config datastore sub task is null.");
            recoveryContext.setAttribute("Target_Datastore", Collections.emptyList());
            return;
        }
        List<VsphereDataStore> vsphereDataStoreList = new ArrayList<VsphereDataStore>();
        for (RecoveryProcessor processor : subTasks) {
            // Children that are not ConfigDatastoreSubTask, or did not succeed, are left out.
            if (!(processor instanceof ConfigDatastoreSubTask)) {
                continue;
            }
            if (processor.getProcStatus() != DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue()) {
                continue;
            }
            ConfigDatastoreSubTask task = (ConfigDatastoreSubTask) processor;
            VsphereDataStore dataStore = new VsphereDataStore();
            // Only the target name and uuid are copied; MoId and source fields are not carried
            // over.
            dataStore.setName(task.getTargetDatastoreName());
            dataStore.setUuid(task.getTargetDatastoreUuid());
            vsphereDataStoreList.add(dataStore);
        }
        recoveryContext.setAttribute("Target_Datastore", vsphereDataStoreList);
    }

    /**
     * Binds planId and the numeric process type to the two named parameters in order. Rows that
     * are not Object[] are skipped. Returns an empty list when the query finds nothing.
     */
    private List<RecoveryProcessor> loadOldRegisteredVMProcessor(String planId) {
        Integer procType = Integer.valueOf(getRefProcType());
        List<RecoveryProcessor> results = new ArrayList<>();
        List<?> objects = CommonDAOLocator.getBaseDao().executeNativeSql(REGISTERED_VM_SQL, planId, procType);
        if (null == objects || objects.isEmpty()) {
            logger.error("Cannot get old Registered VM proccessor before upgrade from database");
            return results;
        }
        for (Object object : objects) {
            if (!(object instanceof Object[])) {
                continue;
            }
            Object[] values = (Object[]) object;
            RegisterVMSubTask task = new RegisterVMSubTask();
            task.setVmName(CommUtil.convertToString(values[VMNAME]));
            task.setDcMoId(CommUtil.convertToString(values[DCMOID]));
            task.setVmPath(CommUtil.convertToString(values[VMXPATH]));
            task.setVmMoId(CommUtil.convertToString(values[VMMOID]));
            // The status read from ti_recoveryprocessor lets the caller's SUCCESS check treat
            // these rows exactly like live processors.
            task.setProcStatus(CommUtil.convertToInteger(values[PROCSTATUS]));
            results.add(task);
        }
        return results;
    }
    
    /**
     * Same row-to-object rebuild as loadOldRegisteredVMProcessor, but for datastores, collected
     * into a HashSet.
     */
    private Set<RecoveryProcessor> loadOldConfigDatastoreProcessor(String planId) {
        Integer procType = Integer.valueOf(getRefProcType());
        Set<RecoveryProcessor> results = new HashSet<RecoveryProcessor>();
        List<?> objects = CommonDAOLocator.getBaseDao().executeNativeSql(CONFIG_DATASTORE_SQL, planId, procType);
        if (null == objects || objects.isEmpty()) {
            logger.error("Cannot get config datastore proccessor before upgrade from database");
            return results;
        }
        for (Object object : objects) {
            if (!(object instanceof Object[])) {
                continue;
            }
            Object[] values = (Object[]) object;
            // MountDatastoreSubTask is used only as a concrete holder for the UUID and name;
            // the proc status is loaded from the processor table.
            ConfigDatastoreSubTask dataStore = new MountDatastoreSubTask();
            dataStore.setTargetDatastoreUuid(CommUtil.convertToString(values[NEWDATASTOREUUID]));
            dataStore.setTargetDatastoreName(CommUtil.convertToString(values[NEWDATASTORENAME]));
            // Status comes from column 2, the processor's PROCSTATUS, which prepareTargetDatastore
            // checks for SUCCESS.
            dataStore.setProcStatus(CommUtil.convertToInteger(values[DATASTORE_PROCSTATUS]));
            results.add(dataStore);
        }
        return results;
    }
}
