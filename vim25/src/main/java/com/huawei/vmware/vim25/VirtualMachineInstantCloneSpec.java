package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Instant clone settings.
 *
 * <p>Java class for VirtualMachineInstantCloneSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineInstantCloneSpec")
public class VirtualMachineInstantCloneSpec
    extends DynamicData
{


}
