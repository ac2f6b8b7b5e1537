/*
 * Parent action for the preparation step: adds one PrepareVsphereVMSnapshotSubAction for each
 * protected object of the group.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.AbstractBaseProtectAction;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.List;
import java.util.Set;

/**
 * 准备vmware平台所有的虚拟机ts、vm是否可以创建快照
 * 
 */
public class PrepareVsphereVMSnapshotAction extends ProtectVsphereVMSnapshotAction
{
    @Override
    protected void updateSubActions(ActionContext context, List<AbstractBaseProtectAction> subActions)
    {
        Set<ProtectObject> pos = getPolist(context);
        // getPolist returns null for a missing or empty list, so this check covers both and then
        // no sub-actions are added.
        if (VerifyUtil.isEmpty(pos))
        {
            return;
        }
        for (ProtectObject po : pos)
        {
            subActions.add(new PrepareVsphereVMSnapshotSubAction(po));
        }
    }
}
