/*
 * Upper-cases text by the rules of the app's current language, either in place on a TextView or
 * for a plain string.
 */
package net.brasaro.android.utility;

import android.widget.TextView;

import java.util.Locale;

import net.brasaro.android.LocalizedFormatter;

public final class UpperCaseHelper
{
    public static void toUpperCaseText(final TextView txtView)
    {
        if (txtView != null)
        {
            final CharSequence text = txtView.getText();
            // A Locale built from the language id alone, so language-specific case rules apply,
            // for example Turkish, where i becomes a dotted capital I.
            final Locale defaultLocale = new Locale(LocalizedFormatter.getLanguageId());
            final String upperCaseString = text.toString().toUpperCase(defaultLocale);

            // Any styling in the original CharSequence is lost, since a plain String replaces it.
            txtView.setText(upperCaseString.subSequence(0, upperCaseString.length()));
        }
    }

    public static String toUpperCase(String string){
        // string must be non-null.
        return string.toUpperCase(new Locale(LocalizedFormatter.getLanguageId()));
    }
}
