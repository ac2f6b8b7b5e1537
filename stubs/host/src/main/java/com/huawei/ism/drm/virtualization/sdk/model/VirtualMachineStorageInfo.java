/*
 * Stand-in for the host server's class VirtualMachineStorageInfo: a storage (LUN WWN or share) used by a VM through a datastore.
 */
package com.huawei.ism.drm.virtualization.sdk.model;

/**
 * A storage (LUN WWN or share) used by a VM through a datastore.
 */
public class VirtualMachineStorageInfo
{
    private String vmUuid;

    private String dataStoreUuid;

    private String storageUuid;

    public String getVmUuid()
    {
        return vmUuid;
    }

    public void setVmUuid(String vmUuid)
    {
        this.vmUuid = vmUuid;
    }

    public String getDataStoreUuid()
    {
        return dataStoreUuid;
    }

    public void setDataStoreUuid(String dataStoreUuid)
    {
        this.dataStoreUuid = dataStoreUuid;
    }

    public String getStorageUuid()
    {
        return storageUuid;
    }

    public void setStorageUuid(String storageUuid)
    {
        this.storageUuid = storageUuid;
    }
}
