// Stands in for the host server's twaver ElementBox (holds the elements of a topology graph).
package twaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the elements of a topology graph by id; prints as its nodes and links.
 */
public class ElementBox {
    private final Map<Object, Element> elements = new LinkedHashMap<>();

    /**
     * Adds an element (replacing one with the same id).
     *
     * @param element the element
     */
    public void addElement(Element element) {
        elements.put(element.getID(), element);
    }

    /**
     * Finds an element by id.
     *
     * @param id element id
     * @return the element or null
     */
    public Element getElementByID(Object id) {
        return elements.get(id);
    }

    /**
     * Whether an element with this id is in the box.
     *
     * @param id element id
     * @return true when present
     */
    public boolean contains(Object id) {
        return elements.containsKey(id);
    }

    public List<Element> getDatas() {
        return new ArrayList<>(elements.values());
    }

    @Override
    public String toString() {
        StringBuilder nodes = new StringBuilder();
        StringBuilder links = new StringBuilder();
        for (Element element : elements.values()) {
            StringBuilder target = element instanceof Link ? links : nodes;
            target.append("  ").append(element).append(System.lineSeparator());
        }
        return "nodes:" + System.lineSeparator() + nodes + "links:" + System.lineSeparator() + links;
    }
}
