// Stands in for the host server's ITopoResourceManager (texts and language of the topology view).
package com.huawei.ism.drm.topo.sdk.manager;

/**
 * Texts and language of the topology view.
 */
public interface ITopoResourceManager {
    /**
     * Language of the view, e.g. "en" or "zh".
     *
     * @return language code
     */
    String getLangInfo();

    /**
     * Text of a key.
     *
     * @param key text key
     * @return the text
     */
    String getText(String key);
}
