package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of a storage placement.
 *
 * <p>Java class for StoragePlacementResult complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StoragePlacementResult")
public class StoragePlacementResult
    extends DynamicData
{


}
