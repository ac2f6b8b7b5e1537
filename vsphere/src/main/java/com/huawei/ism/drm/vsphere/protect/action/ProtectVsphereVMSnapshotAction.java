/*
 * Abstract base for the vSphere snapshot parent actions, giving them one way to read the
 * protection group's objects from the action context.
 */
package com.huawei.ism.drm.vsphere.protect.action;

import com.huawei.ism.drm.protection.action.model.ActionContext;
import com.huawei.ism.drm.protection.framework.engine.action.BaseParentAction;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.Set;

/**
 * ProtectVMSnapshotAction
 * 
 */
public abstract class ProtectVsphereVMSnapshotAction extends BaseParentAction
{
    private static final Log logger = LogFactory.getInstance(ProtectVsphereVMSnapshotAction.class);
    
    /**
     * 获取保护组中的保护对象列表
     */
    protected Set<ProtectObject> getPolist(ActionContext context)
    {
        // Precondition: the context holds the protection group under the key PG_ENTITY.
        ProtectGroup pg = (ProtectGroup)context.getObject("PG_ENTITY");
        Set<ProtectObject> pos = pg.getPolist();
        
        // Returns null rather than an empty set when the list is missing or empty, so callers must
        // test the result; both subclasses do so with VerifyUtil.isEmpty.
        if (VerifyUtil.isEmpty(pos))
        {
            logger.error("po list not found.", 90160758786989L);
            return null;
        }
        
        return pos;
        
    }
}
