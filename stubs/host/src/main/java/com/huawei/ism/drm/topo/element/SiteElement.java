// Stands in for the host server's SiteElement (the topology node of a DR site).
package com.huawei.ism.drm.topo.element;

import com.huawei.ism.drm.site.sdk.model.Site;

import twaver.Node;

/**
 * The topology node of a DR site: id = site id, named after the site.
 */
public class SiteElement extends Node {
    /**
     * Creates the node of a site.
     *
     * @param site the site
     */
    public SiteElement(Site site) {
        super(site.getSiteId());
        setName(site.getName());
        setToolTip(site.getName());
        setClient("siteType", site.getSiteType());
        setImage("/theme/recoverydirector/images/topo/site.png");
    }
}
