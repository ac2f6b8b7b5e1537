/*
 * Turns a discovery request for a vCenter address into a run of the "Dr_Vsphere" discover
 * template. It builds a VsphereCenter whose uuid and serial number are "vCenter:" plus the device
 * IP. It builds a NeMgrProtocolExtend carrying the port, user name and password from the policy's
 * parameter map. These objects, together with the site id, the operator id and the discovery type
 * "register", go into a DiscoverContext that the template processes. The method returns null, so
 * its results are only what the template does with the context.
 */
package com.huawei.ism.drm.vsphere.discovery.synchronizer;

import com.huawei.ism.base.sdk.model.NeMgrProtocolExtend;
import com.huawei.ism.cbb.discover.commons.DiscoverContext;
import com.huawei.ism.cbb.discover.framework.AbstractContext;
import com.huawei.ism.cbb.discover.framework.CommonTemplate;
import com.huawei.ism.cbb.discover.framework.CommonTemplateManager;
import com.huawei.ism.drm.vsphere.sdk.model.VsphereCenter;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.mediation.synchronize.AbstractSynchronizer;
import com.huawei.lego.core.sdk.mediation.synchronize.model.MoListOrMap;
import com.huawei.lego.core.sdk.mediation.synchronize.model.SynchronizeParameter;

import java.util.HashMap;
import java.util.Map;

public class VsphereSynchronizer extends AbstractSynchronizer{
    /**
     * logger for VsphereSynchronizer
     */
    private final static Log logger = LogFactory.getInstance(VsphereSynchronizer.class);
    @Override
    public MoListOrMap synchronizeDataAndConstructMo(
            SynchronizeParameter param, MoListOrMap moListOrMap)
    {
       logger.info("this is VsphereSynchronizer", 90160758786879L);
       // The policy's location is passed on to the template as the site id.
       String siteId = param.getDiscoveryPolicy().getLocation();
       AbstractContext context = new DiscoverContext(param, moListOrMap);
       Map<String, String> paramMap = param.getDiscoveryPolicy().getParamMap();
       NeMgrProtocolExtend extend = null;
       VsphereCenter storageDevice = null;
       String disCoveryType = null;
       CommonTemplate discoverTemplate = null;
       
       extend = new NeMgrProtocolExtend();
       disCoveryType = "register";
       //DISCOVER TEMPLATE
       discoverTemplate = CommonTemplateManager.getInstance().getDiscoverTemplateByDeviceType("Dr_Vsphere");
       storageDevice = new VsphereCenter();
       // The uuid is the literal prefix "vCenter:" followed by the device IP, so one address
       // always yields the same uuid. The serial number copies it.
       storageDevice.setUuid("vCenter:"+param.getDeviceIp());
       storageDevice.setLinkIp(param.getDeviceIp());
       storageDevice.setSn(storageDevice.getUuid());
       
       //设置扩展协议信息
       
       Map<String, String> extParam = new HashMap<String, String>();
       // Any key absent from the param map is stored as null, for the port here and for the user
       // name and password below.
       extParam.put("port", paramMap.get("port"));
       extend.setExtendParams(extParam);
       extend.setNetworkIpAddress(param.getDeviceIp());
       extend.setNetworkUserName(paramMap.get("username"));
       extend.setNetworkPassword(paramMap.get("password"));
               
       // These attribute names are how the values reach the template, so renaming one separates it
       // from the template's lookups.
       context.setAttribute("StorageDevice", storageDevice);
  	   context.setAttribute("DiscoveryType", disCoveryType);
       context.setAttribute("NeMgrProtocolExtend", extend);
       context.setAttribute("siteId", siteId);
       context.setAttribute("OperatorId", param.getDiscoveryPolicy().getOperatorId());
       discoverTemplate.process(context);
       // The return value is null whatever the template does.
       return null;
    }
}
