package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The operation is restricted on this version.
 *
 * <p>Java class for RestrictedVersion complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RestrictedVersion")
public class RestrictedVersion
    extends SecurityError
{


}
