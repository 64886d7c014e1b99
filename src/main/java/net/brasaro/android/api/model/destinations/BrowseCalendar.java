/*
 * Sorts browse quotes into one slot per day, counted from a start date. BrowseCalendar turns a
 * date into a slot index and creates a DaySlot the first time a quote lands on that day. Days
 * without quotes stay as null entries. Each DaySlot keeps its quotes and updates its cheapest
 * picks on every add. It can also find the cheapest return quote departing on a given day.
 */
package net.brasaro.android.api.model.destinations;

import com.solvito.util.DateUtils;
import com.solvito.util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppDateUtils;
import unnamed.CalendarUtils;

/**
 * Calendar of browse quotes, one slot per day from a start date
 * <p/>
 * Adding a browse quote puts it into the slot of the given date.
 */
public final class BrowseCalendar {
    private Date startDate;
    private int slotCount;
    private List<DaySlot> slots;

    /**
     * The list starts with slotCount null entries because addQuote uses ArrayList.set, which can
     * only replace positions that already exist.
     */
    public BrowseCalendar(Date startDate, int slotCount) {
        this.startDate = startDate;
        this.slots = new ArrayList<DaySlot>(slotCount);
        ListUtils.padWithNulls(this.slots, slotCount);
        this.slotCount = slotCount;
    }

    public final List<DaySlot> getSlots() {
        return slots;
    }

    /**
     * Quotes dated before startDate, or slotCount or more days after it, are dropped without an
     * error; with slotCount 30, index 30 is already out of range.
     */
    public final void addQuote(AbstractBrowseQuote quote, Date date) {
        int slotIndex = getSlotIndex(date);
        if (slotIndex >= 0 && slotIndex < slotCount) {
            DaySlot slot = slots.get(slotIndex);
            if (slot == null) {
                DaySlot tmpSlot = new DaySlot();
                tmpSlot.addQuote(quote);
                slots.set(slotIndex, tmpSlot);
            } else {
                slot.addQuote(quote);
            }
        } else {
            new StringBuilder("Browse quote date is outside of slot range: ").append(date)
                    .append(", ").append(slotIndex);
        }
    }

    private int getSlotIndex(Date date) {
        // Dates before startDate map to -1 so that addQuote rejects them; otherwise the day count
        // from startDate, taken in UTC, is the index.
        return (date.before(startDate)) ? -1 : (int) AppDateUtils.daysBetween(startDate, date, TimeZone.getTimeZone("UTC"), false);
    }

    public final FlexibleDateSkyscanner getDay(int index) {
        return new FlexibleDateSkyscanner(DateUtils.addDays(startDate, index));
    }

    @Override
    public final String toString() {
        return "BrowseCalendar starting at " + startDate.toString();
    }

    /**
     * Returns null for a null date and also for a day with no quotes. The date must fall inside
     * the slot range, because List.get throws IndexOutOfBoundsException for -1 or an index past
     * the end.
     */
    public final DaySlot getSlot(Date date) {
        return date == null ? null : slots.get(getSlotIndex(date));
    }

    /**
     * A day's browse quotes
     * <p/>
     * Has methods to find various quotes.
     */
    public static final class DaySlot {
        private CopyOnWriteArrayList<AbstractBrowseQuote> quotes = new CopyOnWriteArrayList<AbstractBrowseQuote>();
        private AbstractBrowseQuote cheapest;
        private AbstractBrowseQuote cheapestOutbound;

        /**
         * A quote already present by equals is ignored. cheapestOutbound covers one-way quotes of
         * either direction, compared by getPrice. cheapest covers all quotes, compared by
         * getPriceValue, so a 300 return quote competes as 150. Ties keep the earlier quote.
         */
        public final void addQuote(AbstractBrowseQuote quote) {
            if (!quotes.contains(quote)) {
                quotes.add(quote);

                final boolean is1WayQuote = quote.type == AbstractBrowseQuote.Type.Inbound
                        || quote.type == AbstractBrowseQuote.Type.Outbound;
                if (is1WayQuote &&
                        (cheapestOutbound == null || (quote.getPrice() < cheapestOutbound.getPrice()))) {
                    cheapestOutbound = quote;
                }

                if (cheapest == null || quote.getPriceValue() < cheapest.getPriceValue()) {
                    cheapest = quote;
                }
                new StringBuilder("Adding browseQuote ").append(quote.toString());
            }
        }

        public final AbstractBrowseQuote getCheapestQuote() {
            return cheapest;
        }

        public final AbstractBrowseQuote getCheapestOutboundQuote() {
            return cheapestOutbound;
        }

        /**
         * Only ReturnBrowseQuote entries count. Title 0 matches the outbound departure day, 1
         * matches the inbound one, and any other value matches nothing and returns null. The
         * winner has the lowest full getPrice.
         */
        public final AbstractBrowseQuote findReturnQuote(Date date, int title) {
            Calendar calendar = CalendarUtils.getCalendar();

            double cheapestPrice = Double.MAX_VALUE;
            ReturnBrowseQuote cheapestQuote = null;

            for (AbstractBrowseQuote quote : quotes) {
                if (quote instanceof ReturnBrowseQuote) {
                    boolean match = false;
                    ReturnBrowseQuote returnQuote = (ReturnBrowseQuote) quote;

                    // 0 matches on the outbound departure date, 1 on the inbound departure date
                    if (title == 0) {
                        if (DateUtils.isSameDay(returnQuote.getOutboundDepartureDate().getDate(), date, calendar)) {
                            match = true;
                        }
                    } else if (title == 1) {
                        if (DateUtils.isSameDay(returnQuote.getInboundDepartureDate().getDate(), date, calendar)) {
                            match = true;
                        }
                    }

                    if (match && returnQuote.getPrice() < cheapestPrice) {
                        cheapestPrice = returnQuote.getPrice();
                        cheapestQuote = returnQuote;
                    }
                }
            }

            return cheapestQuote;
        }
    }
}
