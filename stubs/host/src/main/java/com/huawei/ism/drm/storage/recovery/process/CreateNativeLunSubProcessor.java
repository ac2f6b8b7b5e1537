/*
 * Stand-in for the host server's class CreateNativeLunSubProcessor: creates a LUN on the array (to receive backup data).
 */
package com.huawei.ism.drm.storage.recovery.process;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.drm.recovery.framework.process.BaseRecoveryProcessor;
import com.huawei.ism.drm.recovery.process.RecoveryProcessorContext;
import com.huawei.ism.drm.storage.manager.array.StorageArray;

/**
 * Creates a LUN on the array (to receive backup data).
 */
public class CreateNativeLunSubProcessor extends BaseRecoveryProcessor
{
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String dstLunName;

    private String dstLunId;

    private String dstLunWwn;

    @Override
    protected boolean execute(RecoveryProcessorContext context)
    {
        Lun lun = StorageArray.getInstance().createLun(deviceId, dstLunName);
        dstLunId = lun.getLunId();
        dstLunWwn = lun.getWwn();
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

    public String getDstLunName()
    {
        return dstLunName;
    }

    public void setDstLunName(String dstLunName)
    {
        this.dstLunName = dstLunName;
    }

    public String getDstLunId()
    {
        return dstLunId;
    }

    public void setDstLunId(String dstLunId)
    {
        this.dstLunId = dstLunId;
    }

    public String getDstLunWwn()
    {
        return dstLunWwn;
    }

    public void setDstLunWwn(String dstLunWwn)
    {
        this.dstLunWwn = dstLunWwn;
    }
}
