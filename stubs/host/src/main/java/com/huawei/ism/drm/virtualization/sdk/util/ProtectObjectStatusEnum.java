/*
 * Stand-in for the host server's enum ProtectObjectStatusEnum: states of a protect object.
 */
package com.huawei.ism.drm.virtualization.sdk.util;

/**
 * States of a protect object.
 */
public enum ProtectObjectStatusEnum
{
    NORMAL(0),
    INVALID(1),
    UNSUPPORTED(2);

    private final int value;

    ProtectObjectStatusEnum(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
