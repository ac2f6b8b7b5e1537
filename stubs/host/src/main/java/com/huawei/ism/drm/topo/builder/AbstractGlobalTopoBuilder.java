// Stands in for the host server's AbstractGlobalTopoBuilder (base of global topology builders).
package com.huawei.ism.drm.topo.builder;

import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.ism.drm.site.sdk.model.Site;
import com.huawei.ism.drm.site.util.SiteResourceManagerUtil;
import com.huawei.ism.drm.topo.sdk.context.TopoContext;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import twaver.Element;
import twaver.ElementBox;
import twaver.Group;
import twaver.Link;
import twaver.Node;

/**
 * Base of a global topology builder: one group per site holding host and array nodes, links from
 * hosts to arrays, and the ids of the protect groups each node serves.
 */
public abstract class AbstractGlobalTopoBuilder implements ITopoBuilder {
    /** client property of a node: ids of the protect groups it serves, comma separated */
    public static final String PG_IDS = "pgIds";

    private static final double NODE_GAP = 100.0;

    /**
     * Adds an id to a list once.
     *
     * @param ids the list
     * @param id the id
     */
    protected void addIdtoList(List<String> ids, String id) {
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }

    /**
     * Records on a node that it serves a protect group.
     *
     * @param node the node
     * @param pgId protect group uuid
     */
    protected void addProtectGroupIDToElement(Node node, String pgId) {
        Set<String> ids = new LinkedHashSet<>();
        Object old = node.getClient(PG_IDS);
        if (old != null && !old.toString().isEmpty()) {
            ids.addAll(List.of(old.toString().split(",")));
        }
        ids.add(pgId);
        node.setClient(PG_IDS, String.join(",", ids));
    }

    /**
     * Links a host to an array (nothing when the array is null).
     *
     * @param context the context
     * @param host host node
     * @param storage array node
     * @param isProduct whether the array is the production array
     */
    protected void createHostStorageLink(TopoContext context, Node host, Node storage, boolean isProduct) {
        if (host == null || storage == null) {
            return;
        }
        Link link = context.linkTo(host, storage);
        link.setClient("isProduct", isProduct);
    }

    /**
     * The DR resource registered with a serial number.
     *
     * @param context the context
     * @param sn device serial number
     * @return the resource or null
     */
    protected DrResource getDrResourceInContext(TopoContext context, String sn) {
        return SiteResourceManagerUtil.getDrResourceBySn(sn);
    }

    /**
     * A site by id.
     *
     * @param context the context
     * @param siteId site id
     * @return the site or null
     */
    protected Site getSiteInContext(TopoContext context, String siteId) {
        return context.getSiteService().getSiteById(siteId);
    }

    /**
     * The group of a site in the box, made (and put in the layout) on first use.
     *
     * @param box element box
     * @param site the site
     * @param layout layout box (may be null)
     * @return the group
     */
    protected Group getOrCreateGroup(ElementBox box, Site site, ElementBox layout) {
        String id = "site---" + site.getSiteId();
        Element element = box.getElementByID(id);
        if (element instanceof Group) {
            return (Group) element;
        }
        Group group = new Group(id);
        group.setName(site.getName());
        box.addElement(group);
        if (layout != null) {
            layout.addElement(group);
        }
        return group;
    }

    /**
     * Places a node in its group: next column of the group's row.
     *
     * @param node the node
     * @param group its group
     * @param layout layout box (rows = groups in it, may be null)
     */
    protected void initNodeLocation(Node node, Group group, ElementBox layout) {
        int row = layout == null ? 0 : Math.max(layout.getDatas().indexOf(group), 0);
        node.setClient("x", NODE_GAP * group.getChildren().size());
        node.setClient("y", NODE_GAP * row);
    }

    /**
     * Sets the extended name of a node: "name (label: extName)".
     *
     * @param node the node
     * @param name node name
     * @param extName extra name (e.g. the cluster)
     * @param key text key of the label
     */
    protected void setNodeExtName(Node node, String name, String extName, String key) {
        node.setClient("extName", name + " (" + TopoContext.getTopoResourceManager().getText(key) + ": " + extName + ")");
    }
}
