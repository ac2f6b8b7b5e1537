package com.huawei.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the datastore file queries.
 *
 * <p>Java class for FileQuery complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileQuery")
@XmlSeeAlso({
    // Subclasses listed here are registered with the JAXB context, so an xsi:type naming one
    // unmarshals to that subclass.
    FloppyImageFileQuery.class,
    FolderFileQuery.class
})
public class FileQuery
    extends DynamicData
{


}
