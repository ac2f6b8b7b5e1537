/*
 * Reports licence usage for vSphere virtual machines. It combines the caller's mounted VM list
 * with protect objects read through a native SQL query, and returns the number of distinct MO
 * uuids.
 */
package com.huawei.ism.drm.vsphere.service.impl;

import com.huawei.ism.cbb.util.VerifyUtil;
import com.huawei.ism.drm.util.RecoveryUtil;
import com.huawei.ism.drm.virtualization.sdk.service.IVirtualizationLicenseUseInter;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import java.util.HashSet;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.query.NativeQuery;

/**
 * vsphere 虚拟机许可使用量统计类
 * 
 */
public class VsphereLicenseUseInterImpl implements IVirtualizationLicenseUseInter {
    private static final Log logger = LogFactory.getInstance(VsphereLicenseUseInterImpl.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public String getVmType() {
        return "VsphereVirtualMachine";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getUseCount(List<String> mountedVms, Session session) {
        // Selects the MO uuid and provider serial of protect objects with POTYPE 10 whose provider
        // device belongs to a site with sitetype 0.
        String sql = "select mouuid,providersn from ti_protectobject where POTYPE = 10"
            + " and providersn in (select devicesn from ti_dr_resource where siteid in (select siteid from ti_site where sitetype = 0))";

        NativeQuery<?> nativeQuery = session.createNativeQuery(sql);
        List<?> protectObjects = nativeQuery.list();
        if (VerifyUtil.isEmpty(protectObjects)) {
            logger.info("Has found vsphere is empty from ti_protectobject table.");
            // With no matching rows, the count is the number of distinct entries in mountedVms.
            return new HashSet<String>(mountedVms).size();
        }
        // RecoveryUtil merges the query rows with the mounted VMs, and the HashSet removes
        // duplicate MO uuids so each VM is counted once.
        List<String> moUuids = RecoveryUtil.handleDbProtectObject(mountedVms, protectObjects);
        return new HashSet<String>(moUuids).size();
    }

}
