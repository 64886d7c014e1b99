/*
 * Search-ad vendor that shows one Google Mobile Ads SearchAdView. create sets a class-wide request
 * id from the app settings. createView then builds the view at the given size, makes a query token
 * from the global AdConfigManager's provider and loads a request. refresh reloads with the same
 * view and token. The instance is the view's own AdListener and reports to one AdViewListener;
 * pause, resume and destroy pass through once the view exists.
 */
package net.brasaro.android.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.search.SearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;
import com.solvito.util.Logs;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Search;

import unnamed.AppSettings;
import unnamed.ContextResourceResolver;

public class CanoeAdView extends AdListener implements AdVendor {

    //region Constants

    private static final String LOG_TAG = Logs.buildTag("flightsearch", CanoeAdView.class);
    /**
     * Static, so every CanoeAdView loads with the value from the most recent create call, not the
     * one that made it.
     */
    private static String adUnitRequestId;
    private final Activity activity;

    private final Search search;

    //endregion

    private final AdRequestConfig adRequestFactory;

    //region Fields

    private SearchAdView searchAdView;
    private String requestToken;
    private AdViewListener listener;

    //endregion

    //region Properties

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }

    //endregion

    //region Constructor

    /**
     * Creates a new Canoe ad view.
     */
    public static CanoeAdView create(Activity activity, Search search, AdRequestConfig adRequestFactory, AppSettings settings) {
        // The choice depends only on the offline-mode setting and is written before the new
        // instance exists.
        CanoeAdView.adUnitRequestId = settings.isOfflineMode() ? "CHANNEL_ID_1" : "CHANNEL_ID_2";

        return new CanoeAdView(activity, search, adRequestFactory);
    }

    private CanoeAdView(Activity activity, Search search, AdRequestConfig adRequestFactory) {
        this.search = search;
        this.activity = activity;
        this.adRequestFactory = adRequestFactory;
    }

    //endregion

    //region Methods

    /**
     * {@inheritDoc}
     */
    @Override
    public final void pause() {
        // Before createView there is no view, so pause, resume and destroy do nothing.
        if (this.searchAdView != null) {
            this.searchAdView.b();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void resume() {
        if (this.searchAdView != null) {
            this.searchAdView.c();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void destroy() {
        if (this.searchAdView != null) {
            this.searchAdView.a();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void refresh() {
        // Needs createView to have run first: it reuses that view and token, and configureAndLoad
        // dereferences the view without a check.
        this.configureAndLoad(this.searchAdView, this.requestToken);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View createView(AdPoint sizing) throws FailedToCreateAdView {
        // Runs outside the try. It needs AdConfigManager initialized with a config already loaded,
        // and its failures are not wrapped in FailedToCreateAdView.
        this.requestToken = AdConfigManager.getInstance().getAdQueryProvider().buildAdPath(new ContextResourceResolver(this.activity), this.search);

        // Any exception while constructing or sizing the view is rethrown as the checked
        // FailedToCreateAdView.
        try {
            this.searchAdView = new SearchAdView(this.activity);
            final AdSize size = new AdSize(sizing.x, sizing.y);
            this.searchAdView.setAdSize(size);
            this.searchAdView.setAdUnitId("ms-app-pub-0000000000000000");
        } catch (Exception e) {
            throw new FailedToCreateAdView(e);
        }

        // Loading starts before the view is returned to be attached; exceptions from this call are
        // not wrapped.
        this.configureAndLoad(this.searchAdView, this.requestToken);

        return this.searchAdView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getVendorName() {
        return "Canoe";
    }

    private void configureAndLoad(SearchAdView adView, String requestToken) {
        // Registered again on every load, so this instance also listens for reloads started by
        // refresh.
        adView.setAdListener(this);
        final Context context = this.activity;
        final SearchAdRequest.Builder adRequestBuilder = new SearchAdRequest.Builder();

        // The three numbers and five resource colors are the same for every request; only the id,
        // the token and what adRequestFactory adds vary.
        adRequestBuilder.h(12);
        adRequestBuilder.d(4);
        adRequestBuilder.e(3);

        adRequestBuilder.b(context.getResources().getColor(R.color.canoe_bg));
        adRequestBuilder.g(context.getResources().getColor(R.color.canoe_header));
        adRequestBuilder.f(context.getResources().getColor(R.color.canoe_description));
        adRequestBuilder.a(context.getResources().getColor(R.color.canoe_anchor));
        adRequestBuilder.c(context.getResources().getColor(R.color.canoe_border));

        adRequestBuilder.b(CanoeAdView.adUnitRequestId);
        adRequestBuilder.c(requestToken);
        // Called last, after the fixed settings and just before build, so the factory's settings
        // are applied after them.
        adRequestFactory.configureSearchRequest(adRequestBuilder);

        SearchAdRequest adRequest = adRequestBuilder.build();

        adView.loadAd(adRequest);
    }

    //endregion

    //region AdListener Members

    @Override
    public final void a() {
        if (this.listener != null) {
            this.listener.onAdHidden(this);
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        if (this.listener != null) {
            this.listener.onAdShown(this);
        }
    }

    //endregion
}
