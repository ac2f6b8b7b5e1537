// Host stand-in: the policy template store behind IPolicyTemplateManager (database).
package com.huawei.ism.drm.protection.template.service;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.ism.drm.protection.template.sdk.service.IPolicyTemplateManager;

import java.util.List;

/**
 * Policy templates stored through Hibernate. The stand-in has one domain: every template is
 * visible to every domain id.
 */
public class PolicyTemplateManager implements IPolicyTemplateManager {
    @Override
    public List<PolicyTemplate> getAllTemplate(long domainId) {
        return CommonDAOLocator.getBaseDao().find("from PolicyTemplate");
    }

    @Override
    public PolicyTemplate getPtByUuid(String uuid) {
        return CommonDAOLocator.getBaseDao().getHibernateTemplate().get(PolicyTemplate.class, uuid);
    }

    @Override
    public void saveTemplate(PolicyTemplate template) {
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(template);
    }
}
