/*
 * Prepares cleanup of native backup resources. During storage-resource preparation it takes the
 * native LUN creation sub-processors from the context's recovery plan, for the execution type that
 * matches this preparer's referenced process type. The shared builder turns them into the
 * context's target storage list.
 */
package com.huawei.ism.drm.vsphere.recovery.task.usedata;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.recovery.process.CreateNativeLunSubProcessor;
import com.huawei.ism.drm.vsphere.recovery.task.CleanResourcePrepare;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.List;

import org.springframework.util.Assert;

public class ClearNativeBackupResourcePreparer extends CleanResourcePrepare implements INativeRecoveryTargetLunBuilder
{
    private static final Log logger = LogFactory.getInstance(ClearNativeBackupResourcePreparer.class);
    
    public ClearNativeBackupResourcePreparer(BaseRecoveryProcessor processor)
    {
        super(processor);
    }
    
    @Override
    public void prepareTargetStoreageResource(RecoveryProcessorContext context)
    {
        // A null context or plan throws IllegalArgumentException from Spring's Assert before any
        // lookup.
        Assert.notNull(context, "Recovery context cannot be null.");
        RecoveryPlan recoveryPlan = context.getRecoveryPlan();
        Assert.notNull(recoveryPlan, "Cannot find recovery plan from recovery context.");
        logger.debug("Begin to load create snapshot sub processor...");
        // getRefProcType must return a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise.
        List<RecoveryProcessor> createLunProcessors = BaseRecoveryProcessor.getRecoveryPlanRecoveryProcessors(recoveryPlan,
                DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(Integer.parseInt(getRefProcType())),
                CreateNativeLunSubProcessor.class);
        buildStorageResource(context, createLunProcessors);
    }
}
