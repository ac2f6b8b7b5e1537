/*
 * Base XML type over DynamicData with no fields of its own. XmlSeeAlso registers the three listed
 * subclasses so JAXB resolves them by xsi:type.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventArgument")
@XmlSeeAlso({
        ProfileEventArgument.class,
        RoleEventArgument.class,
        EntityEventArgument.class
})
public class EventArgument
        extends DynamicData {


}
