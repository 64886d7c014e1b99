/*
 * Treats a locale as valid when a yyyy-MM-dd SimpleDateFormat can be built for it without a
 * NullPointerException, which a null locale causes; other exceptions propagate.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LocaleValidator
{

    public final boolean isValid(final Locale locale)
    {
        boolean hasFormat = false;
        try
        {
            new SimpleDateFormat("yyyy-MM-dd", locale);
            hasFormat = true;
        }
        catch(final NullPointerException npe)
        {
        }
        return hasFormat;
    }

}
