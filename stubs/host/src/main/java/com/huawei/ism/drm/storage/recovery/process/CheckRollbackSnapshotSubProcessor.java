/*
 * Stand-in for the host server's class CheckRollbackSnapshotSubProcessor: checks that a LUN was rolled back to the snapshot.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;

/**
 * Checks that a LUN was rolled back to the snapshot.
 */
public class CheckRollbackSnapshotSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String lunId;

    private String snapshotId;

    private String snapshotName;

    private int protectType;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        return snapshotId.equals(StorageArray.getInstance().getRollbackSnapshot(deviceId, lunId)) ? success()
            : failure("lego.err.1073947394", snapshotId);
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getLunId()
    {
        return lunId;
    }

    public void setLunId(String lunId)
    {
        this.lunId = lunId;
    }

    public String getSnapshotId()
    {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId)
    {
        this.snapshotId = snapshotId;
    }

    public String getSnapshotName()
    {
        return snapshotName;
    }

    public void setSnapshotName(String snapshotName)
    {
        this.snapshotName = snapshotName;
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
