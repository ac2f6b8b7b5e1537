package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InvalidStateFault}; the fault data is a {@link InvalidState}.
 */
@WebFault(name = "InvalidStateFault", targetNamespace = "urn:vim25")
public class InvalidStateFaultMsg extends Exception {
    /**
     * Fixed serial version. Keep it unchanged while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This may hold any listed subclass of InvalidState, such as InvalidPowerState. Check the
     * runtime type to read its extra fields.
     */
    private InvalidState faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InvalidStateFaultMsg(String message, InvalidState faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InvalidStateFaultMsg(String message, InvalidState faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InvalidState getFaultInfo() {
        return faultInfo;
    }
}
