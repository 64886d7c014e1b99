package net.brasaro.android.api.executors;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import net.brasaro.android.api.UrlProvider;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;

import unnamed.LocaleInfo;
import unnamed.LocaleOverride;

/** Builds the request URL for browse searches. */
public final class SearchUrlBuilder {

  /** Provides the URL format for the request. */
  private UrlProvider session;

  /** The locale configuration settings. */
  private LocaleInfo config;

  /**
   * Indicates whether the places excluded by the filter are added to the request.
   */
  private boolean excludePlaces = false;

  /**
   * Initializes a new instance of the SearchUrlBuilder class.
   * 
   * @param session Provides the URL format for the request.
   * @param config The locale configuration settings.
   */
  public SearchUrlBuilder(UrlProvider session, LocaleOverride config) {
    this.session = session;
    this.config = config;
  }

  /**
   * Sets a value indicating whether the places excluded by the filter are added to the request.
   * 
   * @param value true to add the excluded places; otherwise, false.
   */
  public final void setExcludePlaces(boolean value) {
    this.excludePlaces = value;
  }

  /**
   * Creates the URL for flights searches.
   * 
   * @param requestType The searching to perform.
   * @param search The search dates and locations specified by the current user.
   * @return A URL that can be requested to perform the specified search.
   * @throws URISyntaxException if the search is null or the URL is not a valid URI.
   */
  public final URI buildUri(String requestType, Search search) throws URISyntaxException {
    // URISyntaxException is used to report a null search, so callers handle it like a malformed
    // URL.
    if (search == null) {
      throw new URISyntaxException("null", "failed to create url request due to null input");
    }

    StringBuilder requestUri = new StringBuilder();
    // Locale.US keeps number formatting stable. The format string must take seven arguments in
    // this order: country, market, language, type, from, to, departure.
    requestUri.append(String.format(Locale.US, this.session.getBrowseUrlFormat(), this.config.getCountry2(),
        this.config.getMarket(), this.config.getLanguage2(), requestType,
        search.getFrom().getCode(), search.getTo().getCode(), search.getDepartureDate()
            .toIsoString()));

    if (search.isReturnTrip()) {
      // The return date is added as an extra path segment only for return trips.
      requestUri.append("/").append(search.getReturnDate().toIsoString());
    }

    requestUri.append("?sorttype=price_alphabetic");

    if (this.excludePlaces) {
      Filter filter = search.getFilter();
      if (filter != null && filter.hasExcludedAirports()) {
        // Each excluded code is followed by ";", including the last one, for example "LHR;LGW;".
        requestUri.append("&excludeplaces=");
        for (Place place : filter.getAirportsExcluded()) {
          requestUri.append(place.getCode()).append(";");
        }
      }
    }

    if (search.isShowDirectFlightsOnly()) {
      requestUri.append("&directonly=true");
    }

    return new URI(requestUri.toString());
  }
}
