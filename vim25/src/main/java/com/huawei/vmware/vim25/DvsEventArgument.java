package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Distributed switch named by an event.
 *
 * <p>Java class for DvsEventArgument complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DvsEventArgument")
public class DvsEventArgument
    extends EntityEventArgument
{


}
