package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Encryption settings.
 *
 * <p>Java class for CryptoSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoSpec")
public class CryptoSpec
    extends DynamicData
{


}
