package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A feature the migration needs is not supported.
 *
 * <p>Java class for MigrationFeatureNotSupported complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationFeatureNotSupported")
@XmlSeeAlso({
    // Registers IndependentDiskVMotionNotSupported so JAXB maps it to that subclass rather than
    // this one.
    IndependentDiskVMotionNotSupported.class
})
public class MigrationFeatureNotSupported
    extends MigrationFault
{


}
