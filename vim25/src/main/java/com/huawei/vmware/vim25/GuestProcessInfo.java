package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A process in a guest.
 *
 * <p>Java class for GuestProcessInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GuestProcessInfo", propOrder = {
    "name",
    "pid",
    "owner",
    "cmdLine",
    "startTime",
    "endTime",
    "exitCode"
})
public class GuestProcessInfo
    extends DynamicData
{

    // name, owner and cmdLine are schema-required strings, but their setters do not reject null.
    @XmlElement(required = true)
    protected String name;
    // Primitive long, so an absent pid element reads as 0.
    protected long pid;
    @XmlElement(required = true)
    protected String owner;
    @XmlElement(required = true)
    protected String cmdLine;
    // Required and bound to xsd:dateTime. XMLGregorianCalendar keeps the fields as parsed rather
    // than converting them to local time.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    // endTime is optional, so null means the element was absent.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // Integer rather than int, so an absent exitCode stays null instead of reading as 0.
    protected Integer exitCode;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the pid property.
     */
    public long getPid() {
        return pid;
    }

    /**
     * Sets the value of the pid property.
     */
    public void setPid(long value) {
        this.pid = value;
    }

    /**
     * Gets the value of the owner property.
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     */
    public void setOwner(String value) {
        this.owner = value;
    }

    /**
     * Gets the value of the cmdLine property.
     */
    public String getCmdLine() {
        return cmdLine;
    }

    /**
     * Sets the value of the cmdLine property.
     */
    public void setCmdLine(String value) {
        this.cmdLine = value;
    }

    /**
     * Gets the value of the startTime property.
     */
    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     */
    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the endTime property.
     */
    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     */
    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    /**
     * Gets the value of the exitCode property.
     */
    public Integer getExitCode() {
        return exitCode;
    }

    /**
     * Sets the value of the exitCode property.
     */
    public void setExitCode(Integer value) {
        this.exitCode = value;
    }

}
