/*
 * Shows one screenshot per open search window in a paging scroll view, with position dots, so the
 * user can switch, close or add windows. The shared MultiWindowManager singleton holds the
 * windows. selectedIndex follows the centred page, and initialIndex is the window Back returns to.
 * loadActivityViews reads selectedIndex, so onLoadState must run first. Tapping the centred
 * screenshot zooms a full-screen copy out of it and then opens that window. When the activity
 * resumes, onResume reverses the zoom using the scale and translation stored in the fields.
 */
package net.brasaro.android.activity.multiwindow;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solvito.android.dateFormatter.DateFormatType;
import com.solvito.android.ui.TruncatableTextView;
import com.solvito.util.Logs;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.analytics.MultiWindowListener;
import net.brasaro.android.analytics.MultiWindowTrackerFactory;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.LastKnownLocationProvider;
import net.brasaro.android.R;
import net.brasaro.android.ui.PageScrollListener;
import net.brasaro.android.ui.PositionalScrollView;
import net.brasaro.android.ui.multiwindow.WindowPositionLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import unnamed.AnimatedImageLoader;
import unnamed.DefaultPlaceFormatter;
import unnamed.ImageLoader;
import unnamed.MultiWindowManager;
import unnamed.PlaceFormatter;
import unnamed.ScaleSpec;
import unnamed.StringPair;
import unnamed.ViewAnimationCompat;

public class MultiWindowActivity extends SkyscannerFragmentActivity {
    /**
     * Bundle key for selectedIndex in saved state.
     */
    private static final String STATE_CURRENTLY_SELECTED_INDEX = "STATE_CURRENTLY_SELECTED_INDEX";
    /**
     * Bundle key for initialIndex; it is read from the intent extras on first launch and from
     * saved state after recreation.
     */
    private static final String EXTRA_MULTIWINDOW_PRETEND_WE_ARE_SET_TO = "EXTRA_MULTIWINDOW_PRETEND_WE_ARE_SET_TO";
    static final String logTag = Logs.buildTag("flightapp", MultiWindowActivity.class);
    final MultiWindowListener analytics = new MultiWindowTrackerFactory().createTracker();
    /**
     * Set when the zoom-in finishes and a window opens; onResume then plays the zoom-out and
     * clears it.
     */
    boolean pendingZoomOut = false;
    /**
     * -1 means not yet chosen, and onLoadState then falls back to initialIndex.
     */
    int selectedIndex = -1;
    PositionalScrollView scrollView;
    MultiWindowManager searchStore;
    /**
     * The side and centre animators are kept so the next slide can cancel the previous animation
     * before starting another.
     */
    AnimatedImageLoader sideScreenshotAnimator;
    AnimatedImageLoader centerScreenshotAnimator;
    ImageView largeImage;
    /**
     * Zoom geometry is computed in the pre-draw callback and reused by onResume to shrink the
     * large image back onto the page.
     */
    float scaleXFactor;
    float scaleYFactor;
    float translationX;
    float translationY;
    TruncatableTextView routeText;
    TruncatableTextView datesText;
    WindowPositionLayout positionLayout;
    /**
     * Null until the options menu is created; updateAddWindowItem checks for this.
     */
    MenuItem addWindowItem;
    private int initialIndex;

    @Override
    protected final String getTitleText() {
        return "";
    }

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        searchStore = MultiWindowManager.getInstance();
        Bundle bundle = savedInstanceState;
        // With no saved state this is a first launch, so the index overrides come from the intent
        // extras.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        }
        MultiWindowManager multiWindowManager = MultiWindowManager.getInstance();
        // TODO: Fix this ugly use of multiWindowManager.getSelectedWindowIndex
        int selectedWindowIndex = multiWindowManager.getSelectedWindowIndex();
        // By default Back returns to the manager's selected window, unless the bundle carries an
        // override.
        initialIndex = selectedWindowIndex;
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_MULTIWINDOW_PRETEND_WE_ARE_SET_TO)) {
                initialIndex = bundle.getInt(EXTRA_MULTIWINDOW_PRETEND_WE_ARE_SET_TO, selectedWindowIndex);
            }
            // If the key is absent, selectedIndex stays -1.
            selectedIndex = bundle.getInt(STATE_CURRENTLY_SELECTED_INDEX, -1);
        }
        // Example: the manager has window 2 selected and the bundle has neither key, so
        // initialIndex and selectedIndex both become 2.
        if (selectedIndex == -1) {
            selectedIndex = initialIndex;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key as the intent extra, so onLoadState reads it back the same way
        // in both cases.
        outState.putInt(EXTRA_MULTIWINDOW_PRETEND_WE_ARE_SET_TO, initialIndex);
        outState.putInt(STATE_CURRENTLY_SELECTED_INDEX, selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        setContentView(R.layout.activity_multiscreen);
        scrollView = (PositionalScrollView) findViewById(R.id.scroll_view);
        // The scroll view opens at selectedIndex, which onLoadState must already have set.
        scrollView.setInitialSelectedIndex(selectedIndex);
        // onPanelSlid runs when a slide settles: centerView is the page now in the middle and
        // sideView is the one that moved aside.
        scrollView.setListener(new PageScrollListener() {
            @Override
            public final void onPanelSlid(final View centerView, final int centerIndex, View sideView,
                                          int sideIndex, boolean sideScreenshot) {
                String.format("centerView is index %d and was %d", centerIndex, sideIndex);
                // Updated on every slide so onSaveInstanceState stores the page now in view.
                selectedIndex = centerIndex;
                // show the close button
                final ImageView closeButton = (ImageView) centerView.findViewWithTag("close");

                // Runs when the centre screenshot reaches full size. It shows the close button,
                // fills the route and date summary, and moves the position dot.
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        closeButton.setVisibility(View.VISIBLE);
                        Search search = searchStore.getSearch(centerIndex);
                        // If no search is stored at this index, the current search is shown
                        // instead.
                        if (search == null) {
                            search = searchStore.getCurrentSearch();
                        }
                        // Stays empty when there is no search, so the summary text is cleared.
                        StringPair routeSummary = new StringPair("", "");
                        if (search != null) {
                            PlaceFormatter placeFormatter = new DefaultPlaceFormatter(getApplicationContext());

                            Place fromPlace = search.getFrom();
                            Place toPlace = search.getTo();

                            // A missing origin is replaced, for display only, by the last known
                            // location; the search itself is not changed.
                            if (fromPlace == null) {
                                fromPlace = new LastKnownLocationProvider(getApplicationContext())
                                        .getLastKnownPlace();
                            }
                            if (toPlace != null) {
                                search.refreshPlaces();
                            }

                            search.updateDatesToToday(false);
                            // The destination is read again from the search rather than from
                            // toPlace, so the text uses any place refreshPlaces replaced.
                            String route
                                    = placeFormatter.getHighlightedText(fromPlace)
                                    + " - "
                                    + placeFormatter.getHighlightedText(search.getTo());
                            // Example: a return trip gives "departure - return" in day-month form;
                            // a one-way trip gives only the departure.
                            String dates = search.getDepartureDate()
                                    .getFormattedDisplayText(getApplicationContext(),
                                            R.string.searchscreen_date_any,
                                            DateFormatType.DateFormatTypeDM)
                                    + (search.isReturnTrip()
                                    ? " - "
                                    + search.getReturnDate()
                                    .getFormattedDisplayText(getApplicationContext(),
                                            R.string.searchscreen_date_any,
                                            DateFormatType.DateFormatTypeDM)
                                    : "");
                            routeSummary = new StringPair(route, dates);
                        }
                        routeText.setTruncatableText(routeSummary.first);
                        datesText.setTruncatableText(routeSummary.second);
                        positionLayout.setCenterWindow(centerIndex);
                    }
                };
                final ImageView screenshotCenterImage = (ImageView) centerView.findViewWithTag("screenshot");
                // Only a page with a view tagged "screenshot" gets the grow animation and the
                // click-to-open handler.
                if (screenshotCenterImage != null) {
                    // show the screenshot
                    if (centerScreenshotAnimator != null) {
                        // Stops the previous centre animation so it cannot run against the new
                        // one.
                        centerScreenshotAnimator.cancel();
                    }
                    centerScreenshotAnimator = new AnimatedImageLoader(screenshotCenterImage);
                    // Grows the screenshot to full scale with no offset; the listener fills in the
                    // summary afterwards.
                    centerScreenshotAnimator.load(new ScaleSpec(0f, 0f, 1f, 1f, 250), listener);

                    centerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // zoom the scroll view item into larger imageview, then open the selected window
                            final View.OnClickListener clickListener = this;
                            view.setOnClickListener(null);
                            // The action bar is hidden for the zoom; onResume shows it again.
                            getSupportActionBar().hide();

                            final int[] topLeftPos = new int[2];
                            final int[] measuredDimensions = new int[2];
                            // The tapped page's screen position and size are recorded before the
                            // large image is laid out over it.
                            centerView.getLocationOnScreen(topLeftPos);
                            measuredDimensions[0] = centerView.getMeasuredWidth();
                            measuredDimensions[1] = centerView.getMeasuredHeight();

                            largeImage.setVisibility(View.VISIBLE);
                            largeImage.setImageBitmap(
                                    scrollView.findBitmapForIndex(centerIndex));
                            // The large image's size and position are known only after layout, so
                            // the zoom is set up in a one-shot pre-draw callback.
                            largeImage.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            // Removed first so the setup runs once, not on every
                                            // frame.
                                            largeImage.getViewTreeObserver()
                                                    .removeOnPreDrawListener(this);

                                            int[] imagePos = new int[2];
                                            largeImage.getLocationOnScreen(imagePos);
                                            float measuredWidth = largeImage.getMeasuredWidth();
                                            float measuredHeight = largeImage.getMeasuredHeight();

                                            // The image starts at the tapped page's size. Example:
                                            // a page 540 wide over an image 1080 wide gives scale
                                            // 0.5.
                                            scaleXFactor = measuredDimensions[0] / measuredWidth;
                                            scaleYFactor = measuredDimensions[1] / measuredHeight;
                                            translationX = topLeftPos[0];
                                            // Vertical offset is measured from the image's own
                                            // top. Example: page top at 300 and image top at 100
                                            // gives 200.
                                            translationY = topLeftPos[1] - imagePos[1];

                                            // Each transform property goes through the
                                            // ViewAnimationCompat wrapper when NEEDS_PROXY is set,
                                            // and through the view's own setter otherwise.
                                            if (ViewAnimationCompat.NEEDS_PROXY) {
                                                ViewAnimationCompat.wrap(largeImage).setPivotX(0.5f);
                                            } else {
                                                largeImage.setPivotX(0.5f);
                                            }
                                            if (ViewAnimationCompat.NEEDS_PROXY) {
                                                ViewAnimationCompat.wrap(largeImage).setPivotY(0.5f);
                                            } else {
                                                largeImage.setPivotY(0.5f);
                                            }
                                            if (ViewAnimationCompat.NEEDS_PROXY) {
                                                ViewAnimationCompat.wrap(largeImage).setTranslationX(translationX);
                                            } else {
                                                largeImage.setTranslationX(translationX);
                                            }
                                            if (ViewAnimationCompat.NEEDS_PROXY) {
                                                ViewAnimationCompat.wrap(largeImage).setTranslationY(translationY);
                                            } else {
                                                largeImage.setTranslationY(translationY);
                                            }
                                            if (ViewAnimationCompat.NEEDS_PROXY) {
                                                ViewAnimationCompat.wrap(largeImage).setScaleX(scaleXFactor);
                                            } else {
                                                largeImage.setScaleX(scaleXFactor);
                                            }
                                            if (ViewAnimationCompat.NEEDS_PROXY) {
                                                ViewAnimationCompat.wrap(largeImage).setScaleY(scaleYFactor);
                                            } else {
                                                largeImage.setScaleY(scaleYFactor);
                                            }

                                            // From that placement the image is animated to full
                                            // scale with no offset, which is the zoom-in.
                                            ImageLoader centerImageLoader = new AnimatedImageLoader(largeImage);
                                            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    pendingZoomOut = true;
                                                    // A switch is recorded only when the tapped window
                                                    // differs from the one already selected.
                                                    if (searchStore.getSelectedWindowIndex()
                                                            != centerIndex) {
                                                        analytics.onWindowSwitched();
                                                    }
                                                    // The click handler is restored before the window
                                                    // opens, so the page works again on return.
                                                    centerView.setOnClickListener(clickListener);
                                                    searchStore.openWindow(MultiWindowActivity.this,
                                                            centerIndex);
                                                    overridePendingTransition(R.anim.fade_out,
                                                            R.anim.fade_in);
                                                }
                                            };
                                            centerImageLoader
                                                    .load(new ScaleSpec(0f, 0f, 1f, 1f, 300),
                                                            listener);
                                            // Returning false cancels this frame, so the image is
                                            // not drawn full size before the transform takes
                                            // effect.
                                            return false;
                                        }
                                    }
                            );
                        }
                    });
                }

                // sideView can be null; in that case only the centre page is updated.
                if (sideView != null) {
                    // Hide the close button on the side view
                    ImageView removeCloseButton = (ImageView) sideView.findViewWithTag("close");
                    if (removeCloseButton != null) {
                        // INVISIBLE rather than GONE, so the side page keeps its layout.
                        removeCloseButton.setVisibility(View.INVISIBLE);
                    }
                    final ImageView screenshotSideImage = (ImageView) sideView.findViewWithTag("screenshot");
                    if (screenshotSideImage != null) {
                        // shrink the screenshot
                        if (sideScreenshotAnimator != null) {
                            sideScreenshotAnimator.cancel();
                        }
                        sideScreenshotAnimator = new AnimatedImageLoader(screenshotSideImage);
                        // The side screenshot shrinks to 0.8 scale.
                        sideScreenshotAnimator.load(new ScaleSpec(0f, 0f, 0.8f, 0.8f, 250),
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                        // hide the current values
                                        routeText.setText("");
                                        datesText.setText("");
                                    }
                                }
                        );
                    }
                }
            }

            @Override
            public void onPageSelected(int index) {
                // now we want to remove the tile
                boolean zeroed = searchStore.getWindowCount() == 1;
                searchStore.removeWindow(index);
                // Back returns to the same window, which the removal moves down one place, or to
                // the first one when it was itself removed (as the store moves its selection).
                if (initialIndex > index) {
                    initialIndex--;
                } else if (initialIndex == index) {
                    initialIndex = 0;
                }
                positionLayout.removePositionView(index);
                updateAddWindowItem();
                analytics.onWindowDeleted();
                // After the last window is removed, this repeats the add-window menu action.
                if (zeroed) {
                    addWindowItem.setEnabled(false);
                    positionLayout.addDotView();
                    scrollView.finishScreenshots();
                    analytics.onWindowAdded();
                    if (searchStore.getWindowCount() == 7) {
                        //8 is the max allowed
                        analytics.onWindowLimitReached();
                    }
                }
            }
        });
        largeImage = (ImageView) findViewById(R.id.large_image);
        routeText = (TruncatableTextView) findViewById(R.id.search_summary_route);
        datesText = (TruncatableTextView) findViewById(R.id.search_summary_dates);
        positionLayout = (WindowPositionLayout) findViewById(R.id.window_position_layout);

        // configure the scroll view
        int screenshotCount = searchStore.getWindowCount();
        List<Integer> screentshotIds = new ArrayList<>();
        int i = 0;
        while (screenshotCount > 0) {
            screentshotIds.add(i);
            screenshotCount--;
            i++;
        }
        scrollView.setScreenshots(screentshotIds);

        // One position dot per screenshot.
        positionLayout.addPositionViews(screentshotIds.size());

        com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
        // A transparent icon and logo, with home disabled, leave the action bar without them.
        ColorDrawable transparentDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        actionBar.setIcon(transparentDrawable);
        actionBar.setLogo(transparentDrawable);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the action bar again after it was hidden when the zoom started.
        getSupportActionBar().show();
        if (pendingZoomOut) {
            // Plays the zoom in reverse, from full size back to the stored page geometry, then
            // hides the image, drops its bitmap and clears the flag.
            new AnimatedImageLoader(largeImage).load(
                    new ScaleSpec(translationX, translationY, scaleXFactor, scaleYFactor, 500),
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            largeImage.setVisibility(View.GONE);
                            largeImage.setImageBitmap(null);
                            pendingZoomOut = false;
                        }
                    }
            );
        }
    }

    @Override
    public void onBackPressed() {
        // Back scrolls to initialIndex and opens that window once the scroll finishes.
        // super.onBackPressed is never called, so Back does not simply close this screen.
        scrollView.scrollToChild(
                initialIndex,
                new Runnable() {
                    @Override
                    public void run() {
                        searchStore.openWindowAt(MultiWindowActivity.this, initialIndex);
                    }
                }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        getSupportMenuInflater().inflate(R.menu.activity_multiwindows, menu);
        // Kept so updateAddWindowItem can change its enabled state later.
        addWindowItem = menu.findItem(R.id.menuitem_multiwindow_add_window);
        addWindowItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Disabled at once so repeated taps do not add more; updateAddWindowItem enables
                // it again.
                addWindowItem.setEnabled(false);
                positionLayout.addDotView();
                scrollView.finishScreenshots();
                analytics.onWindowAdded();
                if (searchStore.getWindowCount() == 7) {
                    //8 is the max allowed
                    analytics.onWindowLimitReached();
                }
                // Returning false does not consume the click, so the normal menu item handling
                // still follows.
                return false;
            }
        });
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        // Recomputes the enabled state every time the menu is prepared.
        updateAddWindowItem();
        return result;
    }

    final void updateAddWindowItem() {
        if (addWindowItem != null) {
            // Example: 7 windows leave the item enabled, and 8 disable it.
            addWindowItem.setEnabled(searchStore.getWindowCount() < 8);
        }
    }


}
