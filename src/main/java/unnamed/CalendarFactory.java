package unnamed;

import java.util.Calendar;

/**
 * Makes the calendars that date windows are worked out with.
 */
public interface CalendarFactory {
    /**
     * Date windows are worked out on the returned calendar; its time zone is the implementation's
     * choice.
     */
    Calendar create();
}
