/*
 * Stand-in for the host server's interface IStorageResourceService: storage resource look-ups.
 */
package com.huawei.ism.drm.storage.sdk.service;

import com.huawei.ism.unistor.sdk.model.NasFileSystem;

import java.util.List;

/**
 * Storage resource look-ups.
 */
public interface IStorageResourceService
{
    /**
     * File systems shared under an NFS share path.
     *
     * @param devSn device serial number
     * @param sharePath share path
     * @param isExact true: the path must match exactly; false: the share path starts with it
     * @return file systems
     */
    List<NasFileSystem> getFileSystemsByNFSShare(String devSn, String sharePath, boolean isExact);

    /**
     * A resource of a device by id.
     *
     * @param devSn device serial number
     * @param resourceId resource id
     * @param type resource class (Lun, NasFileSystem)
     * @param <T> resource class
     * @return resource or null
     */
    <T> T getStorageResource(String devSn, String resourceId, Class<T> type);
}
