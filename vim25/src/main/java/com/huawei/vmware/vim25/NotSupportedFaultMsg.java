package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code NotSupportedFault}; the fault data is a {@link NotSupported}.
 */
@WebFault(name = "NotSupportedFault", targetNamespace = "urn:vim25")
public class NotSupportedFaultMsg extends Exception {
    /**
     * Fixed value so serialized instances of this exception stay compatible while the class shape
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given with no null check, so getFaultInfo may return null.
     */
    private NotSupported faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public NotSupportedFaultMsg(String message, NotSupported faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public NotSupportedFaultMsg(String message, NotSupported faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public NotSupported getFaultInfo() {
        return faultInfo;
    }
}
