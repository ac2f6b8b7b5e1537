package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Array of datastore search results, as a task result.
 *
 * <p>Java class for ArrayOfHostDatastoreBrowserSearchResults complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfHostDatastoreBrowserSearchResults", propOrder = {
    "hostDatastoreBrowserSearchResults"
})
public class ArrayOfHostDatastoreBrowserSearchResults
{

    // The element name is capitalized to match the XML, unlike the field. With no setter, results
    // are added or removed through the list that the getter returns.
    @XmlElement(name = "HostDatastoreBrowserSearchResults")
    protected List<HostDatastoreBrowserSearchResults> hostDatastoreBrowserSearchResults;

    /**
     * Gets the value of the hostDatastoreBrowserSearchResults property: the live list, created on first use.
     */
    public List<HostDatastoreBrowserSearchResults> getHostDatastoreBrowserSearchResults() {
        // Created on first call, so callers always get a list, never null. A result with no
        // entries yields an empty list that later writes go into directly.
        if (hostDatastoreBrowserSearchResults == null) {
            hostDatastoreBrowserSearchResults = new ArrayList<HostDatastoreBrowserSearchResults>();
        }
        return this.hostDatastoreBrowserSearchResults;
    }

}
