/*
 * Stand-in for the host server's class DeleteSnapshotSubProcessor: deletes a snapshot of a LUN on the array.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;

/**
 * Deletes a snapshot of a LUN on the array.
 */
public class DeleteSnapshotSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String lunId;

    private String lunName;

    private String snapshotId;

    private String snapshotName;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        return StorageArray.getInstance().deleteSnapshot(deviceId, snapshotId) ? success()
            : failure("lego.err.1073810433", snapshotId);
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

    public String getLunName()
    {
        return lunName;
    }

    public void setLunName(String lunName)
    {
        this.lunName = lunName;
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
}
