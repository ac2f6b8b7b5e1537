package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Compute resource named by an event.
 *
 * <p>Java class for ComputeResourceEventArgument complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComputeResourceEventArgument")
public class ComputeResourceEventArgument
    extends EntityEventArgument
{


}
