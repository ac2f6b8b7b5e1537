/*
 * Stand-in for the host server's class CreateSnapshotCgCopySubProcessor: copies the snapshot of a consistency group on the array.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;

/**
 * Copies the snapshot of a consistency group on the array.
 */
public class CreateSnapshotCgCopySubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String srcCgGroupID;

    private String cgGroupID;

    private int protectType;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        StorageArray array = StorageArray.getInstance();
        Snapshot source = array.findSnapshot(deviceId, srcCgGroupID);
        if (source == null)
        {
            return failure("lego.err.1073810433", srcCgGroupID);
        }
        cgGroupID = array.createSnapshot(deviceId, source.getLunId(), source.getName(), srcCgGroupID).getSnapshotId();
        return success();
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
