/*
 * JAXB binding for the MemorySnapshotOnIndependentDisk XML type; it extends SnapshotFault and adds
 * no fields.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MemorySnapshotOnIndependentDisk")
public class MemorySnapshotOnIndependentDisk
    extends SnapshotFault
{


}
