// Stands in for the host server's class of this name: the input of a device discovery.
package com.huawei.lego.nem.discover.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Discovery policy: device type/subtype, location (site id), operator and parameters.
 */
public class DiscoveryPolicy {
    private String deviceType;

    private String deviceSubType;

    private String location;

    private Long operatorId;

    private Map<String, String> paramMap = new HashMap<>();

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(String deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }
}
