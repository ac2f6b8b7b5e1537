// Stands in for the host server's LinkFromAtLeftSkin (link look: starts at the left of its source).
package com.huawei.ism.drm.topo.skin;

import com.huawei.ism.drm.topo.sdk.twaver.Skin;

import twaver.Element;

/**
 * Link look: the link leaves its source node on the left side.
 */
public class LinkFromAtLeftSkin implements Skin {
    @Override
    public void apply(Element element) {
        element.setStyle("link.from.position", "left");
    }
}
