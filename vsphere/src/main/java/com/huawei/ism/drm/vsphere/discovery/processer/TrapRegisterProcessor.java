/*
 * Starts monitoring a newly registered VsphereCenter. On the "register" action it also stores the
 * VsphereCenter in the context under "StorageDevice" and adds a device poller and a ping poller
 * for its UUID, each built from a template for the "Dr_Vsphere" device type. Any other action does
 * nothing, and process always returns true.
 */
package com.huawei.ism.drm.vsphere.discovery.processer;

import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.CommonTemplate;
import com.huawei.ism.cbb.discover.framework.CommonTemplateManager;
import com.huawei.ism.cbb.discover.framework.IProcessor;
import com.huawei.ism.cbb.discover.poll.DevicePoller;
import com.huawei.ism.cbb.discover.poll.PingPoller;
import com.huawei.ism.cbb.discover.poll.PollControllerLocator;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;

public class TrapRegisterProcessor implements IProcessor
{
    public void clean(AbstractContext context)
    {
    }

    public String getName()
    {
        return TrapRegisterProcessor.class.getName();
    }

    public void postProcess(AbstractContext context)
    {
    }

    public boolean process(AbstractContext context)
    {

        String action = (String) context.getAttribute("DiscoveryType");

        if ("register".equals(action))
        {
            // This is the same "vCenterObj" attribute that SaveProcessor and SiteResourceProcessor
            // read.
            VsphereCenter vc = (VsphereCenter) context.getAttribute("vCenterObj");
            context.setAttribute("StorageDevice", vc);

            CommonTemplate pollTemplate = CommonTemplateManager.getInstance()
                    .getPollTemplateByDeviceType("Dr_Vsphere");
            PollControllerLocator
                    .getInstance()
                    .getPollController()
                    .addPoller(
                            new DevicePoller(vc.getUuid(), "Dr_Vsphere", pollTemplate),
                            600,
                            1800);

            // The ping poller uses its own ping template for the same device type and UUID, and it
            // is added after the device poller.
            CommonTemplate pingTemplate = CommonTemplateManager.getInstance()
                    .getPingTemplateByDeviceType("Dr_Vsphere");
            PollControllerLocator.getInstance().getPingController()
                    .addPoller(new PingPoller(vc.getUuid(), "Dr_Vsphere", pingTemplate));
        }

        return true;
    }
}
