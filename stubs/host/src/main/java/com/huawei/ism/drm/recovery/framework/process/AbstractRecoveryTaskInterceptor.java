/*
 * Stand-in for the host server's class AbstractRecoveryTaskInterceptor: code run before and after
 * a recovery step (named by the step's prop "prepareclass").
 */
package com.huawei.ism.drm.recovery.framework.process;

/**
 * Interceptor of a recovery step.
 */
public abstract class AbstractRecoveryTaskInterceptor
{
    private final BaseRecoveryProcessor interceptTask;

    /**
     * Interceptor of a step.
     *
     * @param interceptTask step
     */
    protected AbstractRecoveryTaskInterceptor(BaseRecoveryProcessor interceptTask)
    {
        this.interceptTask = interceptTask;
    }

    public BaseRecoveryProcessor getInterceptTask()
    {
        return interceptTask;
    }

    /**
     * Execute type whose earlier run this one refers to (prop "refproctype" of the step).
     *
     * @return type value as text
     */
    public String getRefProcType()
    {
        return interceptTask.getProps().get("refproctype");
    }

    /**
     * Before the step.
     *
     * @return true to go on
     */
    public boolean before()
    {
        return true;
    }

    /**
     * After the step.
     *
     * @return true
     */
    public boolean after()
    {
        return true;
    }
}
