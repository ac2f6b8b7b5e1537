// Stands in for the host server's IProtectObjectProvider (an application's protect object provider).
package com.huawei.ism.drm.protection.provider.sdk.service;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectObjectReplica;
import com.huawei.ism.drm.protection.template.sdk.model.PolicyTemplate;

import java.util.List;
import java.util.Map;

/**
 * An application's provider of protect objects (e.g. the VMs of a vCenter).
 */
public interface IProtectObjectProvider {
    /**
     * Application (protect object) type this provider serves.
     *
     * @return type number
     */
    int getProviderByType();

    /**
     * Fills a protect group's protect objects from its settings.
     *
     * @param protectGroup protect group
     */
    void buildProtectObjects(ProtectGroup protectGroup);

    /**
     * Records in a replica the metadata of its protect object.
     *
     * @param poReplica protect object replica
     */
    void backUpPoMetadata(ProtectObjectReplica poReplica);

    /**
     * Refuses a group with too many protect objects.
     *
     * @param protectGroup protect group
     */
    void checkProtectObjectsInProtectGroup(ProtectGroup protectGroup);

    /**
     * Checks a policy template before a group uses it.
     *
     * @param policyTemplate the template
     */
    void checkPolicyProps(PolicyTemplate policyTemplate);

    /**
     * Objects of a provider that can be protected.
     *
     * @param poProviderSn provider (e.g. vCenter) serial number
     * @param extendCondition filters and paging
     * @return protect objects
     */
    List<ProtectObject> getAvailableProtectObject(String poProviderSn, Map<String, Object> extendCondition);

    /**
     * Policy templates that can protect the objects.
     *
     * @param protectObjectList protect objects
     * @return templates
     */
    List<PolicyTemplate> getSupportPolicyTemplate(List<ProtectObject> protectObjectList);

    /**
     * Refreshes the properties of a group's protect objects.
     *
     * @param protectGroup protect group
     */
    void updateProtectObjectsProps(ProtectGroup protectGroup);
}
