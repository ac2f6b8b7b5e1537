package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This event records information about the upgrade of an agent.
 * 
 * 
 * <p>
 * Java class for InfoUpgradeEvent complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="InfoUpgradeEvent">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}UpgradeEvent">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InfoUpgradeEvent")
public class InfoUpgradeEvent extends UpgradeEvent {

}
