/*
 * Interceptor that, after the intercepted processor finishes, stores that processor's set of child
 * processors as an attribute of its recovery context. The attribute name is not fixed: it is read
 * from the processor's props under CHILD_PROCESSOR_KEY, so the children can be found in the
 * context by that name.
 */
package com.huawei.ism.drm.vsphere.recovery.task;

import com.huawei.ism.cbb.util.VerifyUtil;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.Locale;
import java.util.Set;

/**
 * 创建完子工作流后，工作流回调
 */
public class SaveChildProcessorCallback extends VMwareRecoveryTaskInterceptor {
    /**
     * 子工作流属性key
     */
    public static final String CHILD_PROCESSOR_KEY = "targetChildProcessorsKey".toLowerCase(Locale.ROOT);

    public SaveChildProcessorCallback(BaseRecoveryProcessor processor) {
        super(processor);
    }

    @Override
    public boolean after() {
        BaseRecoveryProcessor curProcessor = getInterceptTask();
        // With no intercepted processor there is nothing to store, so handling passes straight to
        // the parent.
        if (VerifyUtil.isEmpty(curProcessor)) {
            return super.after();
        }
        Set<RecoveryProcessor> childProc = curProcessor.getChildProc();
        // The props key itself is lowercase ("targetchildprocessorskey"), while the value stored
        // under it names the context attribute.
        String childProcessorKey = (String) curProcessor.getProps().get(CHILD_PROCESSOR_KEY);
        RecoveryProcessorContext contextRef = curProcessor.getContextRef();
        // A missing context raises an error instead of skipping, because the child set would
        // otherwise be lost silently.
        if (VerifyUtil.isEmpty(contextRef)) {
            throw new LegoCheckedException(
                2117645L
            );
        }
        contextRef.setAttribute(childProcessorKey, childProc);
        return super.after();
    }
}
