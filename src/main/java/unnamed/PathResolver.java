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

            if (node instanceof org.codehaus.jackson.node.ArrayNode) {
                final org.codehaus.jackson.node.ArrayNode containerNode = (org.codehaus.jackson.node.ArrayNode) node;

                // the first child that resolves the name wins
                final Iterator<org.codehaus.jackson.JsonNode> childNodes = containerNode.getElements();
                while (childNodes.hasNext()) {
                    org.codehaus.jackson.JsonNode childNode = childNodes.next();

                    final org.codehaus.jackson.JsonNode foundNode = childNode.get(childName);
                    if (foundNode != null) {
                        return foundNode;
                    }
                }
            } else {
                // A plain node is asked for the name directly.
                return node.get(childName);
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

        for (int i = 0; i < names.length && currentNode != null; i++) {
            currentNode = find(currentNode, names[i]);
        }

        return currentNode;
    }

}
