package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InvalidPropertyFault}; the fault data is a {@link InvalidProperty}.
 */
@WebFault(name = "InvalidPropertyFault", targetNamespace = "urn:vim25")
public class InvalidPropertyFaultMsg extends Exception {
    /**
     * Fixed serial version. Keep it unchanged while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as passed, without a copy. It may be null if a constructor was given null.
     */
    private InvalidProperty faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InvalidPropertyFaultMsg(String message, InvalidProperty faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InvalidPropertyFaultMsg(String message, InvalidProperty faultInfo, Throwable cause) {
        // The cause goes to Exception. The fault data is still read only through getFaultInfo.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InvalidProperty getFaultInfo() {
        return faultInfo;
    }
}
