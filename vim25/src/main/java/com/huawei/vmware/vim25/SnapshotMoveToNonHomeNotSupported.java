package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>SnapshotMoveToNonHomeNotSupported complex type sources code.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapshotMoveToNonHomeNotSupported")
public class SnapshotMoveToNonHomeNotSupported
    extends SnapshotCopyNotSupported
{

}
