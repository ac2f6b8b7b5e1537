package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>RecurrentTaskScheduler complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="RecurrentTaskScheduler">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:vim25}TaskScheduler">
 *       &lt;sequence>
 *         &lt;element name="interval" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecurrentTaskScheduler", propOrder = {
    "interval"
})
@XmlSeeAlso({
    // Listed so JAXB knows the subtype and can read or write an HourlyTaskScheduler where this
    // type is declared.
    HourlyTaskScheduler.class
})
public class RecurrentTaskScheduler
    extends TaskScheduler
{

    // A primitive int, so it is never null and defaults to 0; an unset interval is written as 0.
    protected int interval;

    /**
     * 获取interval特性的值。
     * 
     */
    public int getInterval() {
        return interval;
    }

    /**
     * 设置interval特性的值。
     * 
     */
    public void setInterval(int value) {
        // Stores any int, including zero or negative values, without a range check.
        this.interval = value;
    }

}
