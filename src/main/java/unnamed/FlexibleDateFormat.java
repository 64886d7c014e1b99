/*
 * Converts flexible dates to and from text; EMPTY_DATE is the sentinel callers compare a parse
 * result against to detect failure.
 */
package unnamed;

import java.util.Date;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public interface FlexibleDateFormat {
    FlexibleDateSkyscanner EMPTY_DATE = new FlexibleDateSkyscanner(new Date(0));

    FlexibleDateSkyscanner parse(String date);

    String format(FlexibleDateSkyscanner skyscannerDate);
}
