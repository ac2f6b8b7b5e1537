// Stands in for the host server's Theme (colour themes for topology nodes).
package com.huawei.ism.drm.topo.skin;

import com.huawei.ism.drm.topo.sdk.twaver.Skin;

import twaver.Element;

/**
 * A colour theme for topology nodes.
 */
public class Theme implements Skin {
    /** grey theme */
    public static final Theme GRAY = new Theme(0xF1F1F1, 0xCCCCCC);

    private final int fillColor;

    private final int outlineColor;

    private Theme(int fillColor, int outlineColor) {
        this.fillColor = fillColor;
        this.outlineColor = outlineColor;
    }

    @Override
    public void apply(Element element) {
        element.setStyle("vector.fill.color", fillColor);
        element.setStyle("vector.outline.color", outlineColor);
    }
}
