/*
 * Stand-in for the host server's class VirtualizationApplicationOperatorProxy: the VM operators of
 * the plug-ins, by protect object type, as registered by the host.
 */
package com.huawei.ism.drm.virtualization.proxy;

import com.huawei.ism.drm.virtualization.sdk.service.IVirtualizationApplicationOperator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * VM operators by protect object type.
 */
public final class VirtualizationApplicationOperatorProxy
{
    private static final VirtualizationApplicationOperatorProxy INSTANCE = new VirtualizationApplicationOperatorProxy();

    private final Map<Integer, IVirtualizationApplicationOperator> operators =
        new ConcurrentHashMap<Integer, IVirtualizationApplicationOperator>();

    private VirtualizationApplicationOperatorProxy()
    {
    }

    public static VirtualizationApplicationOperatorProxy getInstance()
    {
        return INSTANCE;
    }

    /**
     * Registers the operator of a protect object type.
     *
     * @param poType protect object type
     * @param operator operator
     */
    public void register(int poType, IVirtualizationApplicationOperator operator)
    {
        operators.put(poType, operator);
    }

    /**
     * Operator of a protect object type.
     *
     * @param poType protect object type
     * @return operator or null
     */
    public IVirtualizationApplicationOperator getOperator(int poType)
    {
        return operators.get(poType);
    }
}
