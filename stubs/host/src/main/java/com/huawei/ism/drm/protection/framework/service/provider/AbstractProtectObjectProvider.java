// Stands in for the host server's AbstractProtectObjectProvider (base of protect object providers).
package com.huawei.ism.drm.protection.framework.service.provider;

import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProvider;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * Base of a protect object provider, with the host's general policy check.
 */
public abstract class AbstractProtectObjectProvider implements IProtectObjectProvider {
    /**
     * Checks a policy template: it must exist and have at least one schedule.
     *
     * @param policyTemplate the template
     */
    protected void checkPolicyTemplate(PolicyTemplate policyTemplate) {
        if (policyTemplate == null || policyTemplate.getSchedules().isEmpty()) {
            throw new LegoCheckedException(1073947393L);
        }
    }
}
