/*
 * Stores up to eight windows in SharedPreferences. Each slot has four keys (window extras, search
 * summary, screenshot metadata and last-used time), and one more key holds the selected slot. A
 * slot counts as used when its window key exists, and slots stay packed from 0, so removing one
 * shifts the later slots down. Window extras are serialized to JSON and passed through the
 * PreferenceStore before storing, and are read back the reverse way. Searches go through the
 * SearchSerializer and are cached in memory by slot.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.solvito.util.StringUtils;

import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.multiwindow.json.MultiWindowScreenshotMetadata;
import net.brasaro.android.api.multiwindow.json.SerializableExtrasList;

public final class SharedPreferencesWindowRepository implements WindowRepository {
    private final PreferenceStore stringCodec;
    private final JsonSerializer objectSerializer;
    private final SearchSerializer searchCodec;
    private final SharedPreferences preferences;
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Search> searchCache = new HashMap<Integer, Search>(8);
    private Func0<Search> defaultSearchProvider;

    /**
     * Key lists built once for slots 0-7. A key's position in its list equals its slot number.
     */
    private static List<String> windowKeys = new ArrayList<String>(8);
    private static List<String> summaryKeys = new ArrayList<String>(8);
    private static List<String> screenshotKeys = new ArrayList<String>(8);
    private static List<String> lastUsedKeys = new ArrayList<String>(8);
    private static final String PREFERENCE_KEY_FORMAT = "MULTIWINDOW_%s_%d";
    static
    {
        for (int i = 0; i < 8; i++) {
            // Example: WINDOW with slot 3 gives MULTIWINDOW_WINDOW_3. Locale.US keeps the digits
            // ASCII whatever the device locale is.
            windowKeys.add(String.format(Locale.US, PREFERENCE_KEY_FORMAT, "WINDOW", i));
            summaryKeys.add(String.format(Locale.US, PREFERENCE_KEY_FORMAT, "SUMMARY", i));
            screenshotKeys.add(String.format(Locale.US, PREFERENCE_KEY_FORMAT, "SCREENSHOT", i));
            lastUsedKeys.add(String.format(Locale.US, PREFERENCE_KEY_FORMAT, "LAST_USED", i));
        }
    }

    private static final String PREFERENCE_KEY_SELECTED = "MULTIWINDOW_SELECTED_WINDOW";

    private final static String logTag = LogTags.TAG;

    public SharedPreferencesWindowRepository(SharedPreferences sharedPreferences,
                                             JsonSerializer objectSerializer, SearchSerializer jsonSearchSerializer,
                                             PreferenceStore prefetenceStore,
                                             Func0<Search> defaultSearchProvider){
        this.preferences = sharedPreferences;
        this.stringCodec = prefetenceStore;
        this.searchCodec = jsonSearchSerializer;
        this.objectSerializer = objectSerializer;
        this.defaultSearchProvider = defaultSearchProvider;
    }

    @Override
    public final int getWindowCount() {
        // This counts keys that exist rather than finding the highest slot, so it equals the next
        // free slot only while slots stay packed.
        int windowCount = 0;
        for(final String key : windowKeys){
            if(preferences.contains(key)){
                windowCount++;
            }
        }

        return windowCount;
    }

    @Override
    public final SerializableExtrasList getWindowExtras(final int index) {
        // EMPTY is returned for an out-of-range slot, a blank stored value or an empty decoded
        // string. The Jackson serializer shown returns null for unreadable JSON.
        SerializableExtrasList extras = SerializableExtrasList.EMPTY;
        if(isValidIndex(index)) {

            final String encodedExtrasJson = preferences.getString(windowKeys.get(index), "");
            if(!StringUtils.isBlank(encodedExtrasJson)) {

                final String extrasJson = stringCodec.getStringOrDefault(encodedExtrasJson);
                if(extrasJson != null && extrasJson.length() > 0){

                    extras = objectSerializer.fromJson(extrasJson, SerializableExtrasList.class);
                }
            }
        }

        String tag = logTag;

        return extras;
    }

    @Override
    public final void saveWindowExtras(final int index, final SerializableExtrasList extras) {
        if(isValidIndex(index)) {
            String tag = logTag;


            SharedPreferences.Editor editor = preferences.edit();
            final String extrasJson = objectSerializer.toJson(extras);
            final String preferenceValue = stringCodec.getString(extrasJson);


            editor.putString(windowKeys.get(index), preferenceValue);
            // commit writes synchronously before returning.
            editor.commit();
        }else{
            String tag = logTag;
        }
    }

    @Override
    public final int getSelectedWindow(){
        // Slot 0 is the default when no selection has been stored.
        return preferences.getInt(PREFERENCE_KEY_SELECTED, 0);
    }

    @Override
    public final int getLeastRecentlyUsedWindow() {
        // The scan starts from the current time, so any earlier stored time replaces it. A used
        // slot with no timestamp reads -1 and wins. Example: used slots 0 and 1 with times 500 and
        // 200 give slot 1. With no used slot, 0 is returned.
        int outdatedIndex = 0;
        final long now = new Date().getTime();
        long outdatedTimestamp = now;

        for (int i = 0; i < 8; i++) {
            if (preferences.contains(windowKeys.get(i))) {
                final long currentTimestamp = preferences.getLong(lastUsedKeys.get(i), -1);
                if (currentTimestamp < outdatedTimestamp) {
                    outdatedTimestamp = currentTimestamp;
                    outdatedIndex = i;
                }
            }
        }
        String tag = logTag;

        return outdatedIndex;
    }

    @Override
    public final void setSelectedWindow(int index){

        //Update last used timestamp
        final long now = new Date().getTime();
        String tag = logTag;

        //if window is changed, update timestamp
        if(preferences.getInt(PREFERENCE_KEY_SELECTED,  0) != index) {
            preferences.edit()
                .putInt(PREFERENCE_KEY_SELECTED, index)
                .putLong(lastUsedKeys.get(index), now)
                .commit();
        }

    }


    @Override
    public final void removeWindow(final int indexToRemove) {
        if(isValidIndex(indexToRemove)) {

            // Remove the stored window extras at that index
            final String encodedSearchJson = preferences.getString(windowKeys.get(indexToRemove), "");
            // The raw stored value is handed to the PreferenceStore for removal before the slot is
            // overwritten.
            stringCodec.remove(encodedSearchJson);

            //Shift all entries left

            final int lastWindowIndex = getWindowCount() - 1;
            final SharedPreferences.Editor editor = preferences.edit();

            // Reads come from the preferences as they were before this editor commits, so each
            // shift copies the original value of the slot above it.
            for(int index = indexToRemove + 1; index < (lastWindowIndex + 1); index++) {
                editor.putString(windowKeys.get(index - 1), preferences.getString(windowKeys.get(index), ""));
                editor.putString(summaryKeys.get(index - 1), preferences.getString(summaryKeys.get(index), ""));
                editor.putString(screenshotKeys.get(index - 1), preferences.getString(screenshotKeys.get(index), ""));
                editor.putLong(lastUsedKeys.get(index - 1), preferences.getLong(lastUsedKeys.get(index), 0));
            }

            //Remove the now empty last entry
            if (lastWindowIndex >= 0) {
                editor.remove(windowKeys.get(lastWindowIndex));
                editor.remove(summaryKeys.get(lastWindowIndex));
                editor.remove(screenshotKeys.get(lastWindowIndex));
                editor.remove(lastUsedKeys.get(lastWindowIndex));
            }

            final int currentSelectedIndex = getSelectedWindow();

            //If we are on a page before the selected page, new window selected = current window - 1
            //If we are the selected page, new window selected = 0
            //Else new window selected = current selected window.
            final int newSelectedIndex;
            if (currentSelectedIndex == indexToRemove) {
                newSelectedIndex = 0;
            } else if (currentSelectedIndex > indexToRemove) {
                newSelectedIndex = currentSelectedIndex - 1;
            } else {
                newSelectedIndex = currentSelectedIndex;
            }

            // Keep the selected index non-negative
            editor.putInt(PREFERENCE_KEY_SELECTED, Math.max(0, newSelectedIndex));
            editor.commit();

            // The cache is keyed by slot and the summaries have just shifted, so the whole cache
            // is dropped.
            searchCache.clear();

            String tag = logTag;
        }else{
            String tag = logTag;
        }
    }

    @Override
    public final void saveSearch(int index, Search search) {

        // An index outside 0-7 throws IndexOutOfBoundsException from the key list, because this
        // method has no range check.
        preferences.edit()
                .putString(summaryKeys.get(index), searchCodec.serialize(search))
                .commit();

        // The cache keeps the given object itself, so later getSearch calls return that same
        // instance.
        searchCache.put(index, search);
    }

    @Override
    public final Search getSearch(int index) {
        Search search = null;
        // The cache is checked first. On a miss, a nonblank summary is decoded and cached.
        // Otherwise the default provider's search is returned without caching, so each such miss
        // calls the provider again.
        if(searchCache.containsKey(index)){
            search = searchCache.get(index);
        }else {
            final String summary = preferences.getString(summaryKeys.get(index), "");
            if(!StringUtils.isBlank(summary)) {

                search = searchCodec.deserialize(summary);
                searchCache.put(index, search);
            }
        }

        if(search == null){
            search = defaultSearchProvider.call();
        }

        return search;
    }


    @Override
    public final void saveScreenshotMetadata(final int index, final MultiWindowScreenshotMetadata metadata) {

        final SharedPreferences.Editor editor = preferences.edit();

        // Screenshot metadata is stored as plain JSON, without the PreferenceStore step used for
        // window extras.
        final String json = objectSerializer.toJson(metadata);

        editor.putString(screenshotKeys.get(index), json);
        editor.commit();

    }

    @Override
    public final MultiWindowScreenshotMetadata getScreenshotMetadata(int index) {

        final String key = screenshotKeys.get(index);

        String tag = logTag;

        final String json = preferences.getString(key, "");
        MultiWindowScreenshotMetadata screenshotMetadata = null;
        if(!StringUtils.isBlank(json)) {
            screenshotMetadata = objectSerializer.fromJson(json, MultiWindowScreenshotMetadata.class);
        }

        // Missing, blank or unreadable JSON gives EMPTY rather than null.
        if(screenshotMetadata == null){
            screenshotMetadata = MultiWindowScreenshotMetadata.EMPTY;
        }

        return screenshotMetadata;
    }

    /**
     * Valid slots are those below the key count of eight.
     */
    private boolean isValidIndex(int index){
        return index < windowKeys.size();
    }



}
