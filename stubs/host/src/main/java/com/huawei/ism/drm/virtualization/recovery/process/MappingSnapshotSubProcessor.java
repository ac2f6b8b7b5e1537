/*
 * Stand-in for the host server's class MappingSnapshotSubProcessor: maps a snapshot of a LUN to a host on the array.
 */
package com.huawei.ism.drm.virtualization.recovery.process;

import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessResult;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;

/**
 * Maps a snapshot of a LUN to a host on the array.
 */
public class MappingSnapshotSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String lunId;

    private String snapshotId;

    private String snapshotName;

    private String snapshotWWN;

    private String hostId;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        if (StorageArray.getInstance().findSnapshot(deviceId, snapshotId) == null)
        {
            return failure("lego.err.1073810433", snapshotId);
        }
        StorageArray.getInstance().mapLun(deviceId, "snapshot:" + snapshotId, hostId);
        return success();
    }

    /**
     * Result key read back by the datastore steps: "mapping:deviceId=..;lunId=..;snapshotId=..;snapshotWwn=..".
     *
     * @return key
     */
    @Override
    protected String generateResultKey()
    {
        return RecoveryProcessResult.MAPPING_KEY_PREFIX + "deviceId=" + deviceId + ";lunId=" + lunId + ";snapshotId="
            + snapshotId + ";snapshotWwn=" + snapshotWWN;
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

    public String getHostId()
    {
        return hostId;
    }

    public void setHostId(String hostId)
    {
        this.hostId = hostId;
    }
}
