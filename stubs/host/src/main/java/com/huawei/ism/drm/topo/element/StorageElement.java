// Stands in for the host server's StorageElement (how storage arrays are drawn in topologies).
package com.huawei.ism.drm.topo.element;

import com.huawei.ism.drm.storage.sdk.model.DrStorage;
import com.huawei.ism.drm.topo.utils.TooltipUtil;

import twaver.Node;

/**
 * How a storage array node is drawn: image by status, tooltip.
 */
public final class StorageElement {
    private StorageElement() {
    }

    /**
     * Sets the array image for a status: "0" normal, "-1" offline, others unknown.
     *
     * @param node the node
     * @param status array status
     */
    public static void setImageByStatus(Node node, String status) {
        if ("0".equals(status)) {
            node.setImage("/theme/recoverydirector/images/topo/storage.png");
        } else if ("-1".equals(status)) {
            node.setImage("/theme/recoverydirector/images/topo/storage_offline.png");
        } else {
            node.setImage("/theme/recoverydirector/images/topo/storage_unknown.png");
        }
    }

    /**
     * Tooltip of an array: name, serial number, status.
     *
     * @param storage the array
     * @return tooltip
     */
    public static String createStorageTooltip(DrStorage storage) {
        StringBuilder builder = new StringBuilder();
        TooltipUtil.appendTooltip(builder, "ism.drm.topo.storage.name", storage.getName());
        TooltipUtil.appendTooltip(builder, "ism.drm.topo.storage.sn", storage.getDeviceSn());
        TooltipUtil.appendTooltip(builder, "ism.drm.topo.storage.status", storage.getStatus());
        return builder.toString();
    }
}
