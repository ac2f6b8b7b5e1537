// Stands in for the host server's class of this name: makes background task records.
package com.huawei.ism.cbb.base.task;

import java.util.Arrays;

import com.huawei.lego.cbb.backtask.sdk.model.BackTask;

/**
 * Background task record maker.
 */
public final class BackTaskUtil {
    private BackTaskUtil() {
    }

    /** A record of the operation on the object by the user, with detail and parameters. */
    public static BackTask buildBackTask(String objectName, String operationName, String userName, String detail,
        Object[] params) {
        BackTask task = new BackTask();
        task.setObjectName(objectName);
        task.setOperationName(operationName);
        task.setUserName(userName);
        task.setDetail(params == null ? detail : detail + Arrays.toString(params));
        return task;
    }
}
