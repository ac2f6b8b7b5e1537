/*
 * Stand-in for the host server's class RecoveryProcessConcurrentExecutor: runs recovery steps at
 * the same time on a thread pool and waits for all of them.
 */
package com.huawei.ism.drm.recovery.framework.task;

import com.huawei.ism.drm.constant.DrmEnumDefine;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessor;
import com.huawei.ism.drm.recovery.process.IProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Concurrent runner of recovery steps.
 */
public class RecoveryProcessConcurrentExecutor implements IProcessor
{
    private static final int MAX_THREADS = 8;

    private final List<? extends IProcessor> processors;

    private final boolean stopOnFailure;

    private RecoveryProcessConcurrentExecutor(List<? extends IProcessor> processors, boolean stopOnFailure)
    {
        this.processors = processors;
        this.stopOnFailure = stopOnFailure;
    }

    /**
     * Runner of steps; all of them run.
     *
     * @param processors steps
     * @return runner
     */
    public static RecoveryProcessConcurrentExecutor createExecutor(List<? extends RecoveryProcessor> processors)
    {
        return createExecutor(processors, false);
    }

    /**
     * Runner of steps.
     *
     * @param processors steps
     * @param stopOnFailure true: steps not yet started are skipped once one failed
     * @return runner
     */
    public static RecoveryProcessConcurrentExecutor createExecutor(List<? extends RecoveryProcessor> processors,
        boolean stopOnFailure)
    {
        List<IProcessor> list = new ArrayList<IProcessor>();
        for (RecoveryProcessor proc : processors)
        {
            list.add((IProcessor) proc);
        }
        return new RecoveryProcessConcurrentExecutor(list, stopOnFailure);
    }

    /**
     * Runner of processors of any kind.
     *
     * @param processors processors
     * @param stopOnFailure true: processors not yet started are skipped once one failed
     * @return runner
     */
    public static RecoveryProcessConcurrentExecutor createProcessorExecutor(List<? extends IProcessor> processors,
        boolean stopOnFailure)
    {
        return new RecoveryProcessConcurrentExecutor(processors, stopOnFailure);
    }

    /**
     * Runs the processors concurrently and waits for all.
     *
     * @param context recovery context
     */
    @Override
    public void process(final RecoveryProcessorContext context)
    {
        if (processors.isEmpty())
        {
            return;
        }
        final AtomicBoolean failed = new AtomicBoolean(false);
        ExecutorService pool = Executors.newFixedThreadPool(Math.min(MAX_THREADS, processors.size()));
        try
        {
            List<Future<?>> futures = new ArrayList<Future<?>>();
            for (final IProcessor proc : processors)
            {
                futures.add(pool.submit(() -> {
                    if (stopOnFailure && failed.get())
                    {
                        return;
                    }
                    if (proc instanceof RecoveryProcessor && !((RecoveryProcessor) proc).getIsEnabled())
                    {
                        return;
                    }
                    proc.process(context);
                    if (isFailed(proc))
                    {
                        failed.set(true);
                    }
                }));
            }
            for (Future<?> future : futures)
            {
                future.get();
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException e)
        {
            throw new IllegalStateException("recovery step failed", e.getCause());
        }
        finally
        {
            pool.shutdown();
        }
    }

    /**
     * Whether a processor (a step, or a runner of steps) ended FAILED.
     *
     * @param proc processor
     * @return true when failed
     */
    static boolean isFailed(IProcessor proc)
    {
        int failed = DrmEnumDefine.RECOVERY_PLAN_EXECUTE_RESULT_E.FAILED.getValue();
        if (proc instanceof RecoveryProcessor)
        {
            return ((RecoveryProcessor) proc).getProcStatus() == failed;
        }
        if (proc instanceof RecoveryProcessSerialExecutor)
        {
            for (RecoveryProcessor step : ((RecoveryProcessSerialExecutor) proc).getProcessors())
            {
                if (step.getProcStatus() == failed)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether one of the processors ended FAILED.
     *
     * @return true when one failed
     */
    public boolean hasFailure()
    {
        for (IProcessor proc : processors)
        {
            if (isFailed(proc))
            {
                return true;
            }
        }
        return false;
    }
}
