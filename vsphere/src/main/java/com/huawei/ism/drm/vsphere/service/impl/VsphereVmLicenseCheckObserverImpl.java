/*
 * Guards protect group changes on vSphere against the license capacity. For each ProtectGroup in
 * an event, isNeedToCheck first drops groups that are not of poType 10, whose provider SN has no
 * DR resource, or whose site is missing or has siteType 1. The remaining groups are checked
 * against the license before the change, and the license alarm is rechecked after it.
 * vsphereResService must be injected before any event arrives, because the filter calls it for
 * every group.
 */
package com.huawei.ism.drm.vsphere.service.impl;

import com.huawei.ism.drm.common.sdk.model.DRMObject;
import com.huawei.ism.drm.common.sdk.model.MessageEvent;
import com.huawei.ism.drm.common.sdk.service.IObjectObserver;
import com.huawei.ism.drm.license.sdk.ILicenseControl;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.sdk.service.ISiteResourceService;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.virtualization.util.VirtualizationCommonUtil;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;

import java.util.List;

/**
 * <br>
 * 类功能描述: vSphere虚拟机License观察者实现类<br>
 * 功能详细描述:
 * 每当创建保护组，增加保护对象的时候，需要增加容量校验
 */
public class VsphereVmLicenseCheckObserverImpl implements IObjectObserver {

    private static final Log logger = LogFactory
            .getInstance(VsphereVmLicenseCheckObserverImpl.class);

    /**
     * Resolves a protect group's provider SN to its DR resource; it is set through the setter and
     * used only by isNeedToCheck.
     */
    private ISiteResourceService vsphereResService;

    /**
     * @param vsphereResService
     *            待设置的resService
     */
    public void setVsphereResService(ISiteResourceService vsphereResService) {
        this.vsphereResService = vsphereResService;
    }

    @Override
    public void before(MessageEvent event) {

        VirtualizationCommonUtil commonUtil = VirtualizationCommonUtil.getInstance();

        List<? extends DRMObject> objectList = event.getObjectList();
        int messageType = event.getMessageType();

        if (VerifyUtil.isEmpty(objectList)) {
            return;
        }

        // Objects that are not ProtectGroup are skipped, and each group is filtered on its own.
        for (DRMObject object : objectList) {
            if (object instanceof ProtectGroup) {
                ProtectGroup protectGroup = (ProtectGroup) object;

                if (!isNeedToCheck(protectGroup)) {
                    logger.debug("pg is not need to check:" + protectGroup.getName());
                    continue;
                }

                // For message type 0, the group's whole protect object count is checked against
                // the license for its template type.
                if (messageType == 0) {
                    logger.debug("begin check License for pg:" + protectGroup.getName());
                    commonUtil.checkLicense(protectGroup.getTemplate().getType(),
                            protectGroup.getPoCount());
                }

                // For message type 3, only the growth is checked: the stored group is loaded by
                // UUID and its count is subtracted. Example: 5 stored and 8 incoming objects check
                // 3, while a shrink passes a negative count.
                if (messageType == 3) {
                    ProtectGroup curPg = ((IProtectGroupService) ServiceLocator.getInstance()
                            .getService(IProtectGroupService.class))
                            .getProtectGroupByID(protectGroup.getUuid());
                    int addPoCount = protectGroup.getPoCount() - curPg.getPoCount();
                    logger.debug("begin check License for pg:" + protectGroup.getName());
                    commonUtil.checkLicense(protectGroup.getTemplate().getType(), addPoCount);
                }
            }
        }

    }

    /**
     * Returns true only for a group of poType 10 whose provider SN maps to a DR resource on a site
     * that exists and whose siteType is not 1.
     */
    private boolean isNeedToCheck(ProtectGroup protectGroup) {

        if (10 != protectGroup.getPoType()) {
            logger.debug("pg is not need to check:" + protectGroup.getName());
            return false;
        }

        DrResource vCenter = vsphereResService.getDrResourceBySn(protectGroup
                .getPoProviderSN());
        if (null == vCenter) {
            logger.debug("vCenter is null:" + protectGroup.getPoProviderSN());
            return false;
        }

        Site site = ((ISiteService) ServiceLocator.getInstance().getService(ISiteService.class))
                .getSiteById(vCenter.getSiteId());
        if (null == site || 1 == site.getSiteType()) {
            logger.debug("site is null or is not in local:" + vCenter.getSiteId());
            return false;
        }

        return true;
    }

    @Override
    public void after(MessageEvent event) {
        List<? extends DRMObject> objectList = event.getObjectList();
        int messageType = event.getMessageType();

        if (VerifyUtil.isEmpty(objectList)) {
            return;
        }

        for (DRMObject object : objectList) {
            if (object instanceof ProtectGroup) {
                ProtectGroup protectGroup = (ProtectGroup) object;

                if (!isNeedToCheck(protectGroup)) {
                    logger.debug("pg is not need to check:" + protectGroup.getName());
                    continue;
                }

                // Types 0 and 3 run the alarm check without an argument, while types 2 and 4 run
                // it with true; any other type does nothing after the change.
                if (messageType == 0 || messageType == 3) {
                    logger.debug("begin check License for pg:" + protectGroup.getName());
                    ILicenseControl licenseCtr = (ILicenseControl) ServiceLocator.getInstance()
                            .getService(ILicenseControl.class);
                    licenseCtr.checkLicenseOutOfControlAlarm();
                }

                if (messageType == 2
                        || messageType == 4) {
                    logger.debug("begin check License for pg:" + protectGroup.getName());
                    ILicenseControl licenseCtr = (ILicenseControl) ServiceLocator.getInstance()
                            .getService(ILicenseControl.class);
                    licenseCtr.checkLicenseOutOfControlAlarm(true);
                }
            }
        }
    }

    @Override
    public String getObserverType() {
        // Declares ProtectGroup, by class name, as the object type this observer handles.
        return ProtectGroup.class.getName();
    }
}
