/*
 * After an intercepted recovery processor finishes, rebuilds the context's target storage list
 * from its child processors. Each native LUN creation child adds one entry made from its device
 * id, destination LUN id and destination WWN.
 */
package com.huawei.ism.drm.vsphere.recovery.task.usedata;

import com.huawei.ism.drm.recovery.framework.process.AbstractRecoveryTaskInterceptor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import org.springframework.util.Assert;

public class AfterLunCreatedInterceptor extends AbstractRecoveryTaskInterceptor implements INativeRecoveryTargetLunBuilder
{
    private static final Log logger = LogFactory.getInstance(AfterLunCreatedInterceptor.class);
    
    public AfterLunCreatedInterceptor(BaseRecoveryProcessor interceptTask)
    {
        super(interceptTask);
    }
    
    @Override
    public boolean after()
    {
        // Spring's Assert throws IllegalArgumentException when the task or its context is null, so
        // the hook fails by throwing rather than by returning false.
        Assert.notNull(getInterceptTask(), "Intercept task is null");
        logger.debug("After processor execute method is called. processor is %s", new Object[] {getInterceptTask().getClass()});
        Assert.notNull(getInterceptTask().getContextRef(), "Recovery context of intercept task is null");
        RecoveryProcessorContext context = getInterceptTask().getContextRef();
        buildStorageResource(context, getInterceptTask().getChildProc());
        // Returns true once the list has been stored, whatever its size.
        return true;
    }
}
