/*
 * Stand-in for the host server's enum ProtectionTypeEnum: kinds of protection of a protect group.
 */
package com.huawei.ism.drm.virtualization.sdk.util;

/**
 * Kinds of protection.
 */
public enum ProtectionTypeEnum
{
    STORAGE_SNAPSHOT(1),
    STORAGE_REPLICATION(2),
    SAN_HIGHAVAILABILITY(3),
    STORAGE_HYPERVAULT(4),
    VIS_HIGHAVAILABILITY(5),
    VIS_STORAGEMIRROR(6);

    private final int value;

    ProtectionTypeEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
