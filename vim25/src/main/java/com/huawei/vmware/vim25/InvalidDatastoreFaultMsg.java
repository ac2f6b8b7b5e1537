package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InvalidDatastoreFault}; the fault data is a {@link InvalidDatastore}.
 */
@WebFault(name = "InvalidDatastoreFault", targetNamespace = "urn:vim25")
public class InvalidDatastoreFaultMsg extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The fault detail. Each constructor stores it as given, so getFaultInfo may return null.
     */
    private InvalidDatastore faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InvalidDatastoreFaultMsg(String message, InvalidDatastore faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InvalidDatastoreFaultMsg(String message, InvalidDatastore faultInfo, Throwable cause) {
        // Keeps cause as the exception cause, so getCause returns it.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InvalidDatastore getFaultInfo() {
        return faultInfo;
    }
}
