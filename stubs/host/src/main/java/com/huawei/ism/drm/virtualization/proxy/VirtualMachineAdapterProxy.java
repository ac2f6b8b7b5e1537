/*
 * Stand-in for the host server's class VirtualMachineAdapterProxy: the VM managers of the plug-ins,
 * by application type, as registered by the host.
 */
package com.huawei.ism.drm.virtualization.proxy;

import com.huawei.ism.drm.virtualization.sdk.service.IVirtualMachineManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * VM managers by application type.
 */
public final class VirtualMachineAdapterProxy
{
    private static final VirtualMachineAdapterProxy INSTANCE = new VirtualMachineAdapterProxy();

    private final Map<Integer, IVirtualMachineManager> managers = new ConcurrentHashMap<Integer, IVirtualMachineManager>();

    private VirtualMachineAdapterProxy()
    {
    }

    public static VirtualMachineAdapterProxy getInstance()
    {
        return INSTANCE;
    }

    /**
     * Registers the manager of an application type.
     *
     * @param appType application type
     * @param manager manager
     */
    public void register(int appType, IVirtualMachineManager manager)
    {
        managers.put(appType, manager);
    }

    /**
     * Manager of an application type.
     *
     * @param appType application type
     * @return manager or null
     */
    public IVirtualMachineManager getAppManager(int appType)
    {
        return managers.get(appType);
    }
}
