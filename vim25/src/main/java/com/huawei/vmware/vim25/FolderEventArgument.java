/*
 * Event argument extending EntityEventArgument with one required managed object reference, folder,
 * appended after the inherited elements.
 */
package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FolderEventArgument", propOrder = {
    "folder"
})
public class FolderEventArgument
    extends EntityEventArgument
{

    // Required by the schema, but not checked here. A null value simply omits the element on
    // marshal, so set it before sending.
    @XmlElement(required = true)
    protected ManagedObjectReference folder;

    
    public ManagedObjectReference getFolder() {
        return folder;
    }

    
    public void setFolder(ManagedObjectReference value) {
        this.folder = value;
    }

}
