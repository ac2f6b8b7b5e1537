/*
 * Maps the SnapshotCopyNotSupported fault for JAXB as a MigrationFault subtype that adds no
 * fields, so callers tell it apart only by its type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Copying a snapshot is not supported.
 *
 * <p>Java class for SnapshotCopyNotSupported complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotCopyNotSupported")
@XmlSeeAlso({
    // Listing these five subclasses lets a JAXB context built from this class also bind and
    // unmarshal each of them.
    HotSnapshotMoveNotSupported.class,
    SnapshotCloneNotSupported.class,
    SnapshotMoveFromNonHomeNotSupported.class,
    SnapshotMoveNotSupported.class,
    SnapshotMoveToNonHomeNotSupported.class
})
public class SnapshotCopyNotSupported
    extends MigrationFault
{


}
