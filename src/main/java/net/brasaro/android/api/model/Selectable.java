/*
 * Contract for items that report selection and emptiness and can be reset.
 */
package net.brasaro.android.api.model;

public interface Selectable {

    boolean isSelected();

    boolean isEmpty();

    void reset();
}
