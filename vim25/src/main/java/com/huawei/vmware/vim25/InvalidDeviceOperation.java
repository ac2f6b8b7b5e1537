package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The device operation is not valid.
 *
 * <p>Java class for InvalidDeviceOperation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidDeviceOperation")
public class InvalidDeviceOperation
    extends InvalidDeviceSpec
{


}
