/*
 * Stand-in for the host server's class CreateSnapshotCopySubProcessor: copies a snapshot of a LUN on the array and maps the copy to hosts.
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;

/**
 * Copies a snapshot of a LUN on the array and maps the copy to hosts.
 */
public class CreateSnapshotCopySubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String lunId;

    private String srcSnapshotId;

    private String snapshotId;

    private String snapshotName;

    private String snapshotWWN;

    private String hostOrGroupIds;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        StorageArray array = StorageArray.getInstance();
        Snapshot source = array.findSnapshot(deviceId, srcSnapshotId);
        if (source == null)
        {
            return failure("lego.err.1073810433", srcSnapshotId);
        }
        Snapshot copy = array.createSnapshot(deviceId, lunId, snapshotName, srcSnapshotId);
        snapshotId = copy.getSnapshotId();
        snapshotWWN = copy.getWwn();
        if (hostOrGroupIds != null)
        {
            for (String host : hostOrGroupIds.split(","))
            {
                array.mapLun(deviceId, "snapshot:" + snapshotId, host);
            }
        }
        return success();
    }

    /**
     * Result key: device, LUN and source snapshot.
     *
     * @return key
     */
    @Override
    public String generateResultKey()
    {
        return "CreateSnapshotCopySubProcessor:" + deviceId + ";" + lunId + ";" + srcSnapshotId;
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

    public String getSrcSnapshotId()
    {
        return srcSnapshotId;
    }

    public void setSrcSnapshotId(String srcSnapshotId)
    {
        this.srcSnapshotId = srcSnapshotId;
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

    public String getHostOrGroupIds()
    {
        return hostOrGroupIds;
    }

    public void setHostOrGroupIds(String hostOrGroupIds)
    {
        this.hostOrGroupIds = hostOrGroupIds;
    }
}
