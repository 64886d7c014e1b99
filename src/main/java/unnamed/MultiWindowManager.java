/*
 * Manages up to eight saved windows, each a stack of activity intents with its own search. It
 * combines three parts: slots persisted in a WindowRepository, an in-memory MultiWindowStack for
 * the selected window, and image pairs in a ScreenshotStore. One shared instance is created by
 * initialize and returned by getInstance, which gives null until initialize has run. Launching
 * either replays the selected window's stack as activity starts or, when no window exists, inserts
 * a fresh slot and starts the main activity class. Intents carry ACTIVITY_INTENTS_INDEX, their
 * position in the stack, which later calls use to update, pop or redirect entries.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.InputStream;
import java.util.List;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.Selectable;
import net.brasaro.android.api.multiwindow.json.MultiWindowScreenshotMetadata;
import net.brasaro.android.api.multiwindow.json.SerializableExtrasList;
import net.brasaro.android.utility.IntentExtrasCopier;

public final class MultiWindowManager {

    private final WindowRepository repository;
    private final MultiWindowStack stack;
    private final Class<?> activityClass;
    private final Class<?> pretendActivityClass;
    private final ScreenshotStore screenshots;
    private final ClassNameRedirects classNameRedirects;

    /**
     * Set without synchronization and replaced by each initialize call.
     */
    private static MultiWindowManager instance;

    public static void
    initialize(final WindowExtrasConverter mapper,
        final WindowRepository windowRepository,
        final Class<?> activityClass, final ScreenshotStore screenshotStore, Class<?> pretendActivityClass,
        ClassNameRedirects classNameRedirects, Selectable filterManager) {
        instance = new MultiWindowManager(mapper, windowRepository, activityClass, screenshotStore, pretendActivityClass, classNameRedirects,
                filterManager);
    }

    public static MultiWindowManager getInstance() {
        return instance;
    }

    private MultiWindowManager(final WindowExtrasConverter mapper,
            final WindowRepository windowRepository, final Class<?> activityClass, ScreenshotStore screenshotStore,
            Class<?> pretendActivityClass, ClassNameRedirects classNameRedirects, Selectable filterManager) {
        this.activityClass = activityClass;
        this.screenshots = screenshotStore;
        // The stack starts with the default search and no entries. launchWindowAt later fills it
        // from a stored slot through restore.
        this.stack = new MultiWindowStack(mapper, Search.createDefault(),
            DeviceInfo.getInstance(), filterManager);
        this.repository = windowRepository;

        this.pretendActivityClass = pretendActivityClass;

        this.classNameRedirects = classNameRedirects;
    }

    public final int getWindowCount() {
        return repository.getWindowCount();
    }

    public final void addIntent(final Intent intent) {
        // Only the in-memory stack changes here. persistCurrentWindow is what writes the stack
        // into the repository.
        stack.pushWindow(new IntentWrapper(intent));
    }

    public final void removeWindow(final int index) {
        // The screenshots are deleted before the slot is removed because removal shifts later
        // slots down, after which the metadata at index would belong to a different window.
        screenshots.deleteScreenshots(repository.getScreenshotMetadata(index));
        repository.removeWindow(index);
    }

    public final InputStream loadScreenshot(final int index) {
        MultiWindowScreenshotMetadata metadata = repository.getScreenshotMetadata(index);
        return screenshots.loadScreenshot(metadata);
    }

    public final void saveScreenshot(final int index, final InputStream primary,
        final InputStream secondary) {

        // delete, save, record id in repo
        final MultiWindowScreenshotMetadata screens = repository.getScreenshotMetadata(index);
        // The old pair is deleted before the new one is written, so each slot owns a single pair.
        // The new metadata then replaces the old record in the repository.
        screenshots.deleteScreenshots(screens);

        MultiWindowScreenshotMetadata metadata = screenshots.saveScreenshots(primary, secondary);
        repository.saveScreenshotMetadata(index, metadata);

    }

    public final void updateWindowIntent(final Intent intent) {

        // -1 means the intent was not started from the stack, and such intents are ignored.
        final int index = intent.getIntExtra("ACTIVITY_INTENTS_INDEX", -1);
        if (index != -1) {
            stack.setWindow(index, new IntentWrapper(intent));
        }
    }

    /**
     * Adds the extras from the given bundle to the window identified by the "ACTIVITY_INTENTS_INDEX"
     * extra
     */
    public final void updateWindowExtras(final BundleWrapper bundle) {

        final int index =  bundle.getInt("ACTIVITY_INTENTS_INDEX");

        if (index != -1) {
            stack.addExtrasToWindow(index, bundle);
        }
    }

    public final WindowExtras getWindowExtras(final int index) {
        return stack.getWindow(index);
    }

    public final void saveSearch(final Search search) {
        stack.updateSearchForWindows(activityClass.getName(), search);
    }

    public final void persistCurrentWindow() {

        // The stack and search overwrite whatever the selected slot held before.
        final int index = repository.getSelectedWindow();
        final SerializableExtrasList json = stack.toSerializableExtras();
        final Search search = stack.getSearch();

        // Save copies of the current selected window and search to the current tab spot
        repository.saveWindowExtras(index, json);
        repository.saveSearch(index, search);



    }

    // restore the selected window, or start a new one when there are none
    public final void launch(Activity launchingActivity, boolean hasPendingTransition) {

        // With no stored window there is nothing to replay, so a fresh window with the default
        // search is started.
        if (getWindowCount() == 0) {
            launchNewWindow(launchingActivity);

        } else {
            final int index = repository.getSelectedWindow();
            launchWindowAt(launchingActivity, index, hasPendingTransition);
        }

    }

    private void launchNewWindow(Activity activity) {
        // Not internally generated and with no arguments, the intent carries neither a launched-by
        // index nor copied extras.
        startWindow(activity, Search.createDefault(), false, null);
    }

    public final void startWindow(final Activity activity, final Search search,
        final boolean internallyGenerated, final Bundle arguments) {
        // This is read before insertSearch moves the selection to the new slot, so it still names
        // the window the user came from.
        int launchedByIndex = repository.getSelectedWindow();
        insertSearch(search);

        final Intent intent = new Intent(activity, activityClass);

        IntentExtrasCopier extrasCopier = new IntentExtrasCopier();
        extrasCopier.copyExtras(arguments, intent);

        // The intent is the first entry of the stack that insertSearch cleared.
        intent.putExtra("ACTIVITY_INTENTS_INDEX", 0);
        // Only windows opened from inside another window record that origin on their first intent.
        if (internallyGenerated) {
            intent.putExtra("MULTI_WINDOW_LAUNCHED_BY_STACK_INDEX", launchedByIndex);
        }
        // CLEAR_TOP removes activities above an existing instance of the main activity, so the new
        // window's first activity ends up on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_SEARCH_PARAMETERS", search);
        // The intent is pushed only after all its extras are set, so the stack holds the finished
        // intent.
        stack.pushWindow(new IntentWrapper(intent));

        activity.startActivity(intent);

    }

    public final void insertSearch(Search search) {
        // Slots are packed from 0, so the count is the next free slot. Example: with windows in
        // slots 0-2, the new search goes into slot 3 and slot 3 becomes selected.
        int nextIndex = repository.getWindowCount();

        // all 8 windows are used: drop the least recently used one
        if (nextIndex == 8) {
            int leastRecentIndex = repository.getLeastRecentlyUsedWindow();
            repository.removeWindow(leastRecentIndex);

            // removeWindow shifted the remaining seven into slots 0-6, which leaves slot 7 free.
            nextIndex = 7;
        }
        //reset the extras to empty (for the new window)
        stack.clear();

        //Save it to prefs
        repository.saveWindowExtras(nextIndex, SerializableExtrasList.EMPTY);

        repository.saveSearch(nextIndex, search);

        // In the preferences repository, a change of selection also stamps the slot's last-used
        // time, which feeds the least-recently-used pick above.
        repository.setSelectedWindow(nextIndex);

    }

    public final void launchWindowAt(Activity activity, int index, boolean hasPendingTransition) {
        // This is captured before the selection moves, so the top restored activity can record
        // which window it was opened from.
        int launchedByIndex = repository.getSelectedWindow();
        repository.setSelectedWindow(index);

        //Hydrate the selected window to the stack
        stack.restore(repository.getWindowExtras(index));

        // A slot whose saved stack is empty cannot be replayed, so the slot is dropped and a new
        // window is started instead.
        if (stack.isEmpty()) {
            repository.removeWindow(index);
            launchNewWindow(activity);

        } else {

            List<WindowExtras> windows = stack.getWindows();
            int windowIndex = 0;

            // The saved intents are started in order from bottom to top, so the activity back
            // stack mirrors the saved stack. windowIndex gives each intent its position.
            for (int extrasIndex = 0; extrasIndex < windows.size(); ++extrasIndex) {
                WindowExtras windowExtras = windows.get(extrasIndex);
                // Only the top entry gets the launched-by value. Without a pending transition it
                // is set to -1 instead.
                if (extrasIndex == windows.size() - 1) {
                    // Add launchedByIndex only on the top item in the stack
                    windowExtras.putInt("MULTI_WINDOW_LAUNCHED_BY_STACK_INDEX",
                            hasPendingTransition ? launchedByIndex : -1);
                    // The changed entry is written back. windowIndex equals extrasIndex at this
                    // point, because both count up from 0 together.
                    stack.setWindow(windowIndex, windowExtras);
                }

                // This cast requires every entry the stack holds to be an IntentWrapper.
                Intent intent = ((IntentWrapper)windowExtras).toIntent();
                intent.putExtra("ACTIVITY_INTENTS_INDEX", windowIndex);

                // Only entries that target the main activity class get CLEAR_TOP. The class names
                // are compared ignoring case.
                if (windowExtras.getTargetClassName().equalsIgnoreCase(this.activityClass.getName())) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                activity.startActivity(intent);
                ++windowIndex;
            }
            if (windows.size() == 0) {
                while (getWindowCount() > 0) {
                    removeWindow(0);
                }
                launchNewWindow(activity);
            }
        }
    }

    public final boolean handleRedirectIntent(Intent intent, final Activity paretActivity) {
        // When a redirect is found for the activity, pop the stack to the redirect target and relaunch multi window
        int index = intent.getIntExtra("ACTIVITY_INTENTS_INDEX", -1);
        // Requires a tagged intent and more than one stack entry. With a redirect, the stack is
        // popped to the redirect target, saved, and relaunched with no pending transition. Without
        // one, the stack is popped at index and saved. The method returns true only when it
        // relaunched.
        if (index != -1 && stack.size() > 1) {
            String className = intent.getComponent().getClassName();
            String redirect = classNameRedirects.resolve(className);
            if (redirect != null) {
                stack.disableDeepLinkExitOnBack();
                stack.popToWindow(redirect, activityClass.getName());
                persistCurrentWindow();
                launch(paretActivity, false);
                return true;
            } else {
                stack.popIfIndex(index);
                persistCurrentWindow();
            }
        }
        return false;
    }

    public final boolean handlePretendIntent(Intent intent, final Activity paretActivity) {
        // When the stack was launched by another window, reset that and start the pretend activity
        // with the window it should pretend to be set to
        int index = intent.getIntExtra("ACTIVITY_INTENTS_INDEX", -1);
        if (index != -1) {
            // -1 means this window was not opened from another window.
            int pretendToWindow = stack.getLaunchedByStackIndex();
            if (pretendToWindow != -1) {
                // The origin is cleared and saved before the pretend activity starts, so the
                // stored window no longer carries it.
                stack.resetLaunchedByIndex();
                persistCurrentWindow(); // without launching - only pretending

                Intent pretendIntent = new Intent(paretActivity, pretendActivityClass);
                pretendIntent.putExtra("EXTRA_MULTIWINDOW_PRETEND_WE_ARE_SET_TO", pretendToWindow);
                paretActivity.startActivity(pretendIntent);

                return true;
            } else if (stack.size() > 1) {
                stack.popIfIndex(index);
                persistCurrentWindow();
            }
        }
        return false;
    }

    // Pops the stack down to the index of the given activity intent
    public final void removeIntent(final Intent intent) {
        int index = intent.getIntExtra("ACTIVITY_INTENTS_INDEX", -1);
        if (index != -1) {
            stack.popUntilIndex(index);
        }
    }

    public final int getSelectedWindowIndex() {
        return repository.getSelectedWindow();
    }

    public final Search getSearch(int index) {
        return repository.getSearch(index);
    }

    public final void openWindow(Activity activity, int stackIndex) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("EXTRA_STACK_INDEX", stackIndex);
        // openWindow allows back navigation to the multi-window screen and leaves the stack
        // untouched. openWindowAt does neither.
        intent.putExtra("EXTRA_MULTIWINDOW_ALLOW_BACK_NAVIGATION_TO_MULTIWINDOW", true);
        startWithReset(activity, intent);
    }

    public final void openWindowAt(Activity activity, int stackIndex) {
        // The launched-by index is cleared and the window saved before the multi-window screen
        // opens.
        stack.resetLaunchedByIndex();
        persistCurrentWindow();

        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("EXTRA_STACK_INDEX", stackIndex);
        startWithReset(activity, intent);
    }

    public final void restartWindows(Activity activity) {
        // The stack is popped down to its first entry and saved, so the selected window reopens
        // with only its base activity.
        stack.popUntilIndex(0);
        stack.disableDeepLinkExitOnBack();
        persistCurrentWindow();

        // Start multi-window from selected item
        openWindowAt(activity, getSelectedWindowIndex());
    }

    public final Search getCurrentSearch() {
        return repository.getSearch(getSelectedWindowIndex());
    }

    // Open the last search from multi window
    public final void openWindows(Activity activity) {
        openMultiWindow(activity, null);
    }

    public final void openMultiWindow(Activity activity, Bundle bundle) {
        // Start multi-window from selected item

        Intent intent = new Intent(activity, activityClass);

        // The last-used window displayed by multiwindow is the 'current' search
        Search currentSearch = getCurrentSearch();
        if (currentSearch != null) {
            // launch with a copy of the search that has no filters applied
            Search searchWithoutFilters = currentSearch.copy();
            // Only the copy loses its filters. The stored search keeps its own.
            searchWithoutFilters.resetFilter();
            intent.putExtra("EXTRA_SEARCH_PARAMETERS", searchWithoutFilters);
        }

        intent.putExtra("EXTRA_MULTIWINDOW_ALLOW_BACK_NAVIGATION_TO_MULTIWINDOW", true);

        if (bundle != null) {
            // The caller's extras are added last, so they override extras of the same name set
            // above.
            intent.putExtras(bundle);
        }

        startWithReset(activity, intent);
    }

    /**
     * Every open path ends here. The intent is marked EXTRA_RESET_STACK and started with CLEAR_TOP
     * as its only flag, because setFlags replaces any flags set earlier rather than adding to
     * them.
     */
    private void startWithReset(Activity activity, Intent intent) {
        intent.putExtra("EXTRA_RESET_STACK", true);

        // Clear everything above multi-window
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

    public final Filter getFilter() {
        return stack.getFilter();
    }

    public final Search getLastSearch() {
        return stack.getSearch().copyKeepingSession();
    }

}
