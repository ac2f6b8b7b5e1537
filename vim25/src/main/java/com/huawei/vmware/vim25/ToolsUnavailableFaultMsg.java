package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code ToolsUnavailableFault}; the fault data is a {@link ToolsUnavailable}.
 */
@WebFault(name = "ToolsUnavailableFault", targetNamespace = "urn:vim25")
public class ToolsUnavailableFaultMsg extends Exception {
    /**
     * Fixed serial version for this exception class.
     */
    private static final long serialVersionUID = 1L;

    private ToolsUnavailable faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public ToolsUnavailableFaultMsg(String message, ToolsUnavailable faultInfo) {
        // The message goes to Exception; the fault data is held as given, not copied, and may be
        // null.
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public ToolsUnavailableFaultMsg(String message, ToolsUnavailable faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public ToolsUnavailable getFaultInfo() {
        return faultInfo;
    }
}
