// Stands in for the host server's interface of this name: edits a discovered node.
package com.huawei.lego.nem.discover.sdk.service;

import com.huawei.lego.cbb.resource.sdk.model.Node;
import com.huawei.lego.nem.discover.sdk.model.DiscoveryPolicy;

/**
 * Edits a discovered node before it is synchronised.
 */
public interface INodeEditor {
    /** The edited node. */
    Node editNode(Node node, DiscoveryPolicy discoveryPolicy);
}
