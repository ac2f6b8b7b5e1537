// Stands in for the host server's class of this name: a background task with its record.
package com.huawei.ism.cbb.base.task;

import com.huawei.lego.cbb.backtask.sdk.model.BackTask;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

/**
 * Background task: an id, its record and the work; running it sets the record's state.
 */
public abstract class AbstractBackTask implements Runnable {
    private final String taskId;

    private final BackTask backTask;

    private final boolean exclusive;

    /** Task with id and record; exclusive: no second task with the same id while one runs. */
    protected AbstractBackTask(String taskId, BackTask backTask, boolean exclusive) {
        this.taskId = taskId;
        this.backTask = backTask == null ? new BackTask() : backTask;
        this.exclusive = exclusive;
    }

    /** The work. */
    protected abstract void doWork();

    public String getTaskId() {
        return taskId;
    }

    public BackTask getBackTask() {
        return backTask;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /** Runs the work and records SUCCESS or FAILED with the error. */
    @Override
    public void run() {
        try {
            doWork();
            backTask.setState(BackTask.SUCCESS);
        } catch (RuntimeException e) {
            backTask.setErrorMessage(ExceptionUtil.getErrorMessage(e));
            backTask.setState(BackTask.FAILED);
        }
    }
}
