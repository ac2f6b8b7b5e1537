/*
 * Adds no fields to HostEvent. XmlSeeAlso registers DrsEnteredStandbyModeEvent so JAXB can read
 * that subtype wherever this type appears.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnteredStandbyModeEvent")
@XmlSeeAlso({
        DrsEnteredStandbyModeEvent.class
})
public class EnteredStandbyModeEvent
        extends HostEvent {


}
