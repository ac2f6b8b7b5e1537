// Stands in for the host server's class of this name: the record of a background task.
package com.huawei.lego.cbb.backtask.sdk.model;

/**
 * Background task record: object name, operation, user, detail, and the state the handler sets.
 */
public class BackTask {
    /** State of a task that has not ended. */
    public static final String RUNNING = "RUNNING";

    /** State of a task that ended without error. */
    public static final String SUCCESS = "SUCCESS";

    /** State of a task that ended with an error. */
    public static final String FAILED = "FAILED";

    private String objectName;

    private String operationName;

    private String userName;

    private String detail;

    private String state = RUNNING;

    private String errorMessage;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
