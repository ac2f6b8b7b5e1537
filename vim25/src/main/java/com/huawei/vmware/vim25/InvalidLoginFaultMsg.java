package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InvalidLoginFault}; the fault data is a {@link InvalidLogin}.
 */
@WebFault(name = "InvalidLoginFault", targetNamespace = "urn:vim25")
public class InvalidLoginFaultMsg extends Exception {
    /**
     * Fixed serial version. Keep it unchanged while the set of fields stays the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * JAX-WS reads this through getFaultInfo. It is stored as passed, null included.
     */
    private InvalidLogin faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InvalidLoginFaultMsg(String message, InvalidLogin faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InvalidLoginFaultMsg(String message, InvalidLogin faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InvalidLogin getFaultInfo() {
        return faultInfo;
    }
}
