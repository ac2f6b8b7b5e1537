package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of tags, as a property value.
 *
 * <p>Java class for ArrayOfTag complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTag", propOrder = {
    "tag"
})
public class ArrayOfTag
{

    // The element name is Tag, capitalized, unlike the field.
    @XmlElement(name = "Tag")
    protected List<Tag> tag;

    /**
     * Gets the value of the tag property: the live list, created on first use.
     */
    public List<Tag> getTag() {
        // There is no setter. The returned live list is the only way to change the tags.
        if (tag == null) {
            tag = new ArrayList<Tag>();
        }
        return this.tag;
    }

}
