/*
 * Holds a kind code, an optional label, a destination place and a variant code. create builds kind
 * 0 with no label, isPrimary tests for kind 1, and isAlternate requires kind 0 with variant 4.
 */
package net.brasaro.android.activity;

import net.brasaro.android.api.model.Place;

public final class PlaceSelection {

    int kind = 0;
    String label;
    Place place;
    int variant = 2;

    PlaceSelection(int buttonmode, String text, Place destinationPlace, int options) {
        kind = buttonmode;
        label = text;
        place = destinationPlace;
        variant = options;
    }

    static PlaceSelection create(Place location, int option) {
        return new PlaceSelection(0, null, location, option);
    }

    final boolean isPrimary() {
        return kind == 1;
    }

    final boolean isAlternate() {
        return kind == 0 && variant == 4;
    }

}
