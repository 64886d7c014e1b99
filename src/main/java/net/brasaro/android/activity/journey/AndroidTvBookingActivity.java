/*
 * Shows a booking screen without a window title and leaves its content to a TvBookingPresenter
 * built from a QR code generator, a view wrapper with a fading image setter, and several
 * formatters. onLoadState builds the presenter and restores it from saved state or from the
 * launching intent's extras. onSaveInstanceState and loadActivityViews pass the outgoing bundle
 * and the views-loaded event to the presenter, so both rely on onLoadState having created it.
 */
package net.brasaro.android.activity.journey;

import android.os.Bundle;
import android.view.Window;

import com.solvito.android.ui.views.ImageSetters;

import net.brasaro.android.R;
import net.brasaro.android.FormatAdapter;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.utility.QrCodeGenerator;

import unnamed.ActivityViews;
import unnamed.ArgbBitmapCreator;
import unnamed.BundleWrapper;
import unnamed.DateFormatterImpl;
import unnamed.DurationFormatter;
import unnamed.PlaceFormatterHolder;
import unnamed.ResourceStringProvider;
import unnamed.SimpleCache;
import unnamed.TvBookingPresenter;
import unnamed.TvBookingPresenterImpl;
import unnamed.TvBookingView;

public class AndroidTvBookingActivity extends SkyscannerFragmentActivity {
    private TvBookingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        // restoreState reads saved state when the activity is recreated and the intent extras on
        // first launch, through the same BundleWrapper in both cases.
        final Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        ActivityViews activityViews = new ActivityViews(this, R.layout.activity_android_tv_booking);
        // The views are registered with the lifecycle dispatcher before they are handed to
        // TvBookingView.
        getLifecycleDispatcher().register(activityViews);
        presenter = new TvBookingPresenterImpl(
                new QrCodeGenerator(new ArgbBitmapCreator(), new SimpleCache<>()),
                new TvBookingView(activityViews, ImageSetters.createFadeSetter(2000)),
                PlaceFormatterHolder.get(),
                new FormatAdapter(),
                new DateFormatterImpl(),
                new DurationFormatter(),
                new ResourceStringProvider(getResources()));
        presenter.restoreState(new BundleWrapper(bundle));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(new BundleWrapper(outState));
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        presenter.onViewsLoaded();
    }
}
