/*
 * Stand-in for the host server's interface IProcessor: something that runs in a recovery context.
 */
package com.huawei.ism.drm.recovery.process;

/**
 * A runnable recovery step or executor.
 */
public interface IProcessor
{
    /**
     * Runs in the given context.
     *
     * @param context recovery context
     */
    void process(RecoveryProcessorContext context);
}
