package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Resource pool named by an event.
 *
 * <p>Java class for ResourcePoolEventArgument complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourcePoolEventArgument")
public class ResourcePoolEventArgument
    extends EntityEventArgument
{


}
