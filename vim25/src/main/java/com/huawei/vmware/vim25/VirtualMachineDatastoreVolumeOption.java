package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Datastore volume option.
 *
 * <p>Java class for VirtualMachineDatastoreVolumeOption complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineDatastoreVolumeOption")
public class VirtualMachineDatastoreVolumeOption
    extends DynamicData
{


}
