package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Identifier of an encryption key.
 *
 * <p>Java class for CryptoKeyId complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoKeyId")
public class CryptoKeyId
    extends DynamicData
{


}
