/*
 * Stand-in for the host server's class DataStoreInfo: a datastore recorded in a protect group (JSON bean).
 */
package com.huawei.ism.drm.virtualization.sdk.model;

/**
 * A datastore recorded in a protect group (JSON bean).
 */
public class DataStoreInfo
{
    private String dataStoreName;

    private String dataStoreUuid;

    private String dataStoreUrl;

    public String getDataStoreName()
    {
        return dataStoreName;
    }

    public void setDataStoreName(String dataStoreName)
    {
        this.dataStoreName = dataStoreName;
    }

    public String getDataStoreUuid()
    {
        return dataStoreUuid;
    }

    public void setDataStoreUuid(String dataStoreUuid)
    {
        this.dataStoreUuid = dataStoreUuid;
    }

    public String getDataStoreUrl()
    {
        return dataStoreUrl;
    }

    public void setDataStoreUrl(String dataStoreUrl)
    {
        this.dataStoreUrl = dataStoreUrl;
    }
}
