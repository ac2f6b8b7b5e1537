package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Identifier of a replication group.
 *
 * <p>Java class for ReplicationGroupId complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplicationGroupId")
public class ReplicationGroupId
    extends DynamicData
{


}
