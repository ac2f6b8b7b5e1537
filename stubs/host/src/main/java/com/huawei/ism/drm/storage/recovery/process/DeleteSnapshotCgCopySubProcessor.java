/*
 * Stand-in for the host server's class DeleteSnapshotCgCopySubProcessor: deletes the copy of a consistency group snapshot on the array.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;

/**
 * Deletes the copy of a consistency group snapshot on the array.
 */
public class DeleteSnapshotCgCopySubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String srcCgGroupID;

    private String cgGroupID;

    private int protectType;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        return StorageArray.getInstance().deleteSnapshot(deviceId, cgGroupID) ? success()
            : failure("lego.err.1073810433", cgGroupID);
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getSrcCgGroupID()
    {
        return srcCgGroupID;
    }

    public void setSrcCgGroupID(String srcCgGroupID)
    {
        this.srcCgGroupID = srcCgGroupID;
    }

    public String getCgGroupID()
    {
        return cgGroupID;
    }

    public void setCgGroupID(String cgGroupID)
    {
        this.cgGroupID = cgGroupID;
    }

    public int getProtectType()
    {
        return protectType;
    }

    public void setProtectType(int protectType)
    {
        this.protectType = protectType;
    }
}
