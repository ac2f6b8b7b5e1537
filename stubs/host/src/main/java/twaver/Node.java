// Stands in for the host server's twaver Node (a node of the topology graph).
package twaver;

/**
 * A node of the topology graph; may carry an image.
 */
public class Node extends Element {
    private String image;

    /**
     * Creates a node.
     *
     * @param id node id
     */
    public Node(Object id) {
        super(id);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
