package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A distributed port backing is not supported.
 *
 * <p>Java class for DVPortNotSupported complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DVPortNotSupported")
public class DVPortNotSupported
    extends DeviceBackingNotSupported
{


}
