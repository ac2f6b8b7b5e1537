/*
 * Stand-in for the host server's datastore group service (IDataStoreGroupService): groups the VMs of a
 * platform by the LUN (or NFS share) they use, from the VM-to-storage links stored by discovery, and
 * stores the groups; also the host's datastore group delegate (IDataStoreGroupDelegate) that checks a
 * group and writes its datastores into a protect group.
 */
package com.huawei.ism.drm.virtualization.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.virtualization.sdk.model.VirtualDataStoreGroup;
import com.huawei.ism.drm.virtualization.sdk.service.IDataStoreGroupDelegate;
import com.huawei.ism.drm.virtualization.sdk.service.IDataStoreGroupService;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Datastore groups computed from the stored inventory: one group per LUN WWN (or share) of the platform,
 * holding the VMs that use it; group id = platform serial number + ":" + WWN.
 */
public class DataStoreGroupService implements IDataStoreGroupService, IDataStoreGroupDelegate
{
    @Override
    public List<VirtualDataStoreGroup> getAvailableDataStoreStoreGroup(String providerSn, int protectType)
    {
        Map<String, VirtualDataStoreGroup> groups = new LinkedHashMap<String, VirtualDataStoreGroup>();
        List<?> links = CommonDAOLocator.getBaseDao().getHibernateTemplate()
            .find("select vds.id.vmUuid, vds.id.lunWwn from VmDataStore vds where vds.id.vmUuid like ?",
                providerSn + ":%");
        for (Object row : links)
        {
            Object[] link = (Object[]) row;
            String groupId = providerSn + ":" + link[1];
            VirtualDataStoreGroup group = groups.get(groupId);
            if (group == null)
            {
                group = new VirtualDataStoreGroup();
                group.setGroupId(groupId);
                group.setVCenterSn(providerSn);
                group.setProtectType(protectType);
                groups.put(groupId, group);
            }
            group.getVmUuidSet().add((String) link[0]);
        }
        for (VirtualDataStoreGroup group : groups.values())
        {
            CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(group);
        }
        return new ArrayList<VirtualDataStoreGroup>(groups.values());
    }

    @Override
    public void checkDataStoreGroup(String dsgId, int protectType, ProtectGroup pg)
    {
        if (CommonDAOLocator.getBaseDao().getHibernateTemplate().get(VirtualDataStoreGroup.class, dsgId) == null)
        {
            throw new LegoCheckedException(1073947394L);
        }
    }

    /**
     * Writes the datastores of the group's VMs into the protect group's "pgDsInfo" (JSON array of
     * dataStoreName, dataStoreUuid, dataStoreUrl).
     */
    @Override
    public void setDataStoreInfoForProtectGroup(int protectType, String dsgId, ProtectGroup pg)
    {
        VirtualDataStoreGroup group = CommonDAOLocator.getBaseDao().getHibernateTemplate()
            .get(VirtualDataStoreGroup.class, dsgId);
        Set<String> dsUuids = new LinkedHashSet<String>();
        for (String vmUuid : group.getVmUuidSet())
        {
            for (Object dsUuid : CommonDAOLocator.getBaseDao().getHibernateTemplate()
                .find("select vds.dataStoreUuid from VmDataStore vds where vds.id.vmUuid = ?", vmUuid))
            {
                dsUuids.add((String) dsUuid);
            }
        }
        List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
        for (String dsUuid : dsUuids)
        {
            for (Object row : CommonDAOLocator.getBaseDao().getHibernateTemplate()
                .find("select ds.name, ds.url from VsphereDataStore ds where ds.uuid = ?", dsUuid))
            {
                Map<String, String> info = new LinkedHashMap<String, String>();
                info.put("dataStoreName", (String) ((Object[]) row)[0]);
                info.put("dataStoreUuid", dsUuid);
                info.put("dataStoreUrl", (String) ((Object[]) row)[1]);
                infos.add(info);
            }
        }
        try
        {
            pg.getProps().put("pgDsInfo", new ObjectMapper().writeValueAsString(infos));
        }
        catch (JsonProcessingException e)
        {
            throw new LegoCheckedException("pgDsInfo not written", e);
        }
    }
}
