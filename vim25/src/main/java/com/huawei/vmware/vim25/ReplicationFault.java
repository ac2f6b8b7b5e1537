package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about replication.
 *
 * <p>Java class for ReplicationFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplicationFault")
@XmlSeeAlso({
    // Registers these subtypes with the JAXB context so they unmarshal as themselves.
    ReplicationIncompatibleWithFT.class,
    ReplicationNotSupportedOnHost.class
})
public class ReplicationFault
    extends VimFault
{


}
