// Stands in for the host server's twaver Element (base of topology graph elements).
package twaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A topology graph element: id, name, tooltip, layer, style and client properties, children.
 */
public class Element {
    private final Object id;

    private String name;

    private String toolTip;

    private String layerID;

    private Element parent;

    private final List<Element> children = new ArrayList<>();

    private final Map<String, Object> styles = new LinkedHashMap<>();

    private final Map<String, Object> clients = new LinkedHashMap<>();

    /**
     * Creates an element.
     *
     * @param id element id
     */
    public Element(Object id) {
        this.id = id;
    }

    public Object getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public String getLayerID() {
        return layerID;
    }

    public void setLayerID(String layerID) {
        this.layerID = layerID;
    }

    public Element getParent() {
        return parent;
    }

    /**
     * Adds a child (taking it from its former parent).
     *
     * @param child the child
     */
    public void addChild(Element child) {
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
    }

    public List<Element> getChildren() {
        return children;
    }

    /**
     * Sets a style property.
     *
     * @param key style key
     * @param value style value
     */
    public void setStyle(String key, Object value) {
        styles.put(key, value);
    }

    public Object getStyle(String key) {
        return styles.get(key);
    }

    /**
     * Sets a client property.
     *
     * @param key property key
     * @param value property value
     */
    public void setClient(String key, Object value) {
        clients.put(key, value);
    }

    public Object getClient(String key) {
        return clients.get(key);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + (name == null ? "" : " \"" + name + "\"")
                + (parent == null ? "" : " in " + parent.getID()) + "]";
    }
}
