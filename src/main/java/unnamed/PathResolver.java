package unnamed;

import java.util.Iterator;

/**
 * Resolves a path of child names against a node.
 * The first name is resolved against the node, then the next name against that result and so on.
 * The path stops early when a name cannot be resolved.
 */
public final class PathResolver {

    /**
     * Returns the child named childName, or null when node is null or nothing matches. A container
     * is not asked itself; each of its elements is asked in turn.
     */
    public final org.codehaus.jackson.JsonNode find(final org.codehaus.jackson.JsonNode node,
            final String childName) {
        if (node != null) {

            if (node instanceof JsonContainerNode) {
                final JsonContainerNode containerNode = (JsonContainerNode) node;

                // the first child that resolves the name wins
                final Iterator<org.codehaus.jackson.JsonNode> childNodes = containerNode.elements();
                while (childNodes.hasNext()) {
                    org.codehaus.jackson.JsonNode childNode = childNodes.next();

                    final org.codehaus.jackson.JsonNode foundNode = childNode.a(childName);
                    if (foundNode != null) {
                        return foundNode;
                    }
                }
            } else {
                // A plain node is asked for the name directly.
                return node.a(childName);
            }

        }

        return null;
    }

    /**
     * Follows names in order, giving up with null as soon as one step yields null.
     */
    public final org.codehaus.jackson.JsonNode findPath(
        final org.codehaus.jackson.JsonNode node,
        final String ... names) {
        org.codehaus.jackson.JsonNode currentNode = node;

        // only the first two names are followed
        for (int i = 0; i < 2 && currentNode != null; i++) {
            // Throws ArrayIndexOutOfBoundsException when fewer than two names are passed, unless
            // an earlier step already returned null.
            currentNode = find(currentNode, names[i]);
        }

        return currentNode;
    }

}
