/*
 * Prepares the shared recovery context before an intercepted recovery processor runs. before()
 * copies the target host type and recovery network type from the processor's properties into
 * context attributes. It then checks that a protect group exists and has at least one distinct
 * storage entry. Finally it calls five prepare hooks in a fixed order: virtual machine, host,
 * datastore, storage resource, vCenter. The hooks are empty here and protected, so a subclass can
 * fill in the target details.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObjectStorageInfo;
import com.huawei.ism.drm.recovery.framework.process.AbstractRecoveryTaskInterceptor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.List;

public class VMwareRecoveryTaskInterceptor extends AbstractRecoveryTaskInterceptor
{
    private static final Log logger = LogFactory.getInstance(VMwareRecoveryTaskInterceptor.class);
    
    public VMwareRecoveryTaskInterceptor(BaseRecoveryProcessor interceptTask)
    {
        super(interceptTask);
    }
    
    @Override
    public boolean before()
    {
        BaseRecoveryProcessor processor = getInterceptTask();
        RecoveryProcessorContext context = processor.getContextRef();
        if (null == context)
        {
            logger.error("Recovery context is null");
            // A missing context, protect group or storage list aborts by throwing with the same
            // error code rather than by returning false.
            throw new LegoCheckedException(1073947393L);
        }
        String targetHostType = (String) processor.getProps().get("targethosttype");
        // The host type is stored only when present, so an earlier "TargetHostKey" value stays in
        // place; the network type is passed on as is, even when null.
        if (null != targetHostType)
            context.setAttribute("TargetHostKey", targetHostType);
        String recoveryNetworkType = (String) processor.getProps().get("recoverynetworktype");
        context.setAttribute("recoverynetworktype", recoveryNetworkType);
        ProtectGroup protectGroup = context.getProtectGroup();
        if (null == protectGroup)
        {
            logger.error("Protect group cannot be null");
            throw new LegoCheckedException(1073947393L, "Protect Group cannot be null");
        }
        List<ProtectObjectStorageInfo> protectObjectStorageInfoList = protectGroup.distinctStorageInfo();
        if (null == protectObjectStorageInfoList || protectObjectStorageInfoList.isEmpty())
        {
            logger.error("Protect object storage is null %s", new Object[] {protectObjectStorageInfoList});
            throw new LegoCheckedException(1073947393L);
        }
        // The hooks run only after every check has passed, so a hook can rely on the context, the
        // protect group and a non-empty distinct storage list.
        prepareTargetVirtualMachine(context);
        prepareTargetHost(context);
        prepareTargetDatastore(context);
        prepareTargetStoreageResource(context);
        prepareTargetVCenter(context);
        return true;
    }
    
    protected void prepareTargetVirtualMachine(RecoveryProcessorContext context)
    {}
    
    protected void prepareTargetHost(RecoveryProcessorContext context)
    {}
    
    protected void prepareTargetStoreageResource(RecoveryProcessorContext context)
    {}
    
    protected void prepareTargetDatastore(RecoveryProcessorContext context)
    {}
    
    protected void prepareTargetVCenter(RecoveryProcessorContext context)
    {}
}
