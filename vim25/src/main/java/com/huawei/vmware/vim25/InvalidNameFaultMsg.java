package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InvalidNameFault}; the fault data is a {@link InvalidName}.
 */
@WebFault(name = "InvalidNameFault", targetNamespace = "urn:vim25")
public class InvalidNameFaultMsg extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * This is the same reference the caller passed, so later changes to that bean show through
     * getFaultInfo.
     */
    private InvalidName faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InvalidNameFaultMsg(String message, InvalidName faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InvalidNameFaultMsg(String message, InvalidName faultInfo, Throwable cause) {
        // The cause goes to Exception and is returned by getCause. It does not alter the fault
        // bean.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InvalidName getFaultInfo() {
        return faultInfo;
    }
}
