package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code CustomizationFaultFault}; the fault data is a {@link CustomizationFault}.
 */
@WebFault(name = "CustomizationFaultFault", targetNamespace = "urn:vim25")
public class CustomizationFaultFaultMsg extends Exception {
    /**
     * A fixed value keeps the serialized form stable across builds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the fault bean JAX-WS maps to and from the SOAP fault detail. It can be null if the
     * constructor was given null.
     */
    private CustomizationFault faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public CustomizationFaultFaultMsg(String message, CustomizationFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public CustomizationFaultFaultMsg(String message, CustomizationFault faultInfo, Throwable cause) {
        // The cause is kept so the underlying error shows in stack traces.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public CustomizationFault getFaultInfo() {
        // Returns the same instance passed to the constructor.
        return faultInfo;
    }
}
