/*
 * Picks the typeface for a day label from the calendar's day of the week: Monday to Friday map to
 * normal sans-serif, and Saturday and Sunday map to bold sans-serif. The map holds suppliers
 * rather than typefaces, so the injected factory is called again on every lookup with the
 * sans-serif family and the chosen style.
 */
package net.brasaro.android.ui.timeline;

import android.graphics.Typeface;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.delegates.Func2;

public final class CalendarTypefaceProvider implements Func1<Calendar, Typeface> {

    /**
     * Keyed by Calendar.DAY_OF_WEEK values; the constructor fills all seven days with one of two
     * shared suppliers.
     */
    private final Map<Integer, Func0<Typeface>> providers =
        new HashMap<Integer, Func0<Typeface>>();
    private final Func2<Typeface, Integer, Typeface> typefaceFactory;

    public CalendarTypefaceProvider(Func2<Typeface, Integer, Typeface> typefaceFactory) {
        this.typefaceFactory = typefaceFactory;

        final Func0<Typeface> light = new Func0<Typeface>() {
            public Typeface call() {
                return CalendarTypefaceProvider.this.typefaceFactory.call(Typeface.SANS_SERIF,
                    Typeface.NORMAL);
            }
        };

        final Func0<Typeface> bold = new Func0<Typeface>() {
            public Typeface call() {
                return CalendarTypefaceProvider.this.typefaceFactory.call(Typeface.SANS_SERIF,
                    Typeface.BOLD);
            }
        };

        providers.put(Calendar.MONDAY, light);
        providers.put(Calendar.TUESDAY, light);
        providers.put(Calendar.WEDNESDAY, light);
        providers.put(Calendar.THURSDAY, light);
        providers.put(Calendar.FRIDAY, light);
        providers.put(Calendar.SATURDAY, bold);
        providers.put(Calendar.SUNDAY, bold);
    }

    public final Typeface call(Calendar arg1) {
        // Returns null when no supplier is registered for the day; the constructor registers all
        // seven days.
        Func0<Typeface> provider = providers.get(arg1.get(Calendar.DAY_OF_WEEK));

        return provider != null ? provider.call() : null;
    }
}
