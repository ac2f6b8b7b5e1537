package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code DuplicateNameFault}; the fault data is a {@link DuplicateName}.
 */
@WebFault(name = "DuplicateNameFault", targetNamespace = "urn:vim25")
public class DuplicateNameFaultMsg extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * May be null. The constructors store the given fault data as is, without checking or copying
     * it.
     */
    private DuplicateName faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public DuplicateNameFaultMsg(String message, DuplicateName faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public DuplicateNameFaultMsg(String message, DuplicateName faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public DuplicateName getFaultInfo() {
        // Returns the same object the constructor got, so a change made through it is seen by
        // every holder.
        return faultInfo;
    }
}
