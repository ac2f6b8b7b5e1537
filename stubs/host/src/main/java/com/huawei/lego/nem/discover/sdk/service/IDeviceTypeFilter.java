// Stands in for the host server's interface of this name: filters the device types offered for discovery.
package com.huawei.lego.nem.discover.sdk.service;

import java.util.Map;
import java.util.Set;

/**
 * Filters device types (main type to subtypes).
 */
public interface IDeviceTypeFilter {
    /** The kept device types. */
    Map<String, Set<String>> filterDeviceType(Map<String, Set<String>> deviceTypes);
}
