/*
 * Represents a stored place that searches use as an origin or destination. Its static lookups all
 * forward to one shared repository, created when the class loads. The name suffix, display name,
 * code, parent test, equality and hash all branch on the integer nodeType, and any type not listed
 * falls to a default. Java deserialization also resolves legacy country or destination references:
 * it reloads the stored place through the repository and copies that place's fields over this one.
 * The copy constructor and that legacy path copy the same field set, and both leave indentRequired
 * at its default.
 */
package net.brasaro.android.api.model;

import com.solvito.android.database.OrderingFactory;
import com.solvito.android.database.PersistedColumn;
import com.solvito.android.database.QueryFilterFactory;
import com.solvito.android.sqlite3database.Sqlite3DatabaseBaseEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import net.brasaro.android.api.AppConfig;
import unnamed.PlaceStoreFactory;

public class Place extends Sqlite3DatabaseBaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = -5818652544131312519L;

    /**
     * Shared by every static finder and by readObject. It is built once during class
     * initialization, so an exception from any factory here surfaces as an
     * ExceptionInInitializerError on first use of Place.
     */
    private static PlaceRepository repository = new DatabasePlaceRepository(
            new OrderingFactory(), new QueryFilterFactory(),
            new PlaceFactory(),
            PlaceStoreFactory.create());

    /**
     * Not persisted; the copy constructor and legacy resolution copy it from their source.
     */
    public String name;

    @PersistedColumn
    public String nodeCode;
    @PersistedColumn
    public double latitude;
    @PersistedColumn
    public double longitude;
    @PersistedColumn
    public int parentId;
    @PersistedColumn
    public int nodeType;
    @PersistedColumn
    public int historicId;
    @PersistedColumn
    public int countryId;
    @PersistedColumn
    public int singleChildId;
    /**
     * Not persisted. The copy constructor and legacy resolution copy it, but it takes no part in
     * equality or hashing.
     */
    public double distance;
    /**
     * Neither copy path copies it, so a copy always starts with indentation off.
     */
    private boolean indentRequired = false;
    private boolean producedByCountrySearch = false;
    private boolean airportUnderParentCity;
    /**
     * Read only during deserialization: when legacy data sets it, readObject looks up the stored
     * place by its oid and then clears it.
     */
    private Country country;
    /**
     * Handled like country but looked up as a destination. It is resolved after country, so its
     * lookup result replaces the country's when both are present.
     */
    private Destination destination;

    public Place() {
        syncOid();
    }

    /**
     * Copies field by field. The oid is assigned before syncOid, so that call sees the source's id
     * rather than the default. A null argument throws NullPointerException.
     */
    public Place(Place place) {
        super.oid = place.oid;
        syncOid();
        this.name = place.name;
        this.nodeCode = place.nodeCode;
        this.latitude = place.latitude;
        this.longitude = place.longitude;
        this.parentId = place.parentId;
        this.nodeType = place.nodeType;
        this.historicId = place.historicId;
        this.countryId = place.countryId;
        this.singleChildId = place.singleChildId;
        this.distance = place.distance;
        this.producedByCountrySearch = place.producedByCountrySearch;
        this.airportUnderParentCity = place.airportUnderParentCity;
        // indentRequired is not copied
    }

    /**
     * Orders places by getDisplayName through the configured comparator, so a type 17 sorts as
     * Everywhere and a type 18 as "Anywhere - " plus its name. A non-Place argument throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        Place compareTo = (Place) another;
        String nameFormatted = this.getDisplayName();
        return AppConfig.getPlaceComparator().compare(nameFormatted, compareTo.getDisplayName());
    }

    public final boolean hasSingleChild() {
        return this.singleChildId > 0;
    }

    public final boolean isProducedByCountrySearch() {
        return producedByCountrySearch;
    }

    public final boolean isAirportUnderParentCity() {
        return airportUnderParentCity;
    }

    public final void setAirportUnderParentCity(boolean airportUnderParentCity) {
        this.airportUnderParentCity = airportUnderParentCity;
    }

    public final void setProducedByCountrySearch(boolean producedByCountrySearch) {
        this.producedByCountrySearch = producedByCountrySearch;
    }

    /**
     * True only for type 12 with singleChildId exactly 0. A type 12 with a positive or a negative
     * singleChildId is not a city node.
     */
    public final boolean isCityNode() {
        return this.nodeType == 12 && this.singleChildId == 0;
    }

    /**
     * Concatenates name and getSuffix, so a null name comes out as the text null. Example: name
     * Alpha, type 11, nodeCode ALP gives Alpha (ALP).
     */
    public final String getFullName() {
        String suffix = getSuffix();
        return this.name + "" + suffix;
    }

    /**
     * Type 12 gets the configured country label in brackets unless it has a single child. Types 11
     * and 15 get their nodeCode in brackets, and every other type gets an empty suffix.
     */
    public final String getSuffix() {
        if (this.nodeType == 12) {
            if (this.singleChildId > 0) {
                return "";
            } else {
                return " (" + AppConfig.getCountryLabel() + ")";
            }
        } else if (this.nodeType == 11 || this.nodeType == 15) {
            return " (" + this.nodeCode + ")";
        }

        return "";
    }

    public final boolean isIndentRequired() {
        return indentRequired;
    }

    public final void setIndentRequired(boolean indentRequired) {
        this.indentRequired = indentRequired;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    /**
     * Reads the default fields, then handles legacy country or destination references. Each
     * reference found is looked up by oid and cleared, and a non-null result overwrites the oid
     * and every copied field here. When both references exist, the destination lookup runs second,
     * and its result decides what is copied even when that result is null.
     */
    private void readObject(ObjectInputStream in)
            throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        Place realObject = null;

        // Legacy serialized data may hold a country or destination; resolve it to the stored place
        if (this.country != null) {

            new StringBuilder("name = ").append(this.name);
            new StringBuilder("country.oid = ").append(this.country.oid);

            realObject = repository.findCountryByOid(this.country.oid);
            this.country = null;
        }
        if (this.destination != null) {
            new StringBuilder("name = ").append(this.name);
            new StringBuilder("destination.oid = ").append(this.destination.oid);

            realObject = repository.findDestinationByOid(this.destination.oid);
            this.destination = null;
        }

        if (realObject != null) {
            new StringBuilder("realObject.getName() = ").append(realObject.getDisplayName());
            new StringBuilder("realObject.oid = ").append(realObject.oid);

            // The resolved oid replaces the deserialized one, so later lookups by oid use the
            // resolved place's id.
            super.oid = realObject.oid;

            this.name = realObject.name;

            this.nodeCode = realObject.nodeCode;
            this.latitude = realObject.latitude;
            this.longitude = realObject.longitude;
            this.parentId = realObject.parentId;
            this.nodeType = realObject.nodeType;
            this.historicId = realObject.historicId;
            this.countryId = realObject.countryId;
            this.singleChildId = realObject.singleChildId;
            this.distance = realObject.distance;
            this.producedByCountrySearch = realObject.producedByCountrySearch;
            this.airportUnderParentCity = realObject.airportUnderParentCity;
            // indentRequired is not copied
        }
    }

    /**
     * Only a type 11 or 12 on this side can match. A type 12 stands as its own parent by oid,
     * while every other type uses parentId. Example: this is type 11 with parentId 7 and the
     * argument is type 12 with oid 7, which gives true. A null argument throws
     * NullPointerException.
     */
    public final boolean isSameParentAs(Place place) {
        switch (this.nodeType) {
            case 11:
            case 12:
                long thisParentId = this.nodeType == 12 ? this.oid : this.parentId;
                long thatParentId = place.nodeType == 12 ? place.oid : place.parentId;
                return thisParentId == thatParentId;

            default:
                return false;
        }
    }

    /**
     * Type 17 ignores the name entirely and type 18 prefixes it with "Anywhere - ". All other
     * types return name as is, which may be null.
     */
    public final String getDisplayName() {

        String displayName;

        switch (this.nodeType) {
            case 17:
                displayName = "Everywhere";
                break;
            case 18:
                displayName = "Anywhere - " + this.name;
                break;
            default:
                displayName = this.name;
                break;
        }

        return displayName;
    }

    /**
     * Types 11, 12, 15 and 18 return nodeCode, which can be null. Type 17 returns Everywhere and
     * any other type returns Unknown. Search.describeState uses this for its from and to entries.
     */
    public final String getCode() {

        String code;
        switch (this.nodeType) {
            case 11:
            case 12:
                code = this.nodeCode;
                break;
            case 15:
            case 18:
                code = this.nodeCode;
                break;
            case 17:
                code = "Everywhere";
                break;
            default:
                code = "Unknown";
                break;
        }

        return code;
    }

    @Override
    public int hashCode() {

        // Must stay in step with equalsPlace: the same node types compare by fields, and places
        // of any other type, all equal within it, share one hash for the type.
        switch (this.nodeType) {
            case 11:
            case 12:
            case 14:
            case 15:
            case 18:
                // The int cast keeps only the low 32 bits of oid.
                int result = super.hashCode();
                result = 31 * result + (int)oid;
                result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
                result = 31 * result + (this.nodeCode != null ? this.nodeCode.hashCode() : 0);
                result = 31 * result + this.parentId;
                result = 31 * result + this.nodeType;
                result = 31 * result + this.singleChildId;
                return result;
            case 17:
                return "Everywhere".hashCode();
            default:
                return this.nodeType;
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Place)) return false;

        Place place = (Place) o;

        return equalsPlace(place);

    }

    /**
     * Places of different nodeType are never equal. Types 11, 12, 14, 15 and 18 compare oid, name,
     * nodeCode, parentId and singleChildId, ignoring coordinates, historicId, countryId and
     * distance. Any other type is equal to every place of the same type, and a null argument gives
     * false.
     */
    public final boolean equalsPlace(Place place) {
        if (this == place) return true;
        if (place == null) return false;
        if (this.nodeType != place.nodeType) return false;

        switch (this.nodeType) {
            case 11:
            case 12:
            case 14:
            case 15:
            case 18:
                if (this.oid != place.oid) return false;
                if (this.name != null ? !this.name.equals(place.name) : place.name != null)
                    return false;
                if (this.nodeCode != null ? !this.nodeCode.equals(place.nodeCode) : place.nodeCode != null)
                    return false;
                if (this.parentId != place.parentId) return false;
                return this.singleChildId == place.singleChildId;
            default:
                return true;
        }
    }

    /**
     * Every static finder from here down forwards to the shared repository, so what each returns
     * on a miss depends on that repository.
     */
    public static Place refreshPlace(Place place) {
        return Place.repository.refreshPlace(place);
    }

    public static Place findByName(String name) {
        return repository.findByName(name);
    }

    public static Place findByOid(long place) {
        return repository.findByOid(place);
    }

    public static Place getCurrent() {
        return repository.getCurrent();
    }

    public static Place findByCode(String code) {
        return repository.findByCode(code);
    }

    public static Place findCachedByOid(long place) {
        return repository.findCachedByOid(place);
    }

    public static Place findNearest(double lat, double lng) {
        return repository.findNearest(lat, lng);
    }

    public static void clearCache() {
        repository.clearCache();
    }

    public static List<Place> findNear(double lat, double lng) {
        return repository.findNear(lat, lng);
    }

    public static String describe(Place place) {
        return repository.describe(place);
    }

    public static Place findByIataCode(String code) {
        return repository.findByIataCode(code);
    }

    public static PlaceRepository getRepository() {
        return repository;
    }

    /**
     * Short debug form of nodeCode and oid, e.g. ALP: oid=42. The name is not included.
     */
    @Override
    public String toString() {
        return nodeCode + ": oid=" + this.oid;
    }

    public static void reload() {
        repository.reload();
    }
}
