// Stands in for the host server's Skin (a look applied to a topology element).
package com.huawei.ism.drm.topo.sdk.twaver;

import twaver.Element;

/**
 * A look (style settings) applied to a topology element.
 */
public interface Skin {
    /**
     * Applies the look to an element.
     *
     * @param element the element
     */
    void apply(Element element);
}
