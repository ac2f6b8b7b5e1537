/*
 * vCenter stand-in (not a real vCenter): a vim25 fault raised while serving a call.
 */
package com.huawei.ism.drm.vcenterstub;

import com.huawei.vmware.vim25.MethodFault;

/**
 * Carries the vim25 fault of a failed operation: a task records it in info.error, a plain call throws it as
 * the binding's fault exception.
 */
final class VimException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final transient MethodFault fault;

    VimException(MethodFault fault, String message) {
        super(message);
        this.fault = fault;
    }
}
