/*
 * Turns a Date into the text form written into stored search maps.
 */
package net.brasaro.android.api.socialskyscanner;

import java.util.Date;

public interface DateStringFormatter {
    String format(Date date);
}
