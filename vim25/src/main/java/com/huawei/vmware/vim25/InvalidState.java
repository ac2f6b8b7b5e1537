package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The object is not in a state that allows the operation.
 *
 * <p>Java class for InvalidState complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidState")
@XmlSeeAlso({
    // Each listed subclass must stay here for JAXB to bind it by xsi:type. InvalidPowerState is
    // one of them.
    EncryptionKeyRequired.class,
    InvalidDatastoreState.class,
    InvalidHostState.class,
    InvalidPowerState.class,
    MksConnectionLimitReached.class
})
public class InvalidState
    extends VimFault
{


}
