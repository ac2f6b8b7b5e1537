package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A registry value in a guest.
 *
 * <p>Java class for GuestRegValueSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GuestRegValueSpec")
public class GuestRegValueSpec
    extends DynamicData
{


}
