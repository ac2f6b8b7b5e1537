// Stands in for the host server's IPolicyTemplateManager (reads policy templates).
package com.huawei.ism.drm.protection.template.sdk.service;

import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;

import java.util.List;

/**
 * Reads and stores policy templates.
 */
public interface IPolicyTemplateManager {
    /**
     * The templates visible to a user domain.
     *
     * @param domainId domain id (0 = every template)
     * @return templates
     */
    List<PolicyTemplate> getAllTemplate(long domainId);

    /**
     * A template by uuid.
     *
     * @param uuid template uuid
     * @return the template or null
     */
    PolicyTemplate getPtByUuid(String uuid);

    /**
     * Stores a template with its schedules.
     *
     * @param template the template
     */
    void saveTemplate(PolicyTemplate template);
}
