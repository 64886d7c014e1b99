/*
 * Fills a SettingsSink once, in its constructor: the API key becomes the title, the marketplace
 * key the subtitle, and the debug flag the enabled state.
 */
package unnamed;

public final class SettingsPopulator {


    public interface SettingsSink {
        void setSubtitle(String saveRequestSubtitle);

        void setEnabled(boolean saveRequestEnabled);

        void setTitle(String saveRequestTitle);
    }

    public SettingsPopulator(PreferenceService source, SettingsSink sink) {
        sink.setTitle(source.getApiKey());
        sink.setSubtitle(source.getMarketplaceKey());
        sink.setEnabled(source.isDebug());
    }

}
