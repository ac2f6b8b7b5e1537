// Stands in for the host server's TopoServiceUtil (creates the layout nodes of topologies).
package com.huawei.ism.drm.topo.utils;

import com.huawei.ism.drm.topo.sdk.context.TopoContext;

import twaver.Element;
import twaver.ElementBox;
import twaver.Node;

/**
 * Creates layout ("style") nodes that group other nodes, and node names for display.
 */
public final class TopoServiceUtil {
    private static final int MAX_SHOW_NAME = 16;

    private TopoServiceUtil() {
    }

    /**
     * Puts a node in the box.
     *
     * @param box the box
     * @param node the node
     */
    public static void addElementToBox(ElementBox box, Node node) {
        box.addElement(node);
    }

    /**
     * The node grouping the datastores of a resource (one per resource, reused).
     *
     * @param context topology context
     * @param resourceSn resource serial number
     * @return the node
     */
    public static Node createDataStoreStyleNode(TopoContext context, String resourceSn) {
        Node node = reuse(context, "dataStoreStyle:" + resourceSn);
        node.setClient("TopoModel", "StyleGroup");
        return node;
    }

    /**
     * A node laying out a group of nodes.
     *
     * @param id node id
     * @return the node
     */
    public static Node createGroupStyleNode(String id) {
        Node node = new Node(id);
        node.setClient("TopoModel", "StyleGroup");
        return node;
    }

    /**
     * The node grouping the protect objects of an application (one per id, reused).
     *
     * @param context topology context
     * @param label application label
     * @param id node id
     * @return the node
     */
    public static Node createProtectObjStyleNode(TopoContext context, String label, String id) {
        Node node = reuse(context, id);
        node.setName(label);
        node.setClient("TopoModel", "StyleGroup");
        return node;
    }

    /**
     * A name short enough to show under a node.
     *
     * @param name full name
     * @return the name, cut with "..." when longer than 16 characters
     */
    public static String getNodeShowName(String name) {
        if (name == null || name.length() <= MAX_SHOW_NAME) {
            return name;
        }
        return name.substring(0, MAX_SHOW_NAME - 3) + "...";
    }

    private static Node reuse(TopoContext context, String id) {
        Element element = context.getElementBox().getElementByID(id);
        return element instanceof Node ? (Node) element : new Node(id);
    }
}
