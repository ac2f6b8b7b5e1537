package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The call was made without a logged-in session.
 *
 * <p>Java class for NotAuthenticated complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotAuthenticated")
public class NotAuthenticated
    extends NoPermission
{


}
