package unnamed;

/**
 * Iterates through a node that has named children and tries to retrieve the one that is specific to
 * the current device
 *
 */
public final class DeviceSpecificNodeSelector {

    private final PathResolver pathResolver = new PathResolver();

    /**
     * Returns the node specific for the given device, or the default node if the specific node is
     * not found
     */
    public final org.codehaus.jackson.JsonNode selectForDevice(
        final org.codehaus.jackson.JsonNode node, final AppSettings appSettings) { 

        // Paid wins over offline mode when both are set. A null nodeName is passed on to find as
        // it stands.
        String nodeName = null; 
        if (appSettings != null) { 
            if (appSettings.isPaid()) { 
                nodeName = "phone"; 
            } else if (appSettings.isOfflineMode()) { 
                nodeName = "tablet"; 
            } 
        }
        // Tries the device-specific child first, then falls back to the child named "default";
        // null when neither exists.
        final org.codehaus.jackson.JsonNode categoryNode = pathResolver.find(node, nodeName); 
        if (categoryNode != null) {
            return categoryNode;

        } else {

            return pathResolver.find(node, "default");
        }

    }
}
