package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InvalidPowerStateFault}; the fault data is a {@link InvalidPowerState}.
 */
@WebFault(name = "InvalidPowerStateFault", targetNamespace = "urn:vim25")
public class InvalidPowerStateFaultMsg extends Exception {
    /**
     * Fixed serial version. Keep it unchanged while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds the bean passed in, without a copy. Its requestedState and existingState describe the
     * mismatch.
     */
    private InvalidPowerState faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InvalidPowerStateFaultMsg(String message, InvalidPowerState faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InvalidPowerStateFaultMsg(String message, InvalidPowerState faultInfo, Throwable cause) {
        // The cause is kept by Exception for getCause. The fault bean is stored exactly as for the
        // two-argument constructor.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InvalidPowerState getFaultInfo() {
        return faultInfo;
    }
}
