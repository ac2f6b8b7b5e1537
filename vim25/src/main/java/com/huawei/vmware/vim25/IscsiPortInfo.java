package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * iSCSI port binding.
 *
 * <p>Java class for IscsiPortInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IscsiPortInfo")
public class IscsiPortInfo
    extends DynamicData
{


}
