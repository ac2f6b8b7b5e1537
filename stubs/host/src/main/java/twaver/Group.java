// Stands in for the host server's twaver Group (a node that groups other nodes).
package twaver;

/**
 * A node that groups other nodes.
 */
public class Group extends Node {
    /**
     * Creates a group.
     *
     * @param id group id
     */
    public Group(Object id) {
        super(id);
    }
}
