package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Settings of a space-efficient sparse disk.
 *
 * <p>Java class for SeSparseVirtualDiskSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SeSparseVirtualDiskSpec")
public class SeSparseVirtualDiskSpec
    extends FileBackedVirtualDiskSpec
{


}
