/*
 * Stand-in for the host server's class MappingLunSubProcessor: maps a LUN to a host on the array.
 */
package com.huawei.ism.drm.virtualization.recovery.process;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;

/**
 * Maps a LUN to a host on the array.
 */
public class MappingLunSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String lunId;

    private String lunWWN;

    private String hostId;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        Lun lun = StorageArray.getInstance().getLunBySnAndLunId(deviceId, lunId);
        if (lun == null)
        {
            return failure("lego.err.1073810433", lunId);
        }
        lunWWN = lun.getWwn();
        StorageArray.getInstance().mapLun(deviceId, lunId, hostId);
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

    public String getLunWWN()
    {
        return lunWWN;
    }

    public void setLunWWN(String lunWWN)
    {
        this.lunWWN = lunWWN;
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
