/*
 * Health check for an already discovered vCenter. It reuses the connection the manager holds for
 * the network entity's uuid, queries the vCenter and confirms its uuid is unchanged. Any exception
 * on that path, including a missing record or a changed uuid, becomes status -1 and an empty
 * AvailableIps list. The new status is applied only when it differs from the stored one.
 */
package com.huawei.ism.drm.vsphere.discovery.processer;

import com.huawei.ism.base.sdk.model.NetworkEntity;
import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.IProcessor;
import com.huawei.ism.cbb.discover.util.DiscoverUtil;
import com.huawei.ism.cbb.mediation.status.DefaultOnlineToOfflineStatus;
import com.huawei.ism.cbb.mediation.status.GlobalDeviceStatus;
import com.huawei.ism.cbb.mediation.status.Istatus;
import com.huawei.ism.drm.vsphere.adapter.action.VsphereCenterAction;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnection;
import com.huawei.ism.drm.vsphere.adapter.connect.VmwareConnectionManager;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

public class PingProcessor implements IProcessor
{

    private static final Log logger = LogFactory.getInstance(PingProcessor.class);

    @Override
    public boolean process(AbstractContext context)
    {
        NetworkEntity ne = (NetworkEntity)context.getAttribute("StorageDevice");
        // A missing entity is the only case that makes process throw; every later failure is
        // caught below.
        if(null == ne)
        {
            logger.error("networkEntity is null.");
            throw new LegoCheckedException(1073947393L);
        }
        List<String> ips = new ArrayList<String>();
        int nowStatus = 0;
        try
        {
            VmwareConnection conn = VmwareConnectionManager.getInstance().getVmwareConnection(ne.getUuid());
            VsphereCenterAction vsAction = new VsphereCenterAction();
            VsphereCenter vc = vsAction.queryVsphereCenter(conn);
            if(null == vc)
            {
                throw new LegoCheckedException(1073947689L);
            }
            if(!vc.getUuid().equals(ne.getUuid()))
            {
                logger.error("vcenter's uuid has changed.", 90160758786989L);
                throw new LegoCheckedException(1073947432L);
            }
            // The IP is added only after every check passes, so AvailableIps is empty whenever
            // nowStatus is -1.
            ips.add(conn.getIp());
        }
        catch(Exception e)
        {
            logger.error("connect vcenter is error:" + ne.getName() + ExceptionUtil.getErrorMessage(e));
            nowStatus = -1;
        }

        context.setAttribute("AvailableIps", ips);

        dealStatus(ne, nowStatus);
        // process returns true even when the vCenter is unreachable; the outcome is carried by the
        // status and by AvailableIps.
        return true;
    }

    /**
     * Applies nowStatus only when it differs from the stored status. For example, old 0 and new -1
     * calls both the handler and the update, while old -1 and new -1 does nothing. A null old
     * status always counts as a change.
     */
    private void dealStatus(NetworkEntity ne, int nowStatus)
    {
        Integer oldStatus = ne.getStatus();
        
        logger.debug("process status, ne=" + ne.getName() + ", oldStaus=" + oldStatus + ", newStatus=" + nowStatus);
        
        
        if(null != oldStatus && oldStatus.intValue() == nowStatus)
        {
            return;
        }

        Istatus devStatus = GlobalDeviceStatus
            .getStatus(ne.getUuid(), DefaultOnlineToOfflineStatus.class);
        devStatus.doAction(ne, nowStatus);
        DiscoverUtil.updateNetworkEntityStatus(ne, nowStatus);
    }

    @Override
    public void postProcess(AbstractContext context)
    {
    }

    @Override
    public void clean(AbstractContext context)
    {
    }

    @Override
    public String getName()
    {
        return PingProcessor.class.getName();
    }

}
