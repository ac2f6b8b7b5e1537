/*
 * Adds snapshot gathering to the clean-up preparation for test recovery. VM and datastore
 * preparation are inherited unchanged. prepareTargetStoreageResource collects the plan's
 * CreateSnapshotSubProcessor and CreateSnapshotCopySubProcessor processors for the type given by
 * getRefProcType into one set. It then hands that set to saveSnapshot.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotCopySubProcessor;
import com.huawei.ism.drm.storage.recovery.process.CreateSnapshotSubProcessor;
import com.huawei.ism.drm.storage.recovery.process.ICreateSnapshotController;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.util.Assert;

/**
 * 清理测试恢复资源 准备目标资源
 *
 */
public class CleanTestResourcePrepare extends CleanResourcePrepare implements ICreateSnapshotController {

    private static final Log logger = LogFactory.getInstance(CleanTestResourcePrepare.class);
    
    public CleanTestResourcePrepare(BaseRecoveryProcessor baseRecoveryProcessor) {
        super(baseRecoveryProcessor);
    }
    
    @Override
    public void prepareTargetStoreageResource(RecoveryProcessorContext recoveryContext) {
        // Both the context and its recovery plan must be non-null, or Assert throws
        // IllegalArgumentException.
        Assert.notNull(recoveryContext, "Recovery context cannot be null.");
        RecoveryPlan recoveryPlan = recoveryContext.getRecoveryPlan();
        Assert.notNull(recoveryPlan, "Cannot find recovery plan from recovery context.");
        logger.debug("Begin to load create snapshot sub processor...");
        // A single set merges both snapshot kinds before the one call to saveSnapshot.
        Set<RecoveryProcessor> allProcessor = new HashSet<RecoveryProcessor>();
        List<RecoveryProcessor> createSnapshotProcessors = BaseRecoveryProcessor
                .getRecoveryPlanRecoveryProcessors(
                        recoveryPlan,
                        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(Integer
                                .parseInt(getRefProcType())),
                        CreateSnapshotSubProcessor.class);
        // A null or empty lookup result is skipped so that addAll never receives null.
        if (null != createSnapshotProcessors && !createSnapshotProcessors.isEmpty()) {
            logger.debug("Create snapshot sub processor size is 0.");
            allProcessor.addAll(createSnapshotProcessors);
        }
        logger.debug("Begin to load create snapshot copy sub processor...");
        List<RecoveryProcessor> createSnapshotCopyProcessors = BaseRecoveryProcessor
                .getRecoveryPlanRecoveryProcessors(recoveryPlan,
                        DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E.getType(Integer
                                .parseInt(getRefProcType())),
                        CreateSnapshotCopySubProcessor.class);
        // Same guard for the copy processors; either kind may be absent on its own.
        if (null != createSnapshotCopyProcessors && !createSnapshotCopyProcessors.isEmpty()) {
            logger.debug("Create snapshot sub processor size is 0.");
            allProcessor.addAll(createSnapshotCopyProcessors);
        }
        logger.debug("Snapshot sub processor size is %s", String.valueOf(allProcessor.size()));
        // The set is passed even when it is empty, for example when the plan created no snapshots.
        saveSnapshot(recoveryContext, allProcessor);
    }
}
