package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code FileFaultFault}; the fault data is a {@link FileFault}.
 */
@WebFault(name = "FileFaultFault", targetNamespace = "urn:vim25")
public class FileFaultFaultMsg extends Exception {
    /**
     * May be null. The constructors store the given fault data as is, without a check or copy.
     */
    private static final long serialVersionUID = 1L;

    private FileFault faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public FileFaultFaultMsg(String message, FileFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public FileFaultFaultMsg(String message, FileFault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public FileFault getFaultInfo() {
        // Returns the same object the constructor got.
        return faultInfo;
    }
}
