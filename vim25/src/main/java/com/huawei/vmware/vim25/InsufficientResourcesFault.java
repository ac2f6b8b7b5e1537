/*
 * Maps the InsufficientResourcesFault XML type to a VimFault subclass that adds no fields of its
 * own and serves as the JAXB base for five more specific resource faults.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Not enough resources for the operation.
 *
 * <p>Java class for InsufficientResourcesFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InsufficientResourcesFault")
@XmlSeeAlso({
    // Listing the subclasses lets a JAXB context built from this base type bind them too, so a
    // subtype element unmarshals into its own class instead of this base.
    InsufficientFailoverResourcesFault.class,
    InsufficientGraphicsResourcesFault.class,
    InsufficientHostCapacityFault.class,
    InsufficientNetworkCapacity.class,
    InsufficientStorageSpace.class
})
public class InsufficientResourcesFault
    extends VimFault
{


}
