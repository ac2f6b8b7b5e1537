/*
 * Stand-in for the host server's class RollbackSnapshotSubProcessor: rolls a LUN back to one of its snapshots on the array.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;

/**
 * Rolls a LUN back to one of its snapshots on the array.
 */
public class RollbackSnapshotSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String lunId;

    private String snapshotId;

    private String snapshotName;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        return StorageArray.getInstance().rollback(deviceId, lunId, snapshotId) ? success()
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
