/*
 * Extends DeviceNotSupported without new fields; the XML type name "DigestNotSupported" is its
 * only distinguishing mark.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DigestNotSupported")
public class DigestNotSupported
    extends DeviceNotSupported
{


}
