/*
 * Answers regional configuration queries from one JSON document parsed at construction. Each query
 * follows the same path: find the section by its path, narrow it to the current device with the
 * node selector, then take the child for the culture, falling back to the child named all. Toggle
 * queries read that child as an integer, where non-zero means on, and each toggle has its own
 * default when no child is found. Plugin queries instead turn the child's fields into a
 * PluginConfig.
 */
package net.brasaro.android.api;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import unnamed.DeviceInfo;
import unnamed.DeviceSpecificNodeSelector;
import unnamed.PathResolver;
import unnamed.PluginConfig;
import unnamed.Plugins;

public final class RegionalConfigImpl implements RegionalConfig {

    private final JsonNode config;
    private final DeviceSpecificNodeSelector localeNodeFinder = new DeviceSpecificNodeSelector();
    private final PathResolver pathNodeFinder = new PathResolver();

    /**
     * Device info captured once at construction; every lookup narrows by it.
     */
    private final DeviceInfo locale;

    /**
     * Any parse failure, including malformed JSON, is rethrown as an IOException with the cause
     * attached.
     */
    private RegionalConfigImpl(final String json, DeviceInfo locale)
            throws IOException {
        try {
            config = new ObjectMapper().getJsonFactory().createJsonParser(json).readValueAsTree();
            this.locale = locale;
        } catch (final Exception e) {
            throw new IOException("failure to create the regional configuration ", e);
        }
    }

    public RegionalConfigImpl(final String json) throws IOException {
        this(json, DeviceInfo.getCurrent());
    }

    @Override
    public final PluginConfig getPluginConfig(String name, String culture) {
        JsonNode plugins = pathNodeFinder.findPath(config, "plugins",
                name);

        // This local config shadows the field of the same name, so from here on the method sees
        // only the plugin's node.
        JsonNode config = localeNodeFinder.selectForDevice(plugins, locale);
        config = findConfigNode(config, culture);

        // Stays null when no node exists for the plugin, device and culture, including the all
        // fallback.
        PluginConfig result = null;

        if (config != null) {
            // a missing "enabled" flag counts as enabled
            boolean isEnabled = true;
            // Only an enabled value that reads as integer 0 disables the plugin. Jackson's
            // getIntValue returns 0 for non-numeric nodes, so text or boolean values also disable
            // it.
            if (config.has("enabled") && config.get("enabled").getIntValue() == 0) {
                isEnabled = false;
            }

            // Example: fields enabled 1, id 5 and mode x give an enabled config whose parameters
            // are id 5 and mode x, both as text.
            Map<String, String> parameters = new HashMap<String, String>();
            Iterator<String> fieldNames = config.getFieldNames();
            while (fieldNames.hasNext()) {
                String name2 = fieldNames.next();
                if (!"enabled".equals(name2)) {
                    // Non-zero numeric values are stored as decimal text. Otherwise the field's
                    // value as text is used, so a stored 0 or a boolean keeps its text form.
                    int intValue = config.get(name2).getIntValue();
                    if (intValue != 0) {
                        parameters.put(name2, Integer.toString(intValue));
                    } else {
                        parameters.put(name2, config.get(name2).asText());
                    }
                }
            }

            // The handler is looked up by the plugin name passed in, not by anything in the JSON.
            result = PluginConfig.create(isEnabled, parameters, Plugins.getProvider().getHandler(name));
        }

        return result;
    }

    @Override
    public final boolean isInAppBookingDownloadEnabled(String culture) {

        JsonNode config = pathNodeFinder.findPath(this.config,"inAppBookingDownload");

        config = localeNodeFinder.selectForDevice(config, locale);

        // In-app booking download defaults to on when neither a culture entry nor an all entry
        // exists.
        return isEnabled(culture, true, config);
    }

    @Override
    public final boolean isAdSlotEnabled(final String adslotName,
            final String culture) {

        JsonNode config = pathNodeFinder.findPath(this.config,"adSlots", adslotName);

        config = this.localeNodeFinder.selectForDevice(config, this.locale);

        // Ad slots also default to on when no culture or all entry exists.
        return isEnabled(culture, true, config);
    }


    @Override
    public final boolean isSocialProviderEnabled(String provider, String culture) {

        JsonNode config = pathNodeFinder.findPath(this.config,"Social");
        config = localeNodeFinder.selectForDevice(config, locale);
        // The top-level social toggle defaults to off.
        final boolean socialTopLevelConfigResult = isEnabled(culture, false, config);

        // The entry for the given provider is read, falling back to the top-level result.
        config = pathNodeFinder.findPath(this.config, "SocialProviders", provider);
        config = localeNodeFinder.selectForDevice(config, locale);
        // Example: Social has all set to 1 and the provider section has no entry for the culture
        // or all, so the result is true. A provider entry of 0 gives false even though Social is
        // on.
        return isEnabled(culture, socialTopLevelConfigResult, config);
    }

    @Override
    public final boolean isInnerActiveAdEnabled(String culture) {
        JsonNode config = pathNodeFinder.findPath(this.config,"innerActiveAd");
        config = localeNodeFinder.selectForDevice(config, locale);

        // Inner-active ads default to off.
        return isEnabled(culture, false, config);
    }

    private JsonNode getAfsSearchConfig(final String culture) {
        JsonNode config = pathNodeFinder.findPath(this.config,"adConfig","afsSearchString");
        return findConfigNode(config, culture);
    }

    @Override
    public final boolean isPlaceTo(final String culture) {
        JsonNode node = getAfsSearchConfig(culture);
        String nodeText = getNodeText(node, "place");
        // True only when the place text is exactly to; a missing node gives false.
        return nodeText != null && nodeText.equals("to");
    }

    @Override
    public final String getText(final String culture) {
        JsonNode node = getAfsSearchConfig(culture);

        // Null when no text node is found.
        return getNodeText(node, "text");
    }

    private String getNodeText(JsonNode hostConfigNode , String searchPath) {
        String nodeValue = null;
        JsonNode node = pathNodeFinder.findPath(hostConfigNode, searchPath);
        if(node != null) {
            nodeValue = node.asText();

        }
        return nodeValue;
    }

    private boolean isEnabled(final String culture,
            final boolean valueIfUnknown, JsonNode config) {
        JsonNode result = findConfigNode(config, culture);
        // A stored 1 or 2 means on and 0 means off. valueIfUnknown is used only when no culture or
        // all node exists.
        return result != null ? result.getIntValue() != 0 : valueIfUnknown;
    }

    /**
     * Tries to find a country specific config node, if not found, tries to get the default
     *
     * @param node the node to search in
     * @param country the country whose settings to return
     * @return the configuration node or null
     */
    private JsonNode findConfigNode(final JsonNode node,
            final String country) {
        JsonNode result = null;
        if (node != null) {
            result = findCountryNode(node, country);
            if (result == null) {
                result = findCountryNode(node, "all"); // default fallback
            }
        }
        return result;
    }

    private JsonNode findCountryNode(final JsonNode node,
            final String country) {
        // Keys are matched in lower case, and GB in any case maps to uk: GB gives uk, DE gives de.
        // A null country throws when toLowerCase is called.
        return node.get(("gb".equalsIgnoreCase(country) ? "uk" : country).toLowerCase());
    }
}
