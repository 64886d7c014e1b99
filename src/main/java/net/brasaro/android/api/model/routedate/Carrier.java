/*
 * Describes a marketing carrier. Equality and hashCode go by id alone, through isSameCarrier.
 * Sorting puts a carrier whose id is MULTI first and orders the rest by name, ignoring case.
 */
package net.brasaro.android.api.model.routedate;

import java.io.Serializable;

/**
 * Raw Comparable, so compareTo casts its argument and throws ClassCastException for anything that
 * is not a Carrier.
 */
public class Carrier implements Serializable, Comparable {

  private static final long serialVersionUID = -3659014367465661257L;

  final String id;
  final String name;
  final String displayCode;
  final boolean isMonetized;

  @Override
  public int compareTo(Object another) {
    return compareForSorting((Carrier) another);
  }

  public Carrier(String id, String name, String displayCode, boolean isMonetized) {

    // the formatted result is not used
    String.format("{id=%s, name=%s, dC=%s, m=%b }", id, name, displayCode, isMonetized);

    this.id = id;
    this.name = name;
    this.displayCode = displayCode;
    this.isMonetized = isMonetized;
  }

  public final String getId() {
    return id;
  }

  public final String getName() {
    return name;
  }

  public final String getDisplayCode() {
    return displayCode;
  }

  public final String buildLogoUrl(String urlBase) {
    return id == null ? null : urlBase + id + ".png";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    return isSameCarrier((Carrier) o);
  }

  /**
   * Two null ids count as the same carrier, and a null id against a non-null id does not; for
   * example, null against "X" gives false.
   */
  public final boolean isSameCarrier(Carrier that) {
    if (this == that) {
      return true;
    }
    if (that == null) {
      return false;
    }

    if ((id == null) != (that.id == null)) {
      return false;
    }

    return !(id != null && that.id != null && !id.equals(that.id));
  }

  @Override
  public int hashCode() {
    return id != null ? id.hashCode() : 0;
  }

  /**
   * For example, an argument with id MULTI gives 1, placing this carrier after it; this carrier
   * being MULTI gives -1; otherwise "alpha" against "Beta" is negative.
   */
  public final int compareForSorting(Carrier another) {
    // MULTI carriers sort first
    return another.isMulti() ? 1 : isMulti() ? -1 :
        name.compareToIgnoreCase(another.name);
  }

  /**
   * The comparison ignores case, and a null id gives false.
   */
  public final boolean isMulti() {
    return "MULTI".equalsIgnoreCase(id);
  }
}
