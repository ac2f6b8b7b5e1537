/*
 * Polls one vCenter, found by the serial passed in, and copies changed host state into the stored
 * managed objects. pollResource looks up the VsphereCenter by uuid and hands it to updateEsxHost.
 * updateEsxHost queries live hosts through HostSystemAction, matches them to the stored child
 * hosts by uuid, and saves only the ones whose health or status differs, in one batch. If any step
 * of that throws, updateEsxStatusUnKnown sets every stored host under the center to status 4 and
 * saves them. The address-and-port overload does nothing.
 */
package com.huawei.ism.drm.vsphere.topology;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.topo.sdk.poll.ITopoPoller;
import com.huawei.ism.drm.vsphere.adapter.action.HostSystemAction;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereHostSystem;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;
import com.huawei.lego.core.sdk.base.annotation.ServiceBoundInfo;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * vs轮询轮询器
 */
@ServiceBoundInfo(methodName = "onBind", targetBeanName = "topoPollerManager", properties = "type:topoPoller-vsphere")
public class TopovSpherePoller implements ITopoPoller
{
    /**
     * 日志
     */
    private final Log logger = LogFactory.getInstance(TopovSpherePoller.class);

    @Override
    public void pollResource(String sourceSn)
    {
        // msg only carries the warning text for the two early exits below.
        String msg = null;
        // An empty serial ends the poll with a warning; nothing is read or written.
        if (VerifyUtil.isEmpty(sourceSn))
        {
            msg = "sn is empty.";
            logger.warn(msg, 90160758787071L);
            return;
        }

        // The serial is matched against the center's "uuid" attribute, so callers must pass the
        // vCenter uuid, not another serial.
        VsphereCenter vc = CommonDAOLocator.getMoDao().getMo(VsphereCenter.class, "uuid", sourceSn);
        if (null == vc)
        {
            msg = "vcenter(" + sourceSn + ") is null.";
            logger.warn(msg, 90160758787071L);
            return;
        }
        try
        {
            // Live hosts are queried by the center's uuid, while the stored hosts are read later
            // as children of its MO id; both come from the same vc.
            updateEsxHost(vc.getUuid(), vc);
        }
        catch (Exception ex)
        {
            // Any exception from the query, the comparison or the save ends up here; after
            // logging, the fallback below marks the stored hosts by the center's MO id.
            logger.error("update Esx Host error." + ExceptionUtil.getErrorMessage(ex),
                90160758786989L);

            // 如果更新失败，将主机状态标记为未知
            updateEsxStatusUnKnown(vc.getMoId());
        }

    }

    /**
     * Polling by address is not handled by this poller; the call has no effect.
     */
    @Override
    public void pollResource(String ipAddress, String port)
    {
    }

    @Override
    public String getResourceType()
    {
        return "vsphere";
    }

    @Override
    public String getResourceSN()
    {
        // No fixed serial is exposed, so this poller acts only on the serial given to
        // pollResource(String).
        return null;
    }

    /**
     * 更新主机状态
     * 
     * @param vcenterUuid vcenterUuid
     * @param vCenter vCenter
     */
    private void updateEsxHost(String vcenterUuid, VsphereCenter vCenter)
    {
        HostSystemAction hostSystemAction = new HostSystemAction();
        // A null or empty result returns early, so the stored hosts keep their last state and are
        // not marked unknown.
        List<VsphereHostSystem> hosts = hostSystemAction.queryAllHosts(vcenterUuid);

        // 如果主机列表为空，就不需要更新
        if (VerifyUtil.isEmpty(hosts))
        {
            return;
        }

        List<VsphereHostSystem> existHosts = CommonDAOLocator.getMoDao().getAllSubMo(vCenter.getMoId(),
            VsphereHostSystem.class);

        List<ManagedObject> updateList = new ArrayList<ManagedObject>();
        // Nested scan of live hosts against stored hosts, matched by uuid. Example: stored health
        // 1 and status 0, polled health 2 and status 0; the health differs, so both fields are
        // copied onto the stored object and it is queued for saving.
        for (VsphereHostSystem host : hosts)
        {
            for (VsphereHostSystem existHost : existHosts)
            {
                // 如果uuid一致，再判断状态是否一致
                if (host.getUuid().equals(existHost.getUuid()))
                {
                    // 如果状态有变化，就将MO添加到需要更新的集合中
                    if (0 != existHost.getHealthStatus().compareTo(host.getHealthStatus())
                        || 0 != existHost.getStatus().compareTo(host.getStatus()))
                    {
                        existHost.setHealthStatus(host.getHealthStatus());
                        existHost.setStatus(host.getStatus());

                        updateList.add(existHost);
                        // The break happens only after a changed match is queued; a matching host
                        // with no change lets the inner loop keep scanning.
                        break;
                    }
                }
            }
        }

        // 如果更新列表为空，就不需要更新数据库了
        if (VerifyUtil.isEmpty(updateList))
        {
            return;
        }

        // updateList already holds references to the stored objects, so clearing both source lists
        // does not affect what gets saved.
        hosts.clear();
        existHosts.clear();

        // 批量更新状态
        CommonDAOLocator.getMoDao().saveOrUpdateMoList(updateList);
    }

    /**
     * 当无法更新主机状态时，将主机状态标记为未知
     * 
     * @param vcMoid vcMoid
     */
    private void updateEsxStatusUnKnown(Long vcMoid)
    {
        // Fallback when the live query or update failed: it reads the stored child hosts of the
        // center by MO id.
        List<VsphereHostSystem> existHosts = CommonDAOLocator.getMoDao().getAllSubMo(vcMoid, VsphereHostSystem.class);
        // 如果为空，就不需要更新
        if (VerifyUtil.isEmpty(existHosts))
        {
            return;
        }
        // 遍历所有的主机，将其状态设置为未知
        for (VsphereHostSystem existHost : existHosts)
        {
            existHost.setStatus(4);
        }

        List<ManagedObject> updateList = new ArrayList<ManagedObject>();
        updateList.addAll(existHosts);
        existHosts.clear();
        // A save failure is only logged and not rethrown, so pollResource still returns normally.
        try
        {
            CommonDAOLocator.getMoDao().saveOrUpdateMoList(updateList);
        }
        catch (Exception ex)
        {
            logger.error("update Esx Host status unkonwn error." + ExceptionUtil.getErrorMessage(ex),
                90160758786989L);
        }
    }

}
