package com.huawei.vmware.vim25;

import javax.xml.ws.WebFault;

/**
 * SOAP fault {@code ResourceInUseFault}; the fault data is a {@link ResourceInUse}.
 */
@WebFault(name = "ResourceInUseFault", targetNamespace = "urn:vim25")
public class ResourceInUseFaultMsg extends Exception {
    /**
     * Fixed value so serialized instances of this exception stay compatible while the class shape
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given with no null check, so getFaultInfo may return null.
     */
    private ResourceInUse faultInfo;

    /**
     * Creates the exception with its message and fault data.
     */
    public ResourceInUseFaultMsg(String message, ResourceInUse faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Creates the exception with its message, fault data and cause.
     */
    public ResourceInUseFaultMsg(String message, ResourceInUse faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault data.
     */
    public ResourceInUse getFaultInfo() {
        return faultInfo;
    }
}
