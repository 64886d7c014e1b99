/*
 * Holds a named set of search inputs: a departure and a return FlexibleDateSkyscanner and the
 * adult and child counts. Every field is read and written through a plain getter and setter with
 * no validation, so nulls and negative counts are stored as given. The counts start at 0 and the
 * other fields start at null.
 */
package net.brasaro.android.api.model;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class SavedSearch {

    private String name;
    private FlexibleDateSkyscanner departureDate;
    private FlexibleDateSkyscanner returnDate;
    private int adultCount;
    private int childCount;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final FlexibleDateSkyscanner getDepartureDate() {
        return departureDate;
    }

    public final void setDepartureDate(FlexibleDateSkyscanner value) {
        this.departureDate = value;
    }

    public final FlexibleDateSkyscanner getReturnDate() {
        return returnDate;
    }

    public final void setReturnDate(FlexibleDateSkyscanner value) {
        this.returnDate = value;
    }

    public final int getAdultCount() {
        return adultCount;
    }

    public final void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public final int getChildCount() {
        return childCount;
    }

    public final void setChildCount(int childCount) {
        this.childCount = childCount;
    }
}
