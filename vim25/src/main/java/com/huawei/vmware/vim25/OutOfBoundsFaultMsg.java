package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code OutOfBoundsFault}; the fault data is a {@link OutOfBounds}.
 */
@WebFault(name = "OutOfBoundsFault", targetNamespace = "urn:vim25")
public class OutOfBoundsFaultMsg extends Exception {
    /**
     * Fixed value so serialized instances of this exception stay compatible while the class shape
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given with no null check, so getFaultInfo may return null.
     */
    private OutOfBounds faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public OutOfBoundsFaultMsg(String message, OutOfBounds faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public OutOfBoundsFaultMsg(String message, OutOfBounds faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public OutOfBounds getFaultInfo() {
        return faultInfo;
    }
}
