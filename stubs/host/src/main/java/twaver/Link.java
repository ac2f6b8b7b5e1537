// Stands in for the host server's twaver Link (an edge of the topology graph).
package twaver;

/**
 * An edge between two nodes.
 */
public class Link extends Element {
    private final Node from;

    private final Node to;

    /**
     * Creates a link.
     *
     * @param id link id
     * @param from source node
     * @param to target node
     */
    public Link(Object id, Node from, Node to) {
        super(id);
        this.from = from;
        this.to = to;
    }

    public Node getFrom() {
        return from;
    }

    public Node getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "Link[" + from.getID() + " -> " + to.getID() + "]";
    }
}
