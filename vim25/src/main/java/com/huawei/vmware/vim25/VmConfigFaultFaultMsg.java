package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code VmConfigFaultFault}; the fault data is a {@link VmConfigFault}.
 */
@WebFault(name = "VmConfigFaultFault", targetNamespace = "urn:vim25")
public class VmConfigFaultFaultMsg extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The fault data is kept exactly as passed in, so it is null when the caller supplies none.
     */
    private VmConfigFault faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public VmConfigFaultFaultMsg(String message, VmConfigFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public VmConfigFaultFaultMsg(String message, VmConfigFault faultInfo, Throwable cause) {
        // The cause is handed to Exception, so the stack trace keeps the underlying error along
        // with the fault data.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public VmConfigFault getFaultInfo() {
        return faultInfo;
    }
}
