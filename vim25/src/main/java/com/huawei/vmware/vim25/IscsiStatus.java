package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * iSCSI status.
 *
 * <p>Java class for IscsiStatus complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IscsiStatus")
public class IscsiStatus
    extends DynamicData
{


}
