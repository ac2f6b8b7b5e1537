package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A KMIP server.
 *
 * <p>Java class for KmipServerSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KmipServerSpec")
public class KmipServerSpec
    extends DynamicData
{


}
