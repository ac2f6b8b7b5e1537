package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Identifier of a key provider.
 *
 * <p>Java class for KeyProviderId complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeyProviderId")
public class KeyProviderId
    extends DynamicData
{


}
