// Stands in for the host server's TopoContext (what a topology builder works on and builds into).
package com.huawei.ism.drm.topo.sdk.context;

import com.huawei.ism.drm.protection.group.sdk.model.ProtectGroup;
import com.huawei.ism.drm.site.sdk.service.ISiteService;
import com.huawei.ism.drm.topo.manager.TopoResourceManager;
import com.huawei.ism.drm.topo.sdk.manager.ITopoResourceManager;
import com.huawei.ism.drm.topo.sdk.twaver.Skin;
import com.huawei.ism.drm.topo.service.TopoService;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import twaver.Element;
import twaver.ElementBox;
import twaver.Link;
import twaver.Node;

/**
 * One topology build: the protect group drawn, the box of elements built, a root node, named
 * values shared between builders, and the host and VM-ESX node lists of the global topology.
 */
public class TopoContext {
    private static final ITopoResourceManager RESOURCE_MANAGER = new TopoResourceManager();

    private final ProtectGroup protectGroup;

    private final ElementBox elementBox = new ElementBox();

    private final Node rootNode = new Node("root");

    private final Map<String, Object> bindings = new HashMap<>();

    private final List<String> hostNodeIds = new ArrayList<>();

    private final List<Node> vmEsxNode = new ArrayList<>();

    private final TopoService topoService = new TopoService();

    private boolean subNetWork;

    /**
     * Creates the context of a build of a protect group's topology.
     *
     * @param protectGroup the protect group
     */
    public TopoContext(ProtectGroup protectGroup) {
        this.protectGroup = protectGroup;
        elementBox.addElement(rootNode);
    }

    /**
     * Texts and language of the topology view.
     *
     * @return resource manager
     */
    public static ITopoResourceManager getTopoResourceManager() {
        return RESOURCE_MANAGER;
    }

    public ProtectGroup getProtectGroup() {
        return protectGroup;
    }

    public ElementBox getElementBox() {
        return elementBox;
    }

    public Node getRootNode() {
        return rootNode;
    }

    /**
     * The host's site service.
     *
     * @return site service
     */
    public ISiteService getSiteService() {
        return ServiceLocator.getInstance().getService(ISiteService.class);
    }

    public TopoService getTopoService() {
        return topoService;
    }

    public List<String> getHostNodeIds() {
        return hostNodeIds;
    }

    public List<Node> getVmEsxNode() {
        return vmEsxNode;
    }

    public boolean isSubNetWork() {
        return subNetWork;
    }

    public void setSubNetWork(boolean subNetWork) {
        this.subNetWork = subNetWork;
    }

    /**
     * Stores a named value for the builders.
     *
     * @param name name
     * @param value value
     */
    public void bind(String name, Object value) {
        bindings.put(name, value);
    }

    /**
     * A named value stored with bind.
     *
     * @param name name
     * @return value or null
     */
    public Object find(String name) {
        return bindings.get(name);
    }

    /**
     * Puts a node under a parent and into the box.
     *
     * @param parent parent node
     * @param child child node
     * @return the child
     */
    public Node addChild(Node parent, Node child) {
        parent.addChild(child);
        elementBox.addElement(child);
        return child;
    }

    /**
     * Links a node to the node with the given id, if the box has one.
     *
     * @param from source node
     * @param toId id of the target node
     * @param skins looks applied to the link
     * @return the link, or null when no node has that id
     */
    public Link linkTo(Node from, String toId, Skin... skins) {
        Element to = elementBox.getElementByID(toId);
        return to instanceof Node ? linkTo(from, (Node) to, skins) : null;
    }

    /**
     * Links two nodes.
     *
     * @param from source node
     * @param to target node
     * @param skins looks applied to the link
     * @return the link
     */
    public Link linkTo(Node from, Node to, Skin... skins) {
        Link link = new Link(from.getID() + "->" + to.getID(), from, to);
        for (Skin skin : skins) {
            skin.apply(link);
        }
        elementBox.addElement(link);
        return link;
    }
}
