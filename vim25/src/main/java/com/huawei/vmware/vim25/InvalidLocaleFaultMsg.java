package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code InvalidLocaleFault}; the fault data is a {@link InvalidLocale}.
 */
@WebFault(name = "InvalidLocaleFault", targetNamespace = "urn:vim25")
public class InvalidLocaleFaultMsg extends Exception {
    /**
     * Kept fixed so serialized instances stay readable. Change it only when the serialized form
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as given, not copied, and null if a constructor received null.
     */
    private InvalidLocale faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public InvalidLocaleFaultMsg(String message, InvalidLocale faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public InvalidLocaleFaultMsg(String message, InvalidLocale faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public InvalidLocale getFaultInfo() {
        return faultInfo;
    }
}
