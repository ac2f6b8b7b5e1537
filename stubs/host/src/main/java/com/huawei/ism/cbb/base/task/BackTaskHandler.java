// Stands in for the host server's class of this name: runs background tasks and keeps their records.
package com.huawei.ism.cbb.base.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import com.huawei.lego.core.base.thread.ExecutionService;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * Runs submitted tasks in the background; the last task of each id stays readable.
 */
public final class BackTaskHandler {
    /** Error code: an exclusive task with this id is still running. */
    public static final long TASK_RUNNING = 1073947396L;

    private static final BackTaskHandler INSTANCE = new BackTaskHandler();

    private final Map<String, AbstractBackTask> tasks = new ConcurrentHashMap<>();

    private final Map<String, Future<?>> futures = new ConcurrentHashMap<>();

    private BackTaskHandler() {
    }

    /** The handler. */
    public static BackTaskHandler getInstance() {
        return INSTANCE;
    }

    /** Starts the task; an exclusive task fails while another with its id runs. */
    public synchronized Future<?> submitTask(AbstractBackTask task) {
        Future<?> running = futures.get(task.getTaskId());
        if (task.isExclusive() && running != null && !running.isDone()) {
            throw new LegoCheckedException(TASK_RUNNING, task.getTaskId());
        }
        tasks.put(task.getTaskId(), task);
        Future<?> future = ExecutionService.submitTask(task);
        futures.put(task.getTaskId(), future);
        return future;
    }

    /** The last task submitted with the id, or null. */
    public AbstractBackTask getTask(String taskId) {
        return tasks.get(taskId);
    }

    /** The run of the last task with the id, or null. */
    public Future<?> getFuture(String taskId) {
        return futures.get(taskId);
    }
}
