/*
 * Resolves a search item by casting it to RemoteSearch and returning its search field; any other
 * type throws ClassCastException, and null throws NullPointerException.
 */
package net.brasaro.android.activity;

import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.ui.SearchParametersCell;

public final class SocialProfileNameProvider implements SearchParametersCell.SearchItemResolver {
    @Override
    public final Object resolve(Object data) {
        return ((RemoteSearch) data).search;
    }
}
