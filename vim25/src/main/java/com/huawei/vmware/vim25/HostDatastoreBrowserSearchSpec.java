package com.huawei.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * What to search for in a datastore.
 *
 * <p>Java class for HostDatastoreBrowserSearchSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostDatastoreBrowserSearchSpec", propOrder = {
    "query",
    "details",
    "searchCaseInsensitive",
    "matchPattern",
    "sortFoldersFirst"
})
public class HostDatastoreBrowserSearchSpec
    extends DynamicData
{

    // query and matchPattern have getters only and are filled through the returned live lists.
    protected List<FileQuery> query;
    protected FileQueryFlags details;
    // Boolean, not boolean, so null omits the element from the request instead of sending false.
    protected Boolean searchCaseInsensitive;
    protected List<String> matchPattern;
    protected Boolean sortFoldersFirst;

    /**
     * Gets the value of the query property: the live list, created on first use.
     */
    public List<FileQuery> getQuery() {
        // The list is created on the first call, and an empty list still marshals no query
        // elements.
        if (query == null) {
            query = new ArrayList<FileQuery>();
        }
        return this.query;
    }

    /**
     * Gets the value of the details property.
     */
    public FileQueryFlags getDetails() {
        return details;
    }

    /**
     * Sets the value of the details property.
     */
    public void setDetails(FileQueryFlags value) {
        this.details = value;
    }

    /**
     * Gets the value of the searchCaseInsensitive property.
     */
    public Boolean isSearchCaseInsensitive() {
        // Returns null when unset, so unboxing the result directly can throw NullPointerException.
        return searchCaseInsensitive;
    }

    /**
     * Sets the value of the searchCaseInsensitive property.
     */
    public void setSearchCaseInsensitive(Boolean value) {
        this.searchCaseInsensitive = value;
    }

    /**
     * Gets the value of the matchPattern property: the live list, created on first use.
     */
    public List<String> getMatchPattern() {
        if (matchPattern == null) {
            matchPattern = new ArrayList<String>();
        }
        return this.matchPattern;
    }

    /**
     * Gets the value of the sortFoldersFirst property.
     */
    public Boolean isSortFoldersFirst() {
        return sortFoldersFirst;
    }

    /**
     * Sets the value of the sortFoldersFirst property.
     */
    public void setSortFoldersFirst(Boolean value) {
        this.sortFoldersFirst = value;
    }

}
