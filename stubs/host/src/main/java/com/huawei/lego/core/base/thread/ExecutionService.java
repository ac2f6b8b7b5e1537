// Stands in for the host server's class of this name: the host's thread pool.
package com.huawei.lego.core.base.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

/**
 * Runs tasks on threads.
 */
public final class ExecutionService {
    private static final Log LOGGER = LogFactory.getInstance(ExecutionService.class);

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "lego-exec");
        t.setDaemon(true);
        return t;
    });

    /** How a batch reacts to a failed task. */
    public enum ExecuteType {
        /** Stop collecting at the first task that fails or returns false. */
        FAILED_ABORT,
        /** Collect the results of all tasks that end. */
        FAILED_CONTINUE
    }

    private ExecutionService() {
    }

    /** Runs the task in the background. */
    public static Future<?> submitTask(Runnable task) {
        return POOL.submit(task);
    }

    /**
     * Runs the tasks on at most poolSize threads and returns the results in task order; a task that
     * fails or times out (timeoutSeconds for the whole batch) gives no result, and with
     * FAILED_ABORT neither do the tasks after it.
     */
    public static List<Boolean> batchSubmit(List<Callable<Boolean>> tasks, ExecuteType type, int poolSize,
        int timeoutSeconds) {
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, poolSize));
        List<Boolean> results = new ArrayList<>();
        try {
            List<Future<Boolean>> futures = new ArrayList<>();
            for (Callable<Boolean> task : tasks) {
                futures.add(pool.submit(task));
            }
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds);
            for (Future<Boolean> f : futures) {
                Boolean r = null;
                try {
                    r = f.get(Math.max(0, end - System.nanoTime()), TimeUnit.NANOSECONDS);
                } catch (ExecutionException | TimeoutException e) {
                    LOGGER.error("Batch task failed", e);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (r != null) {
                    results.add(r);
                }
                if (type == ExecuteType.FAILED_ABORT && !Boolean.TRUE.equals(r)) {
                    break;
                }
            }
        } finally {
            pool.shutdownNow();
        }
        return results;
    }
}
