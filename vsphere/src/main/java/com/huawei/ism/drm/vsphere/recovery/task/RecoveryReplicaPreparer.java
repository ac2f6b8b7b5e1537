/*
 * Prepares the target virtual machines for replica recovery by handing the step to a new
 * RecoveryAlternateTargetPreparer built on the same intercepted task. That preparer builds the VM
 * list from the protect group replicas; every other step is inherited unchanged.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

public class RecoveryReplicaPreparer extends VMwareRecoveryTaskInterceptor {

    public RecoveryReplicaPreparer(BaseRecoveryProcessor dynamicRecoveryProcessor) {
        super(dynamicRecoveryProcessor);
    }
    @Override
    public void prepareTargetVirtualMachine(RecoveryProcessorContext recContext) {
        new RecoveryAlternateTargetPreparer(this.getInterceptTask()).prepareTargetVirtualMachine(recContext);
    }
}
