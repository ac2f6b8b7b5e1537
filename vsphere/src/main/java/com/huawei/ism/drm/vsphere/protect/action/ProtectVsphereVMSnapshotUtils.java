/*
 * Static helpers shared by the vSphere snapshot actions. The two isNeedHandleVMSnapshot overloads
 * decide whether app-consistent handling applies. One matches a replica against a policy
 * template's schedules; the other reads the schedule of the task in the action context.
 * isContinueConsistentFail adds the schedule's extra flag for ignoring failures. callback reads
 * the set filled under VSPHERE_SNAPSHOT_SUCCESS and submits one thaw task per object to a fixed
 * pool of 20 threads.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;
import com.huawei.ism.drm.protection.schedule.sdk.model.Schedule;
import com.huawei.ism.drm.protection.schedule.sdk.model.ScheduleProtectedType;
import com.huawei.ism.drm.protection.task.sdk.model.ProtectionTask;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.ism.drm.vsphere.sdk.model.VmVirtualDisk;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * vmware平台快照工具类
 * 
 */
public final class ProtectVsphereVMSnapshotUtils
{
    /**
     * 跨线程处理成功的虚机
     */
    public static final String VSPHERE_SNAPSHOT_SUCCESS = "VsphereSnapshotSuccess";
    
    private static final Log logger = LogFactory.getInstance(ProtectVsphereVMSnapshotUtils.class);
    
    // 处理删除快照任务的线程池
    private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(20);
    
    /**
     * SYNC_METRO_TEMPLATE_TYPE
     */
    private static final List<Integer> SYNC_METRO_TEMPLATE_TYPE = Arrays.asList(
            6,
            19,
            17,
            28,
            30,
            31,
            32);
    
    /**
     * Private so the class is used only through its static members.
     */
    private ProtectVsphereVMSnapshotUtils()
    {
        
    }
    
    /**
     * 
     * 判断是否要处理vm快照
     * 
     * @param replica
     * @param policyTemplate
     * @return
     */
    public static boolean isNeedHandleVMSnapshot(ProtectGroupReplica replica,
            PolicyTemplate policyTemplate)
    {
        // Either argument null means no snapshot handling.
        if (null == replica || null == policyTemplate)
        {
            return false;
        }
        // The first schedule whose protect location equals the replica's and whose protected type
        // matches decides. Later matches are not checked, and no match gives false.
        for (Schedule schedule : policyTemplate.getSchedules())
        {
            if (replica.getProtectLocation() == schedule.getProtectLocation()
                    && ScheduleProtectedType.isSameType(replica.getType(),
                            schedule.getProtectedType()))
            {
                Boolean isAppConsistent = schedule.isAppConsistent();
                logger.debug("App Consistent is " + isAppConsistent);
                // A null app-consistent flag counts as false.
                return null == isAppConsistent ? false : isAppConsistent.booleanValue();
            }
        }
        
        return false;
    }
    
    /**
     * 
     * 判断是否要处理vm快照(主要针对保护任务)
     * 
     * @param context
     * @return
     */
    public static boolean isNeedHandleVMSnapshot(ActionContext context)
    {
        // Reads the task stored under TASK_ENTITY; no task or no schedule gives false.
        ProtectionTask task = context.getObject("TASK_ENTITY",
                ProtectionTask.class);
        if (null == task)
        {
            return false;
        }
        
        Schedule schedule = task.getSchedule();
        if (null == schedule)
        {
            return false;
        }
        
        Boolean isAppConsistent = schedule.isAppConsistent();
        logger.debug("App Consistent is " + isAppConsistent);
        return null == isAppConsistent ? false : isAppConsistent.booleanValue();
    }
    
    /**
     * 获取是否跳过虚拟机异常
     * 
     * @param context
     * @return
     */
    public static boolean isContinueConsistentFail(ActionContext context)
    {
        ProtectionTask task = context.getObject("TASK_ENTITY",
                ProtectionTask.class);
        if (null == task)
        {
            return false;
        }
        
        Schedule schedule = task.getSchedule();
        // Both must hold. Example: consistency on with continueAppConsistentFailure set to "true"
        // gives true; consistency off gives false whatever the flag is. A null schedule already
        // makes the first call false, so the private overload is not reached with it.
        return isNeedHandleVMSnapshot(context) && isContinueConsistentFail(schedule);
    }
    
    /**
     * 判断标志位是否设置
     * 
     * @param schedule
     * @return
     */
    private static boolean isContinueConsistentFail(Schedule schedule)
    {
        if (VerifyUtil.isEmpty(schedule))
        {
            return false;
        }
        Map<String, String> extParams = schedule.getExtParameters();
        // Boolean.valueOf(String) is true only for "true" ignoring case, so a missing key or any
        // other text gives false.
        return Boolean.valueOf(
                extParams.get("continueAppConsistentFailure"));
    }
    
    /**
     * Used by the create action's callBack and after async replication and hyper CDP creation. It
     * returns without waiting for the submitted tasks, so thawing may still be running after it
     * returns.
     */
    public static void callback(ActionContext context)
    {
        // 判断是否要进行一致性备份
        boolean flag = ProtectVsphereVMSnapshotUtils.isNeedHandleVMSnapshot(context);
        if (!flag)
        {
            return;
        }
        
        // 启动删除任务
        List<DeleteVsphereVMSnapshotTask> removeSnapShotTasks = new ArrayList<>();
        // 获取成功创建快照的vm
        Set<ProtectObject> successSet = (Set<ProtectObject>)context.getContext().get(
                ProtectVsphereVMSnapshotUtils.VSPHERE_SNAPSHOT_SUCCESS);
        // A null or empty success set means nothing was frozen, so no tasks are created.
        if (VerifyUtil.isEmpty(successSet))
        {
            return;
        }
        
        for (ProtectObject po : successSet)
        {
            removeSnapShotTasks.add(new DeleteVsphereVMSnapshotTask(po));
        }
        
        // 多线程删除
        for (DeleteVsphereVMSnapshotTask task : removeSnapShotTasks)
        {
            // At most 20 thaw tasks run at once; the rest wait in the pool's queue.
            fixedThreadPool.execute(task);
        }
    }
    
    /**
     * 
     * 创建虚机快照命名
     * 
     * @param poUuid
     * @return
     */
    public static String gengerateSnapShotName(String poUuid)
    {
        // Example: uuid "abc" gives the name "RD_abc".
        return "RD_" + poUuid;
    }
    
    /**
     * 
     * 判断虚机是否包含RDM盘
     * 
     * @param vm
     * @return
     */
    public static boolean isContainRDMVirtualDisk(VsphereVirtualMachine vm)
    {
        // Returns true at the first disk whose storage type is physicalMode or virtualMode; a null
        // or empty disk set gives false.
        boolean flag = false;
        Set<VmVirtualDisk> allVirtualDisks = vm.getVirtualDiskFromConfig();
        if (allVirtualDisks == null || allVirtualDisks.isEmpty())
        {
            return flag;
        }
        
        for (VmVirtualDisk vmVirtualDisk : allVirtualDisks)
        {
            if (vmVirtualDisk.getStorageType().equals("physicalMode")
                    || vmVirtualDisk.getStorageType().equals("virtualMode"))
            {
                flag = true;
                break;
            }
        }
        
        return flag;
    }
}
