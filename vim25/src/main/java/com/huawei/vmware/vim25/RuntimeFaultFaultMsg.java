package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code RuntimeFaultFault}; the fault data is a {@link RuntimeFault}.
 */
@WebFault(name = "RuntimeFaultFault", targetNamespace = "urn:vim25")
public class RuntimeFaultFaultMsg extends Exception {
    /**
     * Fixed value so serialized instances of this exception stay compatible while the class shape
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given with no null check, so getFaultInfo may return null.
     */
    private RuntimeFault faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public RuntimeFaultFaultMsg(String message, RuntimeFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public RuntimeFaultFaultMsg(String message, RuntimeFault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public RuntimeFault getFaultInfo() {
        return faultInfo;
    }
}
