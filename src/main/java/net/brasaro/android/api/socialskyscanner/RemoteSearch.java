/*
 * Immutable record of one saved search: when it was added, its id, its deep-link part and the
 * search object that produced it. Equality and hashing use all four fields, each compared
 * null-safely.
 */
package net.brasaro.android.api.socialskyscanner;

import java.util.Date;

public final class RemoteSearch {
    @SuppressWarnings("FieldCanBeLocal")
    public final Date date;
    @SuppressWarnings({"FieldCanBeLocal", "MismatchedQueryAndUpdateOfCollection"})
    public final String id;
    @SuppressWarnings({"FieldCanBeLocal", "MismatchedQueryAndUpdateOfCollection"})
    public final String deepLinkUrlPart;

    /**
     * The shown parsers store a Search, SearchQuery or SavedSearch here. Serializers choose a
     * mapper by testing its runtime type.
     */
    public final Object search;

    public RemoteSearch(final Date date, final String id, final String deepLinkUrlPart, final Object search) {
        this.date = date;
        this.id = id;
        this.deepLinkUrlPart = deepLinkUrlPart;
        this.search = search;
    }

    @Override
    public final String toString() {
        return "RemoteSearch{" +
                "date=" + date +
                ", id='" + id + '\'' +
                ", deepLinkUrlPart='" + deepLinkUrlPart + '\'' +
                ", search=" + search +
                '}';
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        // getClass is used in place of instanceof, so only objects of exactly this class can be
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        final RemoteSearch that = (RemoteSearch) o;

        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (deepLinkUrlPart != null ? !deepLinkUrlPart.equals(that.deepLinkUrlPart) : that.deepLinkUrlPart != null)
            return false;
        return !(search != null ? !search.equals(that.search) : that.search != null);

    }

    @Override
    public final int hashCode() {
        // This folds the fields with multiplier 31. With only id set to a string of hash h, the
        // result is 961 * h, since each later null field multiplies by 31 and adds 0.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (deepLinkUrlPart != null ? deepLinkUrlPart.hashCode() : 0);
        result = 31 * result + (search != null ? search.hashCode() : 0);
        return result;
    }
}
