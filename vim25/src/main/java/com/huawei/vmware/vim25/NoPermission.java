package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The session lacks a privilege.
 *
 * <p>Java class for NoPermission complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoPermission")
@XmlSeeAlso({
    // NotAuthenticated extends this, so code that handles NoPermission data also receives it.
    NotAuthenticated.class
})
public class NoPermission
    extends SecurityError
{


}
