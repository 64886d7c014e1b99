package net.brasaro.android.ui;

import java.util.LinkedList;
import java.util.List;

/**
 * Orders items with selected first, each group behind its own header.
 */
public final class ItemOrderer {
    public final List<Selectable> orderItems(List<Selectable> given) {
        List<Selectable> selected = new LinkedList<Selectable>();
        List<Selectable> unselected = new LinkedList<Selectable>();

        // Each group keeps its input order.
        for (Selectable item : given) {
            if (item.selected) {
                selected.add(item);
            } else {
                unselected.add(item);
            }
        }

        selected.addAll(unselected);

        // The unselected header goes before the first unselected item, once; none is added if all
        // are selected.
        for (int i = 0; i < selected.size(); i++) {
            final Selectable item = selected.get(i);
            if (!item.selected) {
                selected.add(i, Selectable.UNSELECTED_HEADER);
                break;
            }
        }

        // The selected header is added only when at least one selected item exists, so an empty
        // input returns an empty list.
        if (!selected.isEmpty() && selected.get(0).selected) {
            selected.add(0, Selectable.SELECTED_HEADER);
        }

        return selected;
    }
}
