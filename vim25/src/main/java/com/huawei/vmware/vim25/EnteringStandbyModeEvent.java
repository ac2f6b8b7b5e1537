/*
 * Adds no fields to HostEvent. XmlSeeAlso brings DrsEnteringStandbyModeEvent into the JAXB context
 * so the subtype resolves by xsi:type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnteringStandbyModeEvent")
@XmlSeeAlso({
        DrsEnteringStandbyModeEvent.class
})
public class EnteringStandbyModeEvent
        extends HostEvent {


}
