package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InvalidArgumentFault}; the fault data is a {@link InvalidArgument}.
 */
@WebFault(name = "InvalidArgumentFault", targetNamespace = "urn:vim25")
public class InvalidArgumentFaultMsg extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The detail of the SOAP fault named in WebFault. It is stored as given, so it may be null.
     */
    private InvalidArgument faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InvalidArgumentFaultMsg(String message, InvalidArgument faultInfo) {
        // This exception is checked although its detail type extends RuntimeFault, so callers must
        // catch or declare it.
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InvalidArgumentFaultMsg(String message, InvalidArgument faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InvalidArgument getFaultInfo() {
        return faultInfo;
    }
}
