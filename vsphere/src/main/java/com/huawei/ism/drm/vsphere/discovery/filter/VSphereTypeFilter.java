/*
 * Reports the device types for vSphere discovery: the map passed in is ignored, and the result
 * always holds one main type key mapped to an empty subtype set.
 */
package com.huawei.ism.drm.vsphere.discovery.filter;

import com.huawei.lego.nem.discover.sdk.service.IDeviceTypeFilter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class VSphereTypeFilter implements IDeviceTypeFilter {
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.huawei.lego.nem.discover.sdk.service.IDeviceTypeFilter#filterDeviceType
	 * (java.util.Map)
	 */
	@Override
	public Map<String, Set<String>> filterDeviceType(Map<String, Set<String>> deviceTypes) {
		// A new map with one key and an empty sorted subtype set is built on every call.
		Map<String, Set<String>> map = new LinkedHashMap<String, Set<String>>();
		Set<String> subTypeHostSet = new TreeSet<String>();
		map.put("ism.drm.deviceType.drvsphere.mainType", subTypeHostSet);
		return map;
	}
}
