package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The HourlyTaskScheduler data object type enables you to schedule a task to
 * recur after a specified number of hours between the hour current when the
 * task is scheduled and the hour specified in the
 * HourlyTaskScheduler.stoptime property.
 * 
 * 
 * <p>
 * Java class for HourlyTaskScheduler complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="HourlyTaskScheduler">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}RecurrentTaskScheduler">
 *       &lt;sequence>
 *         &lt;element name="minute" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HourlyTaskScheduler", propOrder = { "minute" })
@XmlSeeAlso(DailyTaskScheduler.class)
public class HourlyTaskScheduler extends RecurrentTaskScheduler {

    // Maps to an xsd:int element with no minOccurs, so it is always serialized. Being a primitive
    // it defaults to 0 when the element is absent, and absent is indistinguishable from an
    // explicit zero.
    protected int minute;

    /**
     * Gets the value of the minute property.
     * 
     */
    public int getMinute() {
        return minute;
    }

    /**
     * Sets the value of the minute property.
     * 
     */
    public void setMinute(int value) {
        // Any int is accepted; no range check is made here, so values outside a valid minute pass
        // through unchanged.
        this.minute = value;
    }

}
