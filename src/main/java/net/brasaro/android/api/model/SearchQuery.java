/*
 * Carries a search as entered: origin and destination places with their typed text, departure and
 * return date windows, and a stop count. It is a plain holder with no validation, and its setters
 * store values as given. resolvePlaces is its only method with behaviour beyond getting and
 * setting.
 */
package net.brasaro.android.api.model;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class SearchQuery {

    private Place originPlace;
    private Place destinationPlace;
    private String originText;
    private String destinationText;
    private FlexibleDateSkyscanner departureDate;
    private FlexibleDateSkyscanner returnDate;
    private int stops;

    /**
     * Replaces both places with the repository's refreshed versions. The text fields are left
     * unchanged, so they can disagree with the refreshed places afterwards. Call it after both
     * places are set, because an unset place is passed to the repository as null.
     */
    public final void resolvePlaces() {

        this.originPlace = Place.refreshPlace(this.originPlace);
        this.destinationPlace = Place.refreshPlace(this.destinationPlace);
    }

    public final FlexibleDateSkyscanner getDepartureDate() {
        return departureDate;
    }

    public final FlexibleDateSkyscanner getReturnDate() {
        return returnDate;
    }

    public final Place getOriginPlace() {
        return originPlace;
    }

    public final Place getDestinationPlace() {
        return destinationPlace;
    }

    public final String getOriginText() {
        return originText;
    }

    public final String getDestinationText() {
        return destinationText;
    }

    public final void setOriginPlace(Place originPlace) {
        this.originPlace = originPlace;
    }

    public final void setDestinationPlace(Place destinationPlace) {
        this.destinationPlace = destinationPlace;
    }

    public final void setOriginText(String originText) {
        this.originText = originText;
    }

    public final void setDestinationText(String destinationText) {
        this.destinationText = destinationText;
    }

    public final void setDepartureDate(FlexibleDateSkyscanner departureDate) {
        this.departureDate = departureDate;
    }

    public final void setReturnDate(FlexibleDateSkyscanner returnDate) {
        this.returnDate = returnDate;
    }

    /**
     * No range is enforced; the value is stored and returned as given.
     */
    public final void setStops(int value) {
        stops = value;
    }

    public final int getStops() {
        return stops;
    }
}
