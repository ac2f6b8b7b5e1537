/*
 * Parent action that creates one CreateVsphereVMSnapshotSubAction per protected object of the
 * group, then reports the objects whose snapshot did not succeed. preExcute enables the action
 * only when the task's schedule asks for app consistency. It also sets whether sub-action failures
 * are ignored. updateSubActions seeds a synchronized success set in the action context, and each
 * sub-action adds its object to that set. postExcute turns the set into uuids and raises or clears
 * an alarm for the group. callBack passes the context to the shared cleanup that thaws the
 * recorded objects.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.base.util.AlarmReporter;
import com.huawei.ism.drm.common.sdk.model.DRMObject;
import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.AbstractBaseProtectAction;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.lego.nem.fault.sdk.model.FaultEnum;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * vmware平台: 创建虚拟机快照
 * 
 */
public class CreateVsphereVMSnapshotAction extends ProtectVsphereVMSnapshotAction
{
    private static final Log logger = LogFactory.getInstance(CreateVsphereVMSnapshotAction.class);
    
    @Override
    public void preExcute(ActionContext context)
    {
        
        // When the schedule does not request app consistency the action is disabled and
        // setIgnoreFailure is not called.
        boolean flag = ProtectVsphereVMSnapshotUtils.isNeedHandleVMSnapshot(context);
        this.setEnable(flag);
        if (flag)
        {
            // True only when consistency is on and the schedule's extra parameter
            // continueAppConsistentFailure parses as true; this value goes to setIgnoreFailure.
            boolean ignoreFailed = ProtectVsphereVMSnapshotUtils.isContinueConsistentFail(context);
            logger.debug("Pre Execute. AppConsistent:[%s],IgnoreFailed:[%s]",
                    new Object[] {flag, ignoreFailed});
            this.setIgnoreFailure(ignoreFailed);
        }
        
    }
    
    @Override
    protected void updateSubActions(ActionContext context, List<AbstractBaseProtectAction> subActions)
    {
        Set<ProtectObject> pos = getPolist(context);
        if (VerifyUtil.isEmpty(pos))
        {
            return;
        }
        // Synchronized because every sub-action adds to this one shared set.
        Set<ProtectObject> successSet = Collections.synchronizedSet(new HashSet<ProtectObject>());
        // Stored before any sub-action is built; CreateVsphereVMSnapshotSubAction throws if it
        // cannot find this set in the context.
        context.getContext().put(ProtectVsphereVMSnapshotUtils.VSPHERE_SNAPSHOT_SUCCESS,
                successSet);
        for (ProtectObject po : pos)
        {
            subActions.add(new CreateVsphereVMSnapshotSubAction(po));
        }
        
    }
    
    @Override
    public void postExcute(ActionContext context)
    {
        // updateSubActions stores the set; with an empty PO list it was never stored, so an empty
        // set is used instead.
        Set<ProtectObject> successSet = (Set<ProtectObject>)context.getContext().get(
                ProtectVsphereVMSnapshotUtils.VSPHERE_SNAPSHOT_SUCCESS);
        if (successSet == null)
        {
            successSet = Collections.emptySet();
        }
        // 创建快照成功的po的uuid集合
        Set<String> successSetIds = successSet.stream().map(DRMObject::getUuid)
                .collect(Collectors.toSet());
        
        handleFailedVmSnapshot(context, successSetIds);
        
    }
    
    private void handleFailedVmSnapshot(ActionContext context, Set<String> successIds)
    {
        // Compares against the group's full object list, so any non-null object whose uuid is not
        // in successIds counts as failed. That includes objects skipped as unsupported or powered
        // off, because those sub-actions return true without adding to the set.
        ProtectGroup protectGroup = (ProtectGroup)context.getObject("PG_ENTITY");
        Set<ProtectObject> allPo = protectGroup.getPolist();
        // 是否忽略异常
        boolean ignoreFailed = ProtectVsphereVMSnapshotUtils.isContinueConsistentFail(context);
        // 保存失败的po名称。
        Set<String> failedNames = new HashSet<>();
        for (ProtectObject po : allPo)
        {
            // Null entries in the list are logged and skipped rather than counted as failed.
            if (VerifyUtil.isEmpty(po))
            {
                logger.error("pg[%s] contain null po.", new Object[] {protectGroup.getName()});
                continue;
            }
            
            if (!successIds.contains(po.getUuid()))
            {
                failedNames.add(po.getName());
            }
        }
        // Example: group with VMs A, B and C where only A succeeded and failures are ignored gives
        // an alarm naming B and C. With no failures, or when failures are not ignored, the same
        // alarm is cleared instead.
        if (!VerifyUtil.isEmpty(failedNames) && ignoreFailed)
        {
            logger.error("contain failed vm snapshot.failed name:[%s]", new Object[] {failedNames});
            AlarmReporter.sendAlarm(52625507L, protectGroup.getUuid(),
                    FaultEnum.AlarmResourceType.DRMOBJECT.getValue(), FaultEnum.AlarmSeverity.MAJOR,
                    new String[] {protectGroup.getUuid(), protectGroup.getName(), failedNames.toString()});
            return;
        }
        AlarmReporter.restoreAlarm(52625507L,
                new String[] {protectGroup.getUuid(), protectGroup.getName(), failedNames.toString()});
        
    }
    
    /**
     * CallBack
     * 
     * @param context
     */
    public void callBack(ActionContext context)
    {
        // Thawing is delegated to the shared utility, which does nothing unless app consistency is
        // on and the success set is non-empty.
        ProtectVsphereVMSnapshotUtils.callback(context);
        
    }
}
