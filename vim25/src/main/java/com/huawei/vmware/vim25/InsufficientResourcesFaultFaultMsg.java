package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InsufficientResourcesFaultFault}; the fault data is a {@link InsufficientResourcesFault}.
 */
@WebFault(name = "InsufficientResourcesFaultFault", targetNamespace = "urn:vim25")
public class InsufficientResourcesFaultFaultMsg extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The SOAP fault detail. Constructors store it as given, so getFaultInfo may return null.
     */
    private InsufficientResourcesFault faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InsufficientResourcesFaultFaultMsg(String message, InsufficientResourcesFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InsufficientResourcesFaultFaultMsg(String message, InsufficientResourcesFault faultInfo, Throwable cause) {
        // The cause is kept as the exception cause and can be read through getCause().
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InsufficientResourcesFault getFaultInfo() {
        return faultInfo;
    }
}
