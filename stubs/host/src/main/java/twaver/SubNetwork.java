// Stands in for the host server's twaver SubNetwork (a node opening a sub-graph).
package twaver;

/**
 * A node whose children form a sub-graph.
 */
public class SubNetwork extends Node {
    /**
     * Creates a sub-network.
     *
     * @param id sub-network id
     */
    public SubNetwork(Object id) {
        super(id);
    }
}
