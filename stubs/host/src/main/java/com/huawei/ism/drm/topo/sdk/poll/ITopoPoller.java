// Stands in for the host server's ITopoPoller (polls the status of resources shown in topologies).
package com.huawei.ism.drm.topo.sdk.poll;

/**
 * Polls the status of the resources of one type shown in topologies.
 */
public interface ITopoPoller {
    /**
     * Polls the resource with the given serial number.
     *
     * @param sourceSn resource serial number
     */
    void pollResource(String sourceSn);

    /**
     * Polls the resource at an address.
     *
     * @param ipAddress address
     * @param port port
     */
    void pollResource(String ipAddress, String port);

    /**
     * Resource type this poller handles.
     *
     * @return type name
     */
    String getResourceType();

    /**
     * Serial number of the resource bound to this poller, if any.
     *
     * @return serial number or null
     */
    String getResourceSN();
}
