package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the upgrade events.
 *
 * <p>Java class for UpgradeEvent complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpgradeEvent")
@XmlSeeAlso({
    // Lets JAXB bind xsi:type values naming these two event subclasses to their own classes.
    ErrorUpgradeEvent.class,
    InfoUpgradeEvent.class
})
public class UpgradeEvent
    extends Event
{


}
