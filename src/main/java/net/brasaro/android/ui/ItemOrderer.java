/*
 * Reorders booking options so items with mobileSite set come first, each group keeping its input
 * order, and inserts section headers. For example [D1, M1, D2] becomes [MOBILE_SITES_HEADER, M1,
 * DESKTOP_SITES_HEADER, D1, D2], and empty input gives an empty list.
 */
package net.brasaro.android.ui;

import java.util.LinkedList;
import java.util.List;

public final class ItemOrderer {
    public final List<BookingOption> orderItems(List<BookingOption> given) {
        List<BookingOption> selected = new LinkedList<BookingOption>();
        List<BookingOption> unselected = new LinkedList<BookingOption>();

        for (BookingOption item : given) {
            if (item.mobileSite) {
                selected.add(item);
            } else {
                unselected.add(item);
            }
        }

        selected.addAll(unselected);

        // The first non-mobile item marks where the desktop group starts; break stops after one
        // header, since the insert shifts every later item up by one.
        for (int i = 0; i < selected.size(); i++) {
            final BookingOption item = selected.get(i);
            if (!item.mobileSite) {
                selected.add(i, BookingOption.DESKTOP_SITES_HEADER);
                break;
            }
        }

        // The isEmpty check keeps get(0) from failing on empty input.
        if (!selected.isEmpty() && selected.get(0).mobileSite) {
            selected.add(0, BookingOption.MOBILE_SITES_HEADER);
        }

        return selected;
    }
}
