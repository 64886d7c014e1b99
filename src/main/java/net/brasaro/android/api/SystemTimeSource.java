/*
 * A date range read from the system clock: the start is the current instant, and the end comes
 * from AppDateUtils.today().
 */
package net.brasaro.android.api;

import java.util.Date;

import net.brasaro.android.DateRange;

import unnamed.AppDateUtils;

public final class SystemTimeSource implements DateRange {
    @Override
    public final Date getStartDate() {
        return new Date();
    }

    @Override
    public final Date getEndDate() {
        return AppDateUtils.today();
    }
}
