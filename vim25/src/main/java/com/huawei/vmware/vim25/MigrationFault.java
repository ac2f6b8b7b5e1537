package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the faults about a migration.
 *
 * <p>Java class for MigrationFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MigrationFault")
@XmlSeeAlso({
    // Each direct migration fault subclass is listed so JAXB binds it by xsi:type. A new direct
    // subclass needs an entry here.
    CloneFromSnapshotNotSupported.class,
    DisallowedMigrationDeviceAttached.class,
    MaintenanceModeFileMove.class,
    MigrationDisabled.class,
    MigrationFeatureNotSupported.class,
    MigrationNotReady.class,
    SnapshotCopyNotSupported.class
})
public class MigrationFault
    extends VimFault
{


}
