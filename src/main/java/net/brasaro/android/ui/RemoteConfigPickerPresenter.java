/*
 * Presents a sectioned list of remote configuration sources and records the chosen one in
 * ConfigStorage. The constructor builds the Production, Testing and Custom sections, each a header
 * followed by cells, marks the cell whose URL equals the stored source id, and pushes the whole
 * list to the view. Three structures are kept in step: items holds display order, itemsByKey maps
 * a display key to its item, and urlsByKey maps that key to the source URL. selectOption and
 * addCustomOption later update storage and the view through the same maps.
 */
package net.brasaro.android.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brasaro.android.AppSettings;
import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.api.remoteconfig.ConfigStorage;
import net.brasaro.android.ui.SectionList.SectionListItem;

public final class RemoteConfigPickerPresenter {

    private final PickerView view;
    private final ConfigStorage remoteConfig;
    /**
     * Also holds the three section headers under their titles.
     */
    private final Map<String, SectionListItem> itemsByKey;
    private final List<SectionListItem> items;
    /**
     * Only cells have entries here; production and custom cells use the URL itself as key, while
     * test cells map a readable label to a built URL.
     */
    private final Map<String, String> urlsByKey;

    /**
     * Read once at construction and used only to mark the initial selection.
     */
    private final String currentUrl;
    /**
     * Stays null when no source matches the stored id; when several match, the last one added
     * wins.
     */
    SectionListItem selectedItem;

    public RemoteConfigPickerPresenter(PickerView pickerView, ConfigStorage remoteConfig) {
        view = pickerView;
        this.remoteConfig = remoteConfig;
        itemsByKey = new HashMap<>();
        items = new ArrayList<>();
        urlsByKey = new HashMap<>();
        currentUrl = remoteConfig.getSourceId();

        String productionUrl = ApiUrlProvider.getInstance().getConfigUrl();
        SectionListItem productionHeader =
                new SectionListItem("Production", SectionListItem.ViewType.SectionHeader);
        items.add(productionHeader);
        itemsByKey.put("Production", productionHeader);

        SectionListItem productionCell =
                new SectionListItem(productionUrl, SectionListItem.ViewType.ListCell);
        items.add(productionCell);
        itemsByKey.put(productionUrl, productionCell);
        urlsByKey.put(productionUrl, productionUrl);

        // The production cell is selected when its URL equals the stored id, unless a later
        // section also matches.
        if (productionUrl.equals(currentUrl)) {
            selectedItem = productionCell;
        }

        SectionListItem testingHeader =
                new SectionListItem("Testing", SectionListItem.ViewType.SectionHeader);
        items.add(testingHeader);
        itemsByKey.put("Testing", testingHeader);

        // Each call appends one cell under the Testing header, so call order is display order.
        addTestOption("Browse View Ad Disabled", "browse_view_disabled.json");
        addTestOption("Chart View Ad Disabled", "chart_view_disabled.json");
        addTestOption("Day View Ad Disabled", "day_view_disabled.json");
        addTestOption("Favourites Screen Ad Disabled", "favourites_screen_disabled.json");
        addTestOption("Home Screen Ad Disabled", "home_screen_disabled.json");
        addTestOption("Journey Screen Ad Disabled", "journey_screen_disabled.json");
        addTestOption("My Trips Screen Ad Disabled", "my_trips_screen_disabled.json");
        addTestOption("My Trips Details Screen Ad Disabled", "my_trips_details_screen_disabled.json");
        addTestOption("Recents Screen Ad Disabled", "recents_screen_disabled.json");
        addTestOption("Watched Screen Ad Disabled", "watched_screen_disabled.json");
        addTestOption("Social - Default OFF : ON  in UK", "social_skyscanner_uk_sprint_9.json");
        addTestOption("Social - Default ON  : OFF in Spain", "social_skyscanner_default_on_es_off_sprint9.json");
        addTestOption("BookingBanner - Default OFF : ON  in UK", "booking_app_banner_default_off_uk_on.json");
        addTestOption("BookingBanner - Default ON  : OFF in Spain", "booking_app_banner_default_on_spain_off.json");

        // Custom comes last, so its header and stored URLs end the list.
        addCustomSection();

        view.setItems(items);

        if (selectedItem != null) {
            // indexOf gives the position in the flat list, headers included; e.g. a match on the
            // production cell gives 1.
            int selectedPosition = items.indexOf(selectedItem);
            view.setSelectedPosition(selectedPosition);
        }
    }

    private void addTestOption(String key, String urlEnd) {
        // Every test source shares one fixed prefix and differs only by the file name passed in.
        String url = "http://testdata.example/remoteconfig/tests/adslots/" + urlEnd;
        SectionListItem item = new SectionListItem(key, SectionListItem.ViewType.ListCell);
        itemsByKey.put(key, item);
        items.add(item);
        urlsByKey.put(key, url);

        if (url.equals(currentUrl)) {
            selectedItem = item;
        }
    }

    private void addCustomSection() {
        SectionListItem customHeader =
                new SectionListItem("Custom", SectionListItem.ViewType.SectionHeader);
        items.add(customHeader);
        itemsByKey.put("Custom", customHeader);

        // Custom URLs saved earlier by addCustomOption are reloaded here in the order the settings
        // return them.
        for (String customUrl : AppSettings.getInstance().getAdsConfigCustomUrls()) {
            addCustomItem(customUrl);
        }
    }

    private void addCustomItem(String key) {
        SectionListItem item = new SectionListItem(key, SectionListItem.ViewType.ListCell);
        items.add(item);
        itemsByKey.put(key, item);
        // Key and URL are the same string, so selectOption(url) finds this item.
        urlsByKey.put(key, key);

        if (key.equals(currentUrl)) {
            selectedItem = item;
        }
    }

    /**
     * An unknown key stores a null source id and sends position -1, because items holds no null.
     */
    public final void selectOption(String key) {
        String url = urlsByKey.get(key);
        remoteConfig.setSourceId(url);
        SectionListItem selected = itemsByKey.get(key);
        int selectedPosition = items.indexOf(selected);
        view.setSelectedPosition(selectedPosition);
    }

    /**
     * Adds to the presenter lists, persists the URL, and hands the view the same item, the one
     * held in itemsByKey.
     */
    public final void addCustomOption(String url) {
        // Adding a URL that already exists appends a second cell, and the maps then point at the
        // new one.
        addCustomItem(url);
        AppSettings.getInstance().addAdsConfigCustomUrl(url);
        view.addItem(itemsByKey.get(url));
    }

    public interface PickerView {
        void setSelectedPosition(int selectedPosition);

        void setItems(List<SectionListItem> items);

        void addItem(SectionListItem sectionListItem);
    }
}
