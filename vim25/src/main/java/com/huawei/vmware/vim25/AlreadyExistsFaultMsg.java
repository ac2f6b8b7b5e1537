package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code AlreadyExistsFault}; the fault data is a {@link AlreadyExists}.
 */
@WebFault(name = "AlreadyExistsFault", targetNamespace = "urn:vim25")
public class AlreadyExistsFaultMsg extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * JAX-WS builds and reads the SOAP fault detail through this field, the two constructors and
     * getFaultInfo, so keep that shape intact.
     */
    private AlreadyExists faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public AlreadyExistsFaultMsg(String message, AlreadyExists faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public AlreadyExistsFaultMsg(String message, AlreadyExists faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public AlreadyExists getFaultInfo() {
        return faultInfo;
    }
}
