package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Host named by an event.
 *
 * <p>Java class for HostEventArgument complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostEventArgument")
public class HostEventArgument
    extends EntityEventArgument
{


}
