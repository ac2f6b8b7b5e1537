package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code TaskInProgressFault}; the fault data is a {@link TaskInProgress}.
 */
@WebFault(name = "TaskInProgressFault", targetNamespace = "urn:vim25")
public class TaskInProgressFaultMsg extends Exception {
    /**
     * Fixed serial version, kept the same while the fields of this exception keep their shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as given, not copied, and may be null; getFaultInfo returns this same object.
     */
    private TaskInProgress faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public TaskInProgressFaultMsg(String message, TaskInProgress faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public TaskInProgressFaultMsg(String message, TaskInProgress faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public TaskInProgress getFaultInfo() {
        return faultInfo;
    }
}
