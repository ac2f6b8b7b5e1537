package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A host user account.
 *
 * <p>Java class for HostAccountSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostAccountSpec")
public class HostAccountSpec
    extends DynamicData
{


}
