// Part of the host stand-in (no host class of this name): the protocol settings services over the host database.
package com.huawei.ism.cbb.discover;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.base.sdk.service.IManagementProtocolService;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.cbb.discover.sdk.service.INeMgrProtocolExtendService;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * Stores NeMgrProtocolExtend rows keyed by the device's moId.
 */
public class NeMgrProtocolExtendServiceImpl implements INeMgrProtocolExtendService, IManagementProtocolService {
    @Override
    public NeMgrProtocolExtend findByMoId(long moId) {
        return CommonDAOLocator.getBaseDao().getHibernateTemplate().get(NeMgrProtocolExtend.class, moId);
    }

    @Override
    public NeMgrProtocolExtend findByUuid(String uuid) {
        ManagedObject mo = CommonDAOLocator.getMoDao().getMoByUuid(uuid, true);
        return mo == null || mo.getMoId() == null ? null : findByMoId(mo.getMoId());
    }

    @Override
    public void save(NeMgrProtocolExtend extend) {
        CommonDAOLocator.getBaseDao().getHibernateTemplate().merge(extend);
    }

    @Override
    public void update(NeMgrProtocolExtend extend) {
        CommonDAOLocator.getBaseDao().getHibernateTemplate().merge(extend);
    }
}
