/*
 * Sets a sysOid on discovered nodes, chosen from the discovery policy's device type and subtype. A
 * static map holds the type-key to sysOid pairs. editNode builds a key and sets the sysOid only
 * when the key is found, and returns the same node in every case.
 */
package com.huawei.ism.drm.vsphere.discovery.synchronizer;

import com.huawei.lego.cbb.resource.sdk.model.Node;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.VerifyUtil;
import com.huawei.lego.nem.discover.sdk.model.DiscoveryPolicy;
import com.huawei.lego.nem.discover.sdk.service.INodeEditor;

import java.util.HashMap;
import java.util.Map;

/**
 * edit nodes triggered by discovery
 * 
 */
public class DrmVsphereNodeEditor implements INodeEditor
{
    /**
     * logger for DrmVsphereNodeEditor
     */
    private static final Log logger = LogFactory.getInstance(DrmVsphereNodeEditor.class);
    
    
    /**
     * key for deviceType and sysOid
     */
    private static Map<String, String> drmVsphereTypeAndSysOidMap = new HashMap<String, String>();

    static
    {
        drmVsphereTypeAndSysOidMap.put(
                "ism.drm.deviceType.drvsphere.mainType", "Dr_Vsphere");

        logger.info("init DrmVsphereNodeEditor", 90160758786988L);
    }
    
    
	@Override
	public Node editNode(Node node, DiscoveryPolicy discoveryPolicy) {
		
		// 构造key，用来匹配SysOid
		String mainType = discoveryPolicy.getDeviceType();
		String subType = discoveryPolicy.getDeviceSubType();
		// Key example: mainType "ism.drm.deviceType.drvsphere.mainType" with an empty subType
		// gives exactly that string, which maps to "Dr_Vsphere". A subType "x" gives the key
		// "…mainType_x", which finds nothing.
		String key = VerifyUtil.isEmpty(mainType) ? "" : mainType + "";
		key += VerifyUtil.isEmpty(subType) ? "" : "_" + subType;
		
		String sysOid = drmVsphereTypeAndSysOidMap.get(key);
		// On a miss, the node passes through unchanged.
		if(null != sysOid)
		{
			node.setSysOid(sysOid);
			logger.info("sysOid is " + sysOid,90160758786988L);
		}
				
		return node;
	}

}
