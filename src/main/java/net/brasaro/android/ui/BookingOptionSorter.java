package net.brasaro.android.ui;

import java.util.LinkedList;
import java.util.List;

/**
 * Orders booking options with mobile sites first, each group behind its own header.
 */
public final class BookingOptionSorter {
    /**
     * Example: [D1, M1, D2] gives [mobile header, M1, desktop header, D1, D2]. Empty input gives
     * an empty list. A sentinel in the input counts as desktop, since its mobileSite is false.
     */
    public final List<BookingOption> orderItems(List<BookingOption> given) {
        List<BookingOption> mobile = new LinkedList<BookingOption>();
        List<BookingOption> desktop = new LinkedList<BookingOption>();

        // Each group keeps its input order.
        for (BookingOption item : given) {
            if (item.mobileSite) {
                mobile.add(item);
            } else {
                desktop.add(item);
            }
        }

        // A header is added only for a group that has options.
        List<BookingOption> ordered = new LinkedList<BookingOption>();
        if (!mobile.isEmpty()) {
            ordered.add(BookingOption.MOBILE_SITES_HEADER);
            ordered.addAll(mobile);
        }
        if (!desktop.isEmpty()) {
            ordered.add(BookingOption.DESKTOP_SITES_HEADER);
            ordered.addAll(desktop);
        }
        return ordered;
    }
}
