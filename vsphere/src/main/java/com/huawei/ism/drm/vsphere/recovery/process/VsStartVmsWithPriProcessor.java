/*
 * Starts, for one priority level of a vSphere recovery plan, the VMs whose protected-object ids
 * are in this processor's set, by building one start child per matching resource-configuration
 * subprocessor and saving it with this processor. On each run it creates those children or
 * refreshes them from the plan, switches automatic network connection off through the VM-init
 * subprocessors, then sorts the children into power-on batches whose size ceiling depends on
 * whether the target compute resource is a cluster. Each batch goes to vCenter in one multi-VM
 * power-on call, and the per-VM outcome (a task id or an error code) is written onto the children
 * before that batch's children run concurrently. VMs that will not be powered on form a separate
 * group whose children also run. The overall result is derived from the children.
 */
package com.huawei.ism.drm.vsphere.recovery.process;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.task.RecoveryProcessConcurrentExecutor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.ism.drm.vsphere.adapter.action.VMAction;
import com.huawei.ism.drm.vsphere.recovery.utils.VsphereRecoveryUtils;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereComputeResource;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.JSONArray;
import com.huawei.lego.core.sdk.util.JSONObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.vmware.vim25.ClusterAttemptedVmInfo;
import com.huawei.vmware.vim25.ClusterNotAttemptedVmInfo;
import com.huawei.vmware.vim25.ClusterPowerOnVmResult;
import com.huawei.vmware.vim25.ClusterRecommendation;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.VirtualMachinePowerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按优先级批量开机处理类
 */
public class VsStartVmsWithPriProcessor extends BaseRecoveryProcessor
{
    
    private static final long serialVersionUID = -7335232136240603209L;
    
    private static Log logger = LogFactory.getInstance(VsStartVmsWithPriProcessor.class);
    
    /**
     * vCenter used by the batch power-on call, the power-state and tools queries, and each start
     * child.
     */
    private String vcenterUuid;
    
    /**
     * Fills the process name parameter at the start of execute.
     */
    private int priorityNum;
    
    /**
     * Colon-separated poId list; getPoIdsStr returns it only while poIdSet is null or empty.
     */
    private String poIdsStr;
    
    /**
     * Protected-object ids of the VMs this priority level starts; createSubProcessors keeps only
     * resource subprocessors whose poId is in this set.
     */
    private Set<String> poIdSet;
    
    /**
     * 执行数据保护组内带优先级虚拟机批量开机
     * 
     */
    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        // 以优先级填充本子流程名称参数
        updateProcessNameParams(new String[] {priorityNum + ""});
        
        // 首次执行本子流程时，生成该子流程的所有子子流程
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            // An empty child set marks the first run, so children are built from poIdSet; on later
            // runs the same children are kept and only refreshed, so each keeps its own status
            // across retries.
            createSubProcessors();
        }
        else
        {
            // 非首次执行，根据恢复计划中的最新数据更新子子流程
            updateSubProcessors();
        }
        
        // Still empty after creation means no resource-configuration subprocessor matched any id
        // in poIdSet, so the step fails before any VM is touched.
        if (VerifyUtil.isEmpty(getChildProc()))
        {
            logger.error("subprocessors is empty.", 90160758786989L);
            setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue());
            return false;
        }
        
        // 设置虚拟机网络不自动连接
        optNetAutoConn(false);
        // 虚拟机批量开机
        powerOnMultiVms();
        
        // The result comes from the children's statuses, set by the batch calls and the concurrent
        // runs in powerOnMultiVms.
        return calcProcessResultBySubProc();
    }
    
    /**
     * 创建子子流程
     */
    private void createSubProcessors()
    {
        // Wraps each of the plan's resource-configuration subprocessors whose poId is in poIdSet;
        // poIdSet must be filled beforehand through setPoIdSet or setPoIdsStr, and an id with no
        // matching subprocessor yields no child.
        logger.trace("enter createSubProcessors");
        // 恢复计划中获取最新已创建的子流程信息
        List<RecoveryProcessor> processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(),
            DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsCfgResForVmSubProcessor.class);
        
        // 装配子子流程的开机处理类信息
        Set<RecoveryProcessor> subProcSet = new HashSet<RecoveryProcessor>();
        for (RecoveryProcessor proc : processors)
        {
            // The cast relies on getRecoveryProcessors having been asked for
            // VsCfgResForVmSubProcessor instances.
            VsCfgResForVmSubProcessor resSubProc = (VsCfgResForVmSubProcessor)proc;
            
            // 判断当前虚拟机是不是本优先级需要执行的虚拟机
            if (poIdSet.contains(resSubProc.getPoId()))
            {
                VsStartVmSubProcessor startSubProcessor = new VsStartVmSubProcessor();
                initProc(startSubProcessor);
                startSubProcessor.setVcenterUuid(vcenterUuid);
                startSubProcessor.setVmName(resSubProc.getVmName());
                // The resource step's status becomes preResult; getInfoFromChildProc powers on a
                // VM only when preResult is SUCCESS.
                startSubProcessor.setPreResult(resSubProc.getProcStatus());
                // The moId may be empty here; getInfoFromChildProc then keys the child by its
                // poId.
                startSubProcessor.setVmMoId(resSubProc.getVmMoId());
                startSubProcessor.setVmxPath(resSubProc.getVmxPath());
                startSubProcessor.setPoId(resSubProc.getPoId());
                
                subProcSet.add(startSubProcessor);
            }
        }
        setChildProc(subProcSet);
        
        IRecoveryProcessService service = (IRecoveryProcessService)ServiceLocator.getInstance().getService(
            IRecoveryProcessService.class);
        // Saving the children with this processor lets the next execute find them and take the
        // update path.
        service.updateRecoveryProcessor(this);
    }
    
    /**
     * 更新子子流程
     */
    private void updateSubProcessors()
    {
        // Matches each child to the plan's latest resource subprocessor by vmxPath, copying the
        // newer status and moId; the first match wins, and a child with no match keeps its old
        // values.
        logger.trace("enter updateSubProcessors");
        // 恢复计划中获取最新已创建的子流程信息
        List<RecoveryProcessor> processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(),
            DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsCfgResForVmSubProcessor.class);
        
        Set<RecoveryProcessor> childProcSet = getChildProc();
        
        // 根据恢复计划中最新的子流程信息，更新现有的子子流程信息
        for (RecoveryProcessor childProc : childProcSet)
        {
            VsStartVmSubProcessor startSubProc = (VsStartVmSubProcessor)childProc;
            String childProcVmxPath = startSubProc.getVmxPath();
            
            for (RecoveryProcessor tempProc : processors)
            {
                VsCfgResForVmSubProcessor resSubProc = (VsCfgResForVmSubProcessor)tempProc;
                String vmxPath = resSubProc.getVmxPath();
                
                // 如果对应上虚拟机的vmxPath，则更新状态和虚拟机的moId
                if (vmxPath.equals(childProcVmxPath))
                {
                    // A resource step rerun to SUCCESS makes the VM eligible for power-on on this
                    // run.
                    startSubProc.setPreResult(resSubProc.getProcStatus());
                    // The moId is refreshed because the power-state query, the tools check and the
                    // batch call all address the VM by it.
                    startSubProc.setVmMoId(resSubProc.getVmMoId());
                    break;
                }
            }
        }
        
        IRecoveryProcessService service = (IRecoveryProcessService)ServiceLocator.getInstance().getService(
            IRecoveryProcessService.class);
        service.updateRecoveryProcessor(this);
    }
    
    /**
     * 设置虚拟机是否自动连接网络
     * 
     * @param isAuto
     * @return
     */
    private boolean optNetAutoConn(boolean isAuto)
    {
        // Delegates to VsphereRecoveryUtils with the plan's VM-init subprocessors, the context,
        // plan type and vCenter.
        List<RecoveryProcessor> processors = getRecoveryProcessors(getContextRef().getRecoveryPlan(),
            DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(getProcType()), VsInitVmSubProcessor.class);
        
        return VsphereRecoveryUtils.optNetAutoConn(processors, getContextRef(), getProcType(), vcenterUuid, isAuto);
    }
    
    /**
     * 批量开机
     */
    private void powerOnMultiVms()
    {
        // vmIdProcMap maps each child's moId, or poId when the moId is empty, to the child; vmMap
        // maps a batch number to its VMs, with Integer.MAX_VALUE holding the VMs that will not be
        // started.
        Map<String, VsStartVmSubProcessor> vmIdProcMap = new HashMap<String, VsStartVmSubProcessor>();
        Map<Integer, List<ManagedObjectReference>> vmMap = new HashMap<Integer, List<ManagedObjectReference>>();
        
        /**
         * 等待PowerOn的虚拟机信息在vmMap【batchNo，key】中
         * 不会PowerOn的虚拟机信息在vmMap【MAX_VALUE，key】中
         * 
         */
        getInfoFromChildProc(vmMap, vmIdProcMap);
        
        VMAction action = new VMAction();
        
        Map<String, String> settings = getContextRef().getRecoveryPlan().getGlobalSettings();
        // The datacenter moId comes from the plan's global setting VSDATACENTERID and is passed to
        // every batch call.
        String dcMoId = settings.get("VSDATACENTERID");
        
        // HashMap gives no ordering guarantee over the batch keys, and the MAX_VALUE group is
        // visited like any batch.
        for (Map.Entry<Integer, List<ManagedObjectReference>> entry : vmMap.entrySet())
        {
            // procGroup:等待更新Proc的执行结果 与 批量开机的虚拟机对应
            List<VsStartVmSubProcessor> procGroup =
                getProcGroup(entry.getValue(), vmIdProcMap);
            
            // The MAX_VALUE list always exists but is empty when every VM is eligible, and it is
            // skipped here.
            if (VerifyUtil.isEmpty(procGroup))
            {
                logger.info("procGroup is empty");
                continue;
            }
            
            // Only numbered batches are sent to vCenter; the MAX_VALUE group skips the call but
            // its children still run below.
            if (entry.getKey() != Integer.MAX_VALUE)
            {
                try
                {
                    logger.info("will power on vms:moIds=" + entry.getValue());
                    ClusterPowerOnVmResult result = action.powerOnMultiVm(vcenterUuid, dcMoId, entry.getValue());
                    // The whole vmIdProcMap is passed, so results are matched by id against every
                    // child, not just this batch's.
                    updateProcAfterPowerOn(result, vmIdProcMap);
                }
                catch (Exception e)
                {
                    logger.error("powerOnMultiVms failed:" + ExceptionUtil.getErrorMessage(e),
                        90160758786989L);
                    // A failed call puts the same error code on every child of the batch.
                    updateProcAfterFailed(procGroup);
                }
            }
            
            // 并发执行本组的开机子子流程
            IProcessor recoveryTemplate =
                RecoveryProcessConcurrentExecutor.createExecutor(procGroup, false);

            // Runs the group's children concurrently in the shared context; children of the
            // MAX_VALUE group or of a failed batch run too, carrying whatever task id or error
            // code was set above.
            recoveryTemplate.process(getContextRef());
        }
    }
    
    /**
     * 获取批量开机虚拟机分组信息
     * 
     * @param morList
     * @param procMap
     * @return
     */
    private List<VsStartVmSubProcessor> getProcGroup(List<ManagedObjectReference> morList,
        Map<String, VsStartVmSubProcessor> procMap)
    {
        // Turns each VM reference back into its child through the id used as key in
        // getInfoFromChildProc, keeping the batch order; an id absent from the map would add null.
        logger.trace("enter getProcGroup");
        List<VsStartVmSubProcessor> procGroup = new ArrayList<VsStartVmSubProcessor>();
        for (ManagedObjectReference mor : morList)
        {
            String id = mor.getValue();
            procGroup.add(procMap.get(id));
        }
        
        return procGroup;
    }
    
    /**
     * 更新批量开机失败时虚拟机异常信息
     * 
     * @param procGroup
     */
    private void updateProcAfterFailed(List<VsStartVmSubProcessor> procGroup)
    {
        logger.trace("enter updateProcAfterFailed");
        for (VsStartVmSubProcessor proc : procGroup)
        {
            // Only the error code is set here; the child's status is not changed.
            proc.setErrorCode(1073948883L);
        }
    }
    
    /**
     * 从子子流程中获取信息
     * 
     * @param vmMap
     * @param vmIdProcMap
     */
    private void getInfoFromChildProc(Map<Integer, List<ManagedObjectReference>> vmMap,
        Map<String, VsStartVmSubProcessor> vmIdProcMap)
    {
        // Cluster or not decides which batch ceiling VsphereRecoveryUtils returns.
        boolean isCluster = isClusterTgtCompRes();
        
        // 获取批量开机最大的虚拟机个数
        int batchStartNum = VsphereRecoveryUtils.getInstance().getBatchStartCeiling(isCluster);
        // counter counts eligible VMs only and batchNo starts at 0, so numbered batches are 1, 2,
        // and so on, never clashing with the MAX_VALUE key.
        int counter = 0;
        Integer batchNo = 0;
        List<ManagedObjectReference> notPowerOnVmList = new ArrayList<ManagedObjectReference>();
        
        // 初始化vmMap【MAX_VALUE,List<ManagedObjectReference>】放置不会PowerOn的虚拟机信息
        vmMap.put(Integer.MAX_VALUE, notPowerOnVmList);
        
        Set<RecoveryProcessor> childProcSet = getChildProc();
        for (RecoveryProcessor proc : childProcSet)
        {
            VsStartVmSubProcessor startVmSubProc = (VsStartVmSubProcessor)proc;
            
            ManagedObjectReference mor = new ManagedObjectReference();
            mor.setType("VirtualMachine");
            // 虚拟机moId为空时使用poId
            mor.setValue(VerifyUtil.isEmpty(startVmSubProc.getVmMoId()) ? startVmSubProc.getPoId()
                : startVmSubProc.getVmMoId());
            
            // Two children with the same id would leave only the later one in the map.
            vmIdProcMap.put(mor.getValue(), startVmSubProc);
            
            // 前置流程成功且本流程尚未成功时才考虑开机
            if (DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() == startVmSubProc.getPreResult()
                && DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.SUCCESS.getValue() != startVmSubProc.getProcStatus())
            {
                VMAction action = new VMAction();
                // These two vCenter queries use the moId itself, even when the map key above fell
                // back to the poId.
                VirtualMachinePowerState status =
                    action.getVMPowerState(vcenterUuid, startVmSubProc.getVmMoId());
                boolean isVmtoolInstalled =
                    action.isVmToolInstalled(vcenterUuid, startVmSubProc.getVmMoId());
                
                // 判断虚拟机电源状态是否为关机状态以及是否安装虚拟机工具，若满足条件则进行后续开机操作，否则不对该虚拟机开机
                if (null == status || VirtualMachinePowerState.POWERED_OFF != status
                    || !isVmtoolInstalled)
                {
                    logger.info("The vm " + startVmSubProc.getVmName() + " wont be power on");
                    notPowerOnVmList.add(mor);
                    continue;
                }
                
                // 将等待批量开机的虚拟机按批量开机最大的个数进行分组，放置在vmMap中【初始key】键值对（int，List<ManagedObjectReference>）中
                if (counter % batchStartNum == 0)
                {
                    List<ManagedObjectReference> vmList = new ArrayList<ManagedObjectReference>();
                    vmMap.put(++batchNo, vmList);
                }
                // batchNo always points at the newest list, so the VM joins the batch being
                // filled.
                List<ManagedObjectReference> vmList = vmMap.get(batchNo);
                vmList.add(mor);
                counter++;
            }
            else
            {
                logger.info("The vm " + startVmSubProc.getVmName() + " wont be power on");
                notPowerOnVmList.add(mor);
            }
        }
    }
    
    /**
     * 更新PowerOn的各虚拟机流程结果
     * 
     * @param result
     * @param procMap
     */
    private void updateProcAfterPowerOn(ClusterPowerOnVmResult result,
        Map<String, VsStartVmSubProcessor> procMap)
    {
        // A null or empty result leaves every child of the batch with neither task id nor error
        // code.
        if (VerifyUtil.isEmpty(result) || VerifyUtil.isEmpty(procMap))
        {
            logger.error("result or procMap is empty", 90160758786989L);
            return;
        }
        
        List<ClusterAttemptedVmInfo> attemptedList = result.getAttempted();
        List<ClusterNotAttemptedVmInfo> notAttemptedList = result.getNotAttempted();
        List<ClusterRecommendation> recommList = result.getRecommendations();
        
        // Attempted VMs get their power-on task id, not-attempted VMs get an error code, and
        // recommendations are only logged.
        dealAttemptedVms(procMap, attemptedList);
        
        dealNotAttemptedVms(procMap, notAttemptedList);
        
        dealRecommVms(recommList);
    }
    
    /**
     * 处理Recomm的虚拟机信息
     * 
     * @param recommList
     */
    private void dealRecommVms(List<ClusterRecommendation> recommList)
    {
        // Recommendations change no child; their target moIds are only written to the error log.
        if (!VerifyUtil.isEmpty(recommList))
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm,recommand vms:");
            for (ClusterRecommendation recomm : recommList)
            {
                buffer.append(" vmMoId=" + recomm.getTarget().getValue());
            }
            logger.error(buffer.toString(), 90160758786989L);
        }
    }
    
    /**
     * 处理NotAttempted的虚拟机信息
     * 
     * @param procMap
     * @param notAttemptedList
     */
    private void dealNotAttemptedVms(Map<String, VsStartVmSubProcessor> procMap,
        List<ClusterNotAttemptedVmInfo> notAttemptedList)
    {
        if (!VerifyUtil.isEmpty(notAttemptedList))
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm, not attempted vms:");
            for (ClusterNotAttemptedVmInfo info : notAttemptedList)
            {
                ManagedObjectReference vm = info.getVm();
                // A VM absent from procMap is skipped, neither marked nor logged.
                VsStartVmSubProcessor proc = procMap.get(vm.getValue());
                if (null == proc)
                {
                    continue;
                }
                // Marks the child as not attempted; the vCenter fault message goes into the same
                // log line.
                proc.setErrorCode(1073948880L);
                buffer.append(" vmMoId=" + vm.getValue());
                buffer.append(" fault msg:" + info.getFault().getLocalizedMessage());
            }
            logger.info(buffer.toString(), 90160758786988L);
        }
    }
    
    /**
     * 处理Attempted的虚拟机信息
     * 
     * @param procMap
     * @param attemptedList
     */
    private void dealAttemptedVms(Map<String, VsStartVmSubProcessor> procMap,
        List<ClusterAttemptedVmInfo> attemptedList)
    {
        if (!VerifyUtil.isEmpty(attemptedList))
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("power on multi vm,attempted vms:");
            for (ClusterAttemptedVmInfo info : attemptedList)
            {
                ManagedObjectReference vm = info.getVm();
                VsStartVmSubProcessor proc = procMap.get(vm.getValue());
                if (null == proc)
                {
                    continue;
                }
                // Only the attempted VM's task id is recorded; no status is set here.
                proc.setTaskId(info.getTask().getValue());
                buffer.append(" moId=" + vm.getValue());
            }
            logger.info(buffer.toString(), 90160758786988L);
        }
    }
    
    /**
     * 初始化子流程
     * 
     * @param proc
     */
    private void initProc(RecoveryProcessor proc)
    {
        logger.trace("enter initProc");
        // Copies type, plan and process ids from this processor and makes it the parent; status
        // OTHER stays until the child runs.
        proc.setProcName(proc.getName());
        proc.setProcType(getProcType());
        proc.setPlanId(getPlanId());
        proc.setProcessId(getProcessId());
        proc.setParentProc(this);
        proc.setProcStatus(DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.OTHER.getValue());
    }
    
    /**
     * @return the vcenterUuid
     */
    public String getVcenterUuid()
    {
        return vcenterUuid;
    }
    
    /**
     * @param vcenterUuid the vcenterUuid to set
     */
    public void setVcenterUuid(String vcenterUuid)
    {
        this.vcenterUuid = vcenterUuid;
    }
    
    /**
     * 判断计划的恢复/测试计算资源是不是CLUSTER资源
     * 
     * @return
     */
    private boolean isClusterTgtCompRes()
    {
        logger.trace("enter isClusterTgtCompRes");
        // Looks up the target compute resource's uuid in plan data and returns its isCluster flag;
        // a uuid with no stored resource gives false.
        int planType = getProcType();
        boolean ret = false;
        
        if (planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.SNAPSHOT_ROLLBACK.getValue())
        {
            VirtualizationCommonUtil util = VirtualizationCommonUtil.getInstance();
            // Snapshot rollback takes the plan's first protect group and reads computResourceUuid
            // from the first entry of its pg_topo JSON array.
            ProtectGroup pg = (ProtectGroup)util.getElementFromCollection(getContextRef().getRecoveryPlan()
                .getProtectGroups());
            String tempStr = (String)pg.getProps().get("pg_topo");
            
            JSONArray jsonArray = JSONArray.fromObject(tempStr);
            JSONObject jsonObj = JSONObject.fromObject(jsonArray.get(0));
            String compResUuid = jsonObj.getString("computResourceUuid");
            
            VsphereComputeResource compRes = (VsphereComputeResource)CommonDAOLocator.getMoDao().getMo(
                VsphereComputeResource.class, "uuid", compResUuid);
            if (null != compRes)
            {
                ret = compRes.getIsCluster();
            }
            return ret;
        }
        // Any plan type not named below keeps testHosts; the DRILLING branch sets the same value.
        String key = "testHosts";
        if (planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DRILLING.getValue())
        {
            key = "testHosts";
        }
        else if (planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.PLANED_MOTION.getValue()
            || planType == DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.DISASTER_RECOVERY.getValue())
        {
            key = "recoveryHosts";
        }
        
        Map<String, String> settings = getContextRef().getRecoveryPlan().getGlobalSettings();
        String setting = settings.get(key);
        // A missing setting for the key counts as non-cluster, which selects the non-cluster batch
        // ceiling.
        if (VerifyUtil.isEmpty(setting))
        {
            return false;
        }
        // Only the first host entry is read; its remoteHostId is the compute resource uuid.
        JSONObject json = JSONObject.fromObject(JSONArray.fromObject(setting).get(0));
        String compResUuid = json.getString("remoteHostId");
        VsphereComputeResource compRes = (VsphereComputeResource)CommonDAOLocator.getMoDao().getMo(
            VsphereComputeResource.class, "uuid", compResUuid);
        if (null != compRes)
        {
            ret = compRes.getIsCluster();
        }
        
        return ret;
    }
    
    public int getPriorityNum()
    {
        return priorityNum;
    }
    
    public void setPriorityNum(int priorityNum)
    {
        this.priorityNum = priorityNum;
    }
    
    /**
     * @return the poIdSet
     */
    public Set<String> getPoIdSet()
    {
        return poIdSet;
    }
    
    /**
     * @param poIdSet the poIdSet to set
     */
    public void setPoIdSet(Set<String> poIdSet)
    {
        this.poIdSet = poIdSet;
    }
    
    /**
     * @return the poIdsStr
     */
    public String getPoIdsStr()
    {
        // A non-empty poIdSet wins over the stored string and is joined with ':' in set iteration
        // order, so setPoIdsStr("b:a:a") may later read back as "a:b", reordered and without the
        // duplicate.
        if (null == poIdSet || poIdSet.isEmpty())
        {
            return poIdsStr;
        }
        else
        {
            StringBuffer buffer = new StringBuffer();
            for (String poId : poIdSet)
            {
                buffer.append(poId);
                buffer.append(':');
            }
            
            if (buffer.length() > 0)
            {
                // Drops the trailing ':' after the last id.
                buffer.deleteCharAt(buffer.length() - 1);
            }
            
            return buffer.toString();
        }
    }
    
    /**
     * @param poIdsStr the poIdsStr to set
     */
    public void setPoIdsStr(String poIdsStr)
    {
        this.poIdsStr = poIdsStr;
        // The string is stored as given, but an empty one leaves poIdSet untouched.
        if (!VerifyUtil.isEmpty(poIdsStr))
        {
            // Ids are added to any existing set without clearing it, so earlier ids stay; "p1:p2"
            // adds p1 and p2.
            String[] poIdArr = poIdsStr.split(":");
            
            if (null == poIdSet)
            {
                poIdSet = new HashSet<String>();
            }
            
            for (String poId : poIdArr)
            {
                poIdSet.add(poId);
            }
        }
    }
    
    @Override
    protected String generateResultKey()
    {
        // The simple class name is the result key, so every instance of this class shares it.
        return this.getClass().getSimpleName();
    }
}
