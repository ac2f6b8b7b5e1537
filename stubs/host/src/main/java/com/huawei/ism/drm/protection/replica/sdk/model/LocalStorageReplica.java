// Stands in for the host server's LocalStorageReplica (a storage copy kept on the source array).
package com.huawei.ism.drm.protection.replica.sdk.model;

/**
 * A storage copy kept on the source array itself (a snapshot): target array = source array, the
 * storage id is the snapshot's id.
 */
public class LocalStorageReplica extends RelicaStorageInfo {
}
