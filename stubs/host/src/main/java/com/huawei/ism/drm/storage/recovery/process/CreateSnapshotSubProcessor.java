/*
 * Stand-in for the host server's class CreateSnapshotSubProcessor: takes a snapshot of a LUN on the array.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;

/**
 * Takes a snapshot of a LUN on the array.
 */
public class CreateSnapshotSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String lunId;

    private String snapshotId;

    private String snapshotName;

    private String snapshotWWN;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        if (StorageArray.getInstance().getLunBySnAndLunId(deviceId, lunId) == null)
        {
            return failure("lego.err.1073810433", lunId);
        }
        Snapshot snapshot = StorageArray.getInstance().createSnapshot(deviceId, lunId, snapshotName, null);
        snapshotId = snapshot.getSnapshotId();
        snapshotWWN = snapshot.getWwn();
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

    public String getSnapshotWWN()
    {
        return snapshotWWN;
    }

    public void setSnapshotWWN(String snapshotWWN)
    {
        this.snapshotWWN = snapshotWWN;
    }
}
