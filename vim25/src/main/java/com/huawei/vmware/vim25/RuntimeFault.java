package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults that any method may throw.
 *
 * <p>Java class for RuntimeFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RuntimeFault")
@XmlSeeAlso({
    // Registers each subtype with the JAXB context so fault data of those types unmarshals to the
    // subclass.
    DisallowedOperationOnFailoverHost.class,
    InvalidArgument.class,
    ManagedObjectNotFound.class,
    MethodAlreadyDisabledFault.class,
    NotEnoughLicenses.class,
    NotSupported.class,
    RequestCanceled.class,
    SecurityError.class
})
public class RuntimeFault
    extends MethodFault
{


}
