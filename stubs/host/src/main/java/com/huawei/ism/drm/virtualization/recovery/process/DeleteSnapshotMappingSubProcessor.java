/*
 * Stand-in for the host server's class DeleteSnapshotMappingSubProcessor: removes the mapping of a snapshot to a host on the array.
 */
package com.huawei.ism.drm.virtualization.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;

/**
 * Removes the mapping of a snapshot to a host on the array.
 */
public class DeleteSnapshotMappingSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String lunId;

    private String snapshotId;

    private String snapshotName;

    private String hostId;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        if (StorageArray.getInstance().findSnapshot(deviceId, snapshotId) == null)
        {
            return failure("lego.err.1073810433", snapshotId);
        }
        StorageArray.getInstance().unmapLun(deviceId, "snapshot:" + snapshotId, hostId);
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

    public String getHostId()
    {
        return hostId;
    }

    public void setHostId(String hostId)
    {
        this.hostId = hostId;
    }
}
