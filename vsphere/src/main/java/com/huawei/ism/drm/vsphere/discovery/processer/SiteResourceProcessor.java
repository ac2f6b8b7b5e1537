/*
 * Links a discovered VsphereCenter to site resources as one step of a discovery processor chain,
 * reading the VsphereCenter, action type and site ID from the shared AbstractContext. On a
 * "register" action it registers the device serial number with the given site. On any other action
 * it loads the existing DrVsphereCenter for that serial number and rebuilds its child resources
 * from a freshly built DrVsphereCenter. getUpdateInfo prepares the lists of children to drop and
 * to add, and updateDrResource then writes them in one transaction, carrying each removed child's
 * site ID over to a re-added child with the same serial number.
 */
package com.huawei.ism.drm.vsphere.discovery.processer;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.IProcessor;
import com.huawei.ism.drm.base.util.DBOperationUtil;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.site.util.SiteResourceServiceProxy;
import com.huawei.ism.drm.vsphere.sdk.model.DrVsphereCenter;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class SiteResourceProcessor implements IProcessor
{
    private static final Log logger = LogFactory.getInstance(SiteResourceProcessor.class);

    public boolean process(AbstractContext context)
    {

        // siteId is used only on the register path.
        VsphereCenter vc = (VsphereCenter) context.getAttribute("vCenterObj");
        String action = (String) context.getAttribute("DiscoveryType");
        String siteId = (String) context.getAttribute("siteId");
        // A missing VsphereCenter returns false before any site work is done.
        if (null == vc)
        {
            return false;
        }

        if ("register".equals(action))
        {
            addDrResource(vc, siteId);
        }
        else
        {
            // Only resources on sites whose siteType is 0 are matched, and when several match only
            // the first one is updated.
            List<DrVsphereCenter> resources = CommonDAOLocator
                    .getBaseDao()
                    .getHibernateTemplate()
                    .find("from DrVsphereCenter where deviceSn = ? and siteId in (select siteId from Site where siteType = 0)",
                            new Object[] { vc.getSn() });

            if (!VerifyUtil.isEmpty(resources) && !resources.isEmpty())
            {
                DrVsphereCenter drVcenter = resources.get(0);

                // When nothing matches, no update is made and process still returns true.
                updateDrResource(vc, drVcenter);
            }
        }
        return true;
    }

    // 添加资源到站点
    private void addDrResource(VsphereCenter vc, String siteId)
    {
        // A null or empty siteId, or an ID that has no Site, throws LegoCheckedException with the
        // same code, and process does not catch it.
        if (null != siteId && !siteId.isEmpty())
        {
            Site site = ((ISiteService) ServiceLocator.getInstance().getService(
                    ISiteService.class)).getSiteById(siteId);
            if (null == site)
            {
                throw new LegoCheckedException(1073947393L);
            }
            // The device is registered by serial number through the service keyed by the same
            // mainType string that SaveProcessor sets on the VsphereCenter.
            SiteResourceServiceProxy
                    .getInstance()
                    .getSiteResourceService("ism.drm.deviceType.drvsphere.mainType")
                    .registerResource(site, new String[] { vc.getSn() });

        }
        else
        {
            throw new LegoCheckedException(1073947393L);
        }
    }

    // 更新上次发现到的数据
    private void updateDrResource(VsphereCenter vc, DrVsphereCenter drVcenter)
    {
        // getUpdateInfo fills both lists and changes drVcenter before any session is opened.
        List<DrResource> esxiHosts = new ArrayList<DrResource>();
        List<DrResource> removeHosts = new ArrayList<DrResource>();
        // Maps the device SN of each removed child to its old site ID.
        Map<String, String> esxSiteMap = new HashMap<String, String>();

        getUpdateInfo(vc, drVcenter, esxiHosts, removeHosts);

        Session session = null;
        Transaction t = null;
        try
        {
            session = CommonDAOLocator.getMoDao().getHibernateTemplate().getSessionFactory()
                    .openSession();
            t = session.beginTransaction();

            // Old children are deleted first, then the parent is saved and the new children are
            // inserted, all in transaction t; on an error rollbackSession is called and the
            // failure is only logged.
            for (DrResource resource : removeHosts)
            {
                esxSiteMap.put(resource.getDeviceSn(), resource.getSiteId());
                session.delete(resource);
            }

            session.saveOrUpdate(drVcenter);

            for (DrResource resource : esxiHosts)
            {
                // Example: a removed child with SN "S1" on site "B" that comes back keeps site
                // "B", while a new SN "S2" gets drVcenter's site ID.
                String esxSiteId = null == esxSiteMap.get(resource.getDeviceSn()) ? drVcenter
                        .getSiteId() : esxSiteMap.get(resource.getDeviceSn());
                resource.setSiteId(esxSiteId);
                // save rather than saveOrUpdate, so every child is inserted as a new row.
                session.save(resource);
            }
            t.commit();

        }
        catch (Exception e)
        {
            DBOperationUtil.rollbackSession(session);
            logger.error(
                    "Batch quering luns by device sn failed." + ExceptionUtil.getErrorMessage(e),
                    90160758784001L);
        }
        finally
        {
            DBOperationUtil.closeSession(session);
        }
    }

    /**
     * Copies the status (as a string), version and name from vc onto drVcenter, then swaps the
     * children. The old children go into removeHosts, and each child of a freshly built
     * DrVsphereCenter is reparented to drVcenter and added to esxiHosts.
     */
    private void getUpdateInfo(VsphereCenter vc, DrVsphereCenter drVcenter,
            List<DrResource> esxiHosts, List<DrResource> removeHosts)
    {

        drVcenter.setStatus(vc.getStatus() + "");
        drVcenter.setVersion(vc.getVersion());
        drVcenter.setName(vc.getName());

        DrVsphereCenter newDrVcenter = (DrVsphereCenter) SiteResourceServiceProxy
                .getInstance()
                .getSiteResourceService("ism.drm.deviceType.drvsphere.mainType")
                .getDrResourceByMo(vc);

        // addAll copies the references before clear empties the list, so removeHosts still holds
        // the old children for deletion.
        removeHosts.addAll(drVcenter.getChildResources());
        drVcenter.getChildResources().clear();

        for (DrResource resource : newDrVcenter.getChildResources())
        {
            resource.setParentDrResource(drVcenter);
            drVcenter.addChildResource(resource);

            esxiHosts.add(resource);
        }
        // This empties newDrVcenter so it no longer lists children that now belong to drVcenter.
        newDrVcenter.getChildResources().clear();
    }


    public void postProcess(AbstractContext context)
    {
    }

    public void clean(AbstractContext context)
    {
    }

    public String getName()
    {
        return SiteResourceProcessor.class.getName();
    }
}
