/*
 * Stand-in for the host server's class RecoveryProcessorContext: what the steps of one recovery
 * run share (plan, protect group, replica, attributes, results).
 */
package com.huawei.ism.drm.recovery.process;

import com.huawei.ism.drm.drp.sdk.model.RecoveryPlan;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.protection.group.sdk.model.ProtectObject;
import com.huawei.ism.drm.protection.replica.sdk.model.ProtectGroupReplica;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Context of one recovery run.
 */
public class RecoveryProcessorContext
{
    private final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>());

    private final RecoveryProcessResult processResult = new RecoveryProcessResult();

    private RecoveryPlan recoveryPlan;

    private ProtectGroup protectGroup;

    private ProtectGroupReplica protectGroupReplica;

    private Set<ProtectObject> recoveryProtectObjects;

    /**
     * Context of a plan run; the protect group is the plan's first.
     *
     * @param recoveryPlan plan
     */
    public RecoveryProcessorContext(RecoveryPlan recoveryPlan)
    {
        this.recoveryPlan = recoveryPlan;
        this.protectGroup = recoveryPlan == null ? null : recoveryPlan.getProtectGroup();
    }

    public RecoveryPlan getRecoveryPlan()
    {
        return recoveryPlan;
    }

    public ProtectGroup getProtectGroup()
    {
        return protectGroup;
    }

    public void setProtectGroup(ProtectGroup protectGroup)
    {
        this.protectGroup = protectGroup;
    }

    public ProtectGroupReplica getProtectGroupReplica()
    {
        return protectGroupReplica;
    }

    public void setProtectGroupReplica(ProtectGroupReplica protectGroupReplica)
    {
        this.protectGroupReplica = protectGroupReplica;
    }

    /**
     * Protect objects recovered in this run (all of the protect group unless set).
     *
     * @return protect objects
     */
    public Set<ProtectObject> getRecoveryProtectObjects()
    {
        if (recoveryProtectObjects == null && protectGroup != null)
        {
            return protectGroup.getPolist();
        }
        return recoveryProtectObjects == null ? new HashSet<ProtectObject>() : recoveryProtectObjects;
    }

    public void setRecoveryProtectObjects(Set<ProtectObject> recoveryProtectObjects)
    {
        this.recoveryProtectObjects = recoveryProtectObjects;
    }

    public RecoveryProcessResult getProcessResult()
    {
        return processResult;
    }

    /**
     * Attribute value, as the type the caller expects.
     *
     * @param key key
     * @param <T> expected type
     * @return value or null
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String key)
    {
        return (T) attributes.get(key);
    }

    public void setAttribute(String key, Object value)
    {
        attributes.put(key, value);
    }

    public void removeAttribute(String key)
    {
        attributes.remove(key);
    }

    /**
     * Names of the attributes set.
     *
     * @return keys
     */
    public Set<String> getAttributeKeys()
    {
        synchronized (attributes)
        {
            return new HashSet<String>(attributes.keySet());
        }
    }

    /**
     * Elements of the given type in a collection-valued attribute.
     *
     * @param key attribute key
     * @param type element type
     * @param <T> element type
     * @return elements (empty when the attribute is absent)
     */
    public <T> List<T> getObjects(String key, Class<T> type)
    {
        List<T> list = new ArrayList<T>();
        Object value = attributes.get(key);
        if (value instanceof Collection)
        {
            for (Object element : (Collection<?>) value)
            {
                if (type.isInstance(element))
                {
                    list.add(type.cast(element));
                }
            }
        }
        return list;
    }
}
