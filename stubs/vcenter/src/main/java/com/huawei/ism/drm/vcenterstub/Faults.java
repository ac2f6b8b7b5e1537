/*
 * vCenter stand-in (not a real vCenter): vim25 faults of the stand-in's answers.
 */
package com.huawei.ism.drm.vcenterstub;

import com.huawei.vmware.vim25.LocalizedMethodFault;
import com.huawei.vmware.vim25.ManagedObjectNotFound;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.MethodFault;
import com.huawei.vmware.vim25.RuntimeFault;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;

import java.util.List;

/**
 * Builds faults and turns them into the binding's exceptions.
 */
final class Faults {
    private Faults() {
    }

    /** A fault of the given class with a message. */
    static VimException of(Class<? extends MethodFault> type, String message) {
        try {
            return new VimException(type.getDeclaredConstructor().newInstance(), message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ManagedObjectNotFound for a reference. */
    static VimException notFound(ManagedObjectReference ref) {
        ManagedObjectNotFound f = new ManagedObjectNotFound();
        f.setObj(ref);
        return new VimException(f, "The object has already been deleted or has not been completely created: "
            + (ref == null ? "null" : ref.getType() + ":" + ref.getValue()));
    }

    /** The fault as it is stored in a task's info.error. */
    static LocalizedMethodFault localized(VimException e) {
        LocalizedMethodFault lmf = new LocalizedMethodFault();
        lmf.setFault(e.fault);
        lmf.setLocalizedMessage(e.getMessage());
        return lmf;
    }

    /**
     * The binding's exception for a fault: the FaultMsg class named after the fault or its nearest super class
     * that has one, else RuntimeFaultFaultMsg.
     */
    static Exception toSoap(VimException e) {
        for (Class<?> c = e.fault.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> msg = Class.forName(Inventory.PKG + "." + c.getSimpleName() + "FaultMsg");
                return (Exception) msg.getConstructor(String.class, c).newInstance(e.getMessage(), e.fault);
            } catch (ReflectiveOperationException ex) {
                continue;
            }
        }
        return new RuntimeFaultFaultMsg(e.getMessage(), new RuntimeFault());
    }

    /** Throws a checked exception without declaring it (the SOAP runtime maps it to its fault). */
    @SuppressWarnings("unchecked")
    static <T extends Exception> RuntimeException sneaky(Exception e) throws T {
        throw (T) e;
    }

    /** The list inside an ArrayOf wrapper. */
    static List<?> listOf(Object arrayOf) {
        String simple = arrayOf.getClass().getSimpleName().substring("ArrayOf".length());
        try {
            return (List<?>) arrayOf.getClass().getMethod("get" + simple).invoke(arrayOf);
        } catch (ReflectiveOperationException e) {
            return List.of();
        }
    }
}
