/*
 * Base argument type that carries a required name string. XmlSeeAlso registers twelve subclasses,
 * so JAXB can unmarshal any of them by the element's xsi:type wherever an EntityEventArgument is
 * expected.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntityEventArgument", propOrder = {
        "name"
})
@XmlSeeAlso({
        DatastoreEventArgument.class,
        NetworkEventArgument.class,
        ScheduledTaskEventArgument.class,
        ManagedEntityEventArgument.class,
        DvsEventArgument.class,
        VmEventArgument.class,
        AlarmEventArgument.class,
        DatacenterEventArgument.class,
        HostEventArgument.class,
        ComputeResourceEventArgument.class,
        ResourcePoolEventArgument.class,
        FolderEventArgument.class
})
public class EntityEventArgument
        extends EventArgument {

    // Every registered subclass inherits this field. It is required by the schema mapping, though
    // setName performs no null check, and a null name is left out on marshalling.
    @XmlElement(required = true)
    protected String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
