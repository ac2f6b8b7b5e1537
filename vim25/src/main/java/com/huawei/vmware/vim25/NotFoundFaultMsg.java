package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code NotFoundFault}; the fault data is a {@link NotFound}.
 */
@WebFault(name = "NotFoundFault", targetNamespace = "urn:vim25")
public class NotFoundFaultMsg extends Exception {
    /**
     * Fixed serial version. Keep it unchanged while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as passed, without a copy. It may be null if a constructor received null.
     */
    private NotFound faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public NotFoundFaultMsg(String message, NotFound faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public NotFoundFaultMsg(String message, NotFound faultInfo, Throwable cause) {
        // The cause goes to Exception for getCause. The fault bean is stored unchanged.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public NotFound getFaultInfo() {
        return faultInfo;
    }
}
