/*
 * Serves DoubleClick publisher ads for one activity and search. Requests are targeted with the app
 * language and the search's places, dates and cabin class. createView builds the view once and
 * sends the first request; refresh reuses that view. Outcomes are passed to the listener set by
 * the waterfall.
 */
package net.brasaro.android.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.solvito.util.Logs;

import java.text.SimpleDateFormat;

import net.brasaro.android.AppSettings;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

import unnamed.BundleExtras;

public class DfpAdVendor extends AdListener implements AdVendor {

    private static final String TAG = Logs.buildTag("skyscanner", DfpAdVendor.class);

    private final Activity activity;
    private final Search search;
    private PublisherAdView adView;
    private AdViewListener listener;
    private final String adUnitId;
    private final AdRequestConfig requestConfigurer;

    public static DfpAdVendor create(Activity activity, Search search, String screenName,
            AdRequestConfig requestConfigurer) {
        return new DfpAdVendor(activity, search, screenName, requestConfigurer);
    }

    private DfpAdVendor(Activity activity, Search search, String screenName,
            AdRequestConfig requestConfigurer) {
        this.search = search;
        this.activity = activity;

        // The ad unit is a fixed path prefix followed by the screen name, so each screen requests
        // its own unit.
        this.adUnitId = "/24268069/Apps/android/Flights/" + screenName;
        this.requestConfigurer = requestConfigurer;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void pause() {
        // Lifecycle calls do nothing until createView has built the view.
        if (adView != null) {
            adView.b();
        }
    }

    @Override
    public final void resume() {
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public final void destroy() {
        if (adView != null) {
            adView.a();
        }
    }

    @Override
    public final String getVendorName() {
        return "DFP";
    }

    @Override
    public final void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void refresh() {
        // Relies on createView having set adView, because configureRequest uses it directly; the
        // listener and the targeting are applied again on each refresh.
        configureRequest(adView, search);
    }

    @Override
    public final View createView(AdPoint desiredSize) throws FailedToCreateAdView {
        if (adView == null) {
            try {
                adView = new PublisherAdView(activity);
                adView.setAdSizes(AdSize.a);
                adView.setAdUnitId(adUnitId);
            } catch (Exception e) {
                throw new FailedToCreateAdView(e);
            }
            configureRequest(adView, search);
        }
        return adView;
    }

    private void configureRequest(final PublisherAdView pav, final Search search) {
        pav.setAdListener(this);
        PublisherAdRequest.Builder prb = new PublisherAdRequest.Builder();

        Bundle specialData = new Bundle();
        specialData.putString("lang", AppSettings.getInstance().getLanguage2());
        if (search != null) {
            // Destinations of node type 17 add no targeting, while an origin of that type still
            // gets a country entry.
            if (search.getTo() != null && search.getTo().nodeType != 17) {
                putPlace(specialData, search.getTo(), "d");
            }

            if (search.getFrom() != null) {
                putPlace(specialData, search.getFrom(), "o");
            }

            if (search.getDepartureDate() != null) {
                putDate(specialData, search.getDepartureDate(), "o");
            }
            if (search.isReturnTrip()) {
                if(search.getReturnDate() != null) {
                    putDate(specialData, search.getReturnDate(), "i");
                }
            }

            // The cabin class is sent as its enum constant name in lower case, so getCabinClass
            // must not return null whenever a search is given.
            specialData.putString("cc", search.getCabinClass().name().toLowerCase());
        }

        prb.a(new BundleExtras(specialData));

        requestConfigurer.configureDoubleclickRequest(prb);
        pav.loadAd(prb.build());
    }

    private void putDate(Bundle specialData, FlexibleDateSkyscanner date, String prefix) {
        // Flexible dates are skipped; fixed dates are sent as year and month only, under keys such
        // as odate or idate.
        if (!date.isFlexible()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            specialData.putString(prefix + "date", sdf.format(date.getDate()));
        }
    }

    private void putPlace(Bundle specialData, Place place, String prefix) {
        // Places of type 15 or 17 send only a country, which is everywhere when the place equals
        // Place.getCurrent().
        boolean valid = (place.nodeType == 15 || place.nodeType == 17);

        if (valid) {
            String country = (place == null || place.equalsPlace(Place.getCurrent())) ? "everywhere" : getCountryName(place);
            specialData.putString(prefix + "Ctry", country);

            return;
        }

        // Otherwise only airports and cities are sent. Both get a country, a city also sends its
        // code as City, and an airport sends its code as Airp plus its parent city's code when
        // that city is found. For example, an origin airport with a known parent city gives oCtry,
        // oAirp and oCity.
        valid = (isAirport(place) || isCity(place));

        if (!valid) {
            return;
        }

        String country = getCountryName(place);
        specialData.putString(prefix + "Ctry", country);

        if (isCity(place)) {
            specialData.putString(prefix + "City", place.getCode());
            return;
        }

        if (isAirport(place)) {
            specialData.putString(prefix + "Airp", place.getCode());

            Place city = Place.findByOid(place.parentId);

            if (city != null) {
                specialData.putString(prefix + "City", city.getCode());
            }
        }
    }

    private boolean isAirport(Place place) {
        return place.nodeType == 11;
    }

    private boolean isCity(Place place) {
        return place.nodeType == 12;
    }

    private String getCountryName(Place place) {
        String countryName;
        // Type 15 places use their own code; other places look up their country by countryId and
        // fall back to an empty string when none is found.
        if (place.nodeType == 15) {
            countryName = place.getCode();
        } else {
            Place country = Place.findByOid(place.countryId);
            countryName = (country != null) ? country.getCode() : "";
        }

        return countryName;
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    @Override
    public final void a() {
        if (listener != null) {
            listener.onAdHidden(this);
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }
}
