package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A question the virtual machine waits on.
 *
 * <p>Java class for VirtualMachineQuestionInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualMachineQuestionInfo", propOrder = {
    "id",
    "text",
    "choice"
})
public class VirtualMachineQuestionInfo
    extends DynamicData
{

    // All three are required in the schema and are sent in the order id, text, choice, as
    // propOrder fixes it.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String text;
    // A single ChoiceOption, not a list. setChoice replaces it and accepts null.
    @XmlElement(required = true)
    protected ChoiceOption choice;

    /**
     * Gets the value of the id property.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the text property.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the value of the choice property.
     */
    public ChoiceOption getChoice() {
        return choice;
    }

    /**
     * Sets the value of the choice property.
     */
    public void setChoice(ChoiceOption value) {
        this.choice = value;
    }

}
