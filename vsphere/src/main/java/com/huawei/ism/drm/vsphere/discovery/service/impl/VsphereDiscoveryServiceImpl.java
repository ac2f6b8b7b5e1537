/*
 * Checks and starts the background refresh of one vCenter. refreshVsphere rejects an empty uuid,
 * loads the VsphereCenter by uuid and requires a protocol-extension record under its mo id. It
 * then submits a background task keyed by that uuid. When the task runs, it reloads the vCenter,
 * runs it through the refresh template registered for "Dr_Vsphere", and turns any error code the
 * template leaves in the context into an exception. moDao and neMgr must be set through their
 * setters before refreshVsphere is called.
 */
package com.huawei.ism.drm.vsphere.discovery.service.impl;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.dao.IMoDao;
import com.huawei.ism.cbb.base.task.AbstractBackTask;
import com.huawei.ism.cbb.base.task.BackTaskHandler;
import com.huawei.ism.cbb.base.task.BackTaskUtil;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.commons.RefreshContext;
import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.CommonTemplate;
import com.huawei.ism.cbb.discover.framework.CommonTemplateManager;
import com.huawei.ism.cbb.discover.sdk.service.INeMgrProtocolExtendService;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.service.IVsphereDiscoveryService;
import com.huawei.lego.cbb.backtask.sdk.model.BackTask;
import com.huawei.lego.core.sdk.base.BaseService;
import com.huawei.lego.core.sdk.base.annotation.Service;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

@Service(Name = "com.huawei.ism.drm.vsphere.sdk.service.IVsphereDiscoveryService", Desc = "", Interface = IVsphereDiscoveryService.class)
public class VsphereDiscoveryServiceImpl extends BaseService implements IVsphereDiscoveryService
{
    /**
     * logger
     */
    private static final Log logger = LogFactory.getInstance(VsphereDiscoveryServiceImpl.class);

    /**
     * moDao
     */
    private IMoDao moDao;

    /**
     * neMgrService
     */
    private INeMgrProtocolExtendService neMgr;

    /**
     * 设置moDao
     *
     * @param moDao moDao
     */
    public void setMoDao(IMoDao moDao)
    {
        this.moDao = moDao;
    }

    /**
     * 设置neMgr
     *
     * @param neMgr neMgr
     */
    public void setNeMgr(INeMgrProtocolExtendService neMgr)
    {
        this.neMgr = neMgr;
    }

    /**
     * 刷新vCenter
     *
     * @param uuid vCenter uuid
     * @param userName userName
     */
    public void refreshVsphere(final String uuid, String userName)
    {
        // A null or empty uuid fails before any DAO access, with the same error code used for a
        // missing protocol extension.
        if (null == uuid || uuid.isEmpty()) {
            logger.error("uuid is empty, and refreshing Host failed", 90160758786989L);
            throw new LegoCheckedException(1073947393L);
        }

        // 校验是否存在
        VsphereCenter vCenter =
            (VsphereCenter) moDao.getMo(com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter.class, "uuid", uuid);
        if (null == vCenter) {
            logger.error("vCenter(" + uuid + ") dosen't exist.Failed to refresh.", 90160758786989L);
            throw new LegoCheckedException(1073947394L);
        }
        // The mo id, not the uuid, is the key that links the vCenter to its NeMgrProtocolExtend
        // record.
        long moId = vCenter.getMoId();

        // 校验NeMgrProtocolExtend是否存在
        NeMgrProtocolExtend extend = neMgr.findByMoId(moId);
        // This lookup acts as a precondition: the refresh is refused when the vCenter has no
        // protocol-extension record.
        if (null == extend) {
            logger.error("vCenter(" + uuid + ")'NeMgrProtocolExtend dosen't exist.Failed to refresh.", 90160777660713L);
            throw new LegoCheckedException(1073947393L);
        }

        BackTask bt = BackTaskUtil.buildBackTask(vCenter.getName(),
            "ism.srm.server.vsphere.refresh.operationName", userName, "", null);

        // The task id is the vCenter uuid, which doWork reads back through getTaskId to find the
        // vCenter again.
        AbstractBackTask task = new AbstractBackTask(vCenter.getUuid(), bt, true)
        {
            @Override
            protected void doWork()
            {
                // The vCenter is fetched again when the task runs, so the template sees the stored
                // state at that moment rather than the object loaded above.
                VsphereCenter vc = (VsphereCenter) CommonDAOLocator.getMoDao()
                    .getMo(com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter.class, "uuid",
                        this.getTaskId());
                AbstractContext context = new RefreshContext(vc);
                // This places the running task in the context, so template steps can reach it
                // under "refreshTask".
                context.setAttribute("refreshTask", this);
                CommonTemplate refreshTemplate =
                    CommonTemplateManager.getInstance().getRefreshTemplateByDeviceType("Dr_Vsphere");
                if (refreshTemplate == null) {
                    throw new LegoCheckedException(127402L);
                }
                refreshTemplate.process(context);
                // Template steps report failure by leaving a Long under "icommand:errorcode"
                // instead of throwing. A null value means success; any value becomes the
                // exception's code.
                Long errorCode = (Long) context.getAttribute("icommand:errorcode");
                if (errorCode != null) {
                    throw new LegoCheckedException(errorCode.longValue());
                }
            }
        };
        // Submission returns at once, so failures inside doWork reach the background task rather
        // than the caller of refreshVsphere.
        BackTaskHandler.getInstance().submitTask(task);
    }
}
