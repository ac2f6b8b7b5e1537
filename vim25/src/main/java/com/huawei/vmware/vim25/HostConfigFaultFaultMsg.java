package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code HostConfigFaultFault}; the fault data is a {@link HostConfigFault}.
 */
@WebFault(name = "HostConfigFaultFault", targetNamespace = "urn:vim25")
public class HostConfigFaultFaultMsg extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the SOAP fault detail. getFaultInfo returns it as given, which may be null.
     */
    private HostConfigFault faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public HostConfigFaultFaultMsg(String message, HostConfigFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public HostConfigFaultFaultMsg(String message, HostConfigFault faultInfo, Throwable cause) {
        // The throwable is kept as the cause and can be reached through getCause().
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public HostConfigFault getFaultInfo() {
        return faultInfo;
    }
}
