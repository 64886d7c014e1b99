/*
 * Keeps language, country and currency in the shared AppSettings and pushes language and country
 * into both the JVM default locale and the app resources' configuration, so formatting and
 * resource lookups follow the user's choice. The constructor stores itself as the static instance,
 * and getText needs that instance to exist. The country and language setters write settings and
 * then reapply the locale; the currency setter only writes settings. It also caches three icons
 * drawing the currency code as text, redrawing each one when the currency code changes.
 */
package net.brasaro.android;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import com.solvito.util.Logs;

import net.brasaro.android.api.AppConfig;

import unnamed.AdEligibility;
import unnamed.LocaleResolver;

/**
 * Wraps country/language/currency state as a localized formatting class.
 */
public class LocalizedFormatter extends AppConfig {

    private Context context;

    private AppSettings settings;

    /**
     * Maps the requested locale to the one actually applied in applyLocale.
     */
    private final LocaleResolver localeResolver = LocaleResolver.create();

    private static final String logTag = Logs.buildTag("farefinder", LocalizedFormatter.class);

    /**
     * The most recently constructed formatter; each constructor call replaces it.
     */
    private static LocalizedFormatter instance;

    public LocalizedFormatter(Context context) {
        // Holding the application context ties this object to the app's lifetime rather than to
        // the component that was passed in.
        this.context = context.getApplicationContext();
        this.settings = AppSettings.getInstance();
        instance = this;
        Locale locale = new Locale(settings.getLanguage2(), settings.getCountry2());
        applyLocale(locale);
    }

    @Override
    protected Context getContext() {
        return context;
    }

    /** The formatter installed last; null before the first one is made. */
    public static LocalizedFormatter getInstance() {
        return instance;
    }

    /** Applies the stored language and country again, after a configuration change. */
    public static void refresh() {
        if (instance != null) {
            instance.refreshLocale();
        }
    }

    /** The Facebook SDK's locale name, for example "en_GB". */
    public static String getFacebookLocale() {
        return getLocale().toString();
    }

    /**
     * Formats a price in the user's currency and language: with cents when precise, else whole
     * units; truncated (rounded down) or rounded half up.
     */
    public static String formatValue(float value, boolean truncate, boolean usePreciseValue) {
        final NumberFormat format = NumberFormat.getCurrencyInstance(getLocale());
        final Currency currency = Currency.getInstance(getCurrencyCode());
        format.setCurrency(currency);
        // Math.max turns the -1 that Currency gives when it has no default digit count into 0. For
        // a two-digit currency, 12.349 precise and truncated gives 12.34; not precise, 12.5 rounds
        // half up to 13 and 12.9 truncated gives 12.
        final int digits = usePreciseValue ? Math.max(currency.getDefaultFractionDigits(), 0) : 0;
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        format.setRoundingMode(truncate ? RoundingMode.DOWN : RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** The symbol of the user's currency in the user's language. */
    public static String getCurrencySymbol() {
        return Currency.getInstance(getCurrencyCode()).getSymbol(getLocale());
    }

    /** A screen title with a count after it, as HTML: the title, then the count in brackets. */
    public static String getTitleCountFormat() {
        return "%s (%d)";
    }

    /** A duration in minutes, as the connection between two segments shows it. */
    public static String getText(int minutes) {
        return instance.formatDuration(minutes);
    }

    /** The name of the user's country, the place shown when no location is known. */
    public static String getDefaultPlaceName() {
        // An empty language with the country code makes the country's English display name; for
        // example "GB" yields "United Kingdom".
        return new Locale("", getCountryId()).getDisplayCountry(Locale.ENGLISH);
    }

    @Override
    public final String getAnyCityLabel() {
        return context.getResources().getString(R.string.city_any_label);
    }

    @Override
    public final String getMultipleAirlinesLabel() {
        return context.getResources().getString(R.string.journey_multipleairlines);
    }
    
    @Override
    public final String getDistanceUnitLabel(boolean isExtraShort) {
        return isExtraShort ? context.getResources().getString(R.string.distance_metric) 
                : context.getResources().getString(R.string.distance_imperial);
    }
    
    @Override
    public final boolean usesMetricUnits() {
        // A stored unit of 0 means metric; any other value counts as not metric.
        return settings.getDistanceUnit() == 0;
    }
    
    private String formatString(int res, Object... args) {
        return String.format(context.getResources().getString(res), args);
    }

    @Override
    public final String formatDuration(int durationMins) {
        // Splits into hours and minutes: 135 gives 2 h 15 min and the hour-minute form, 120 gives
        // the hour-only form, and 45 is under 60 so it gives the minute-only form.
        int minutes = durationMins % 60;
        int hours = (durationMins - minutes) / 60;

        return durationMins < 60 ? formatString(R.string.duration_minute_short, minutes)
                : (minutes == 0 ? formatString(
                        R.string.duration_hour_short,
                        hours) : formatString(
                        R.string.duration_hourminute_short, hours, minutes));
    }

    @Override
    protected final String formatCount(int count, boolean nights) {
        // A count of exactly 1 picks the singular string; 0 and every other count pick the plural.
        return formatString(nights ? (count == 1 ? R.string.duration_night : R.string.duration_nights)
                : (count == 1 ? R.string.widget_result_day : R.string.widget_result_days), count);
    }

	/**
	 * Returns a string corresponding to the day offset, if necessary.
	 * @param dayOffset difference in days between the departure and arrival.
	 * @return a localized string for the day offset, or an empty string for other offsets.
	 */
    @Override
    public final String getDayOffsetLabel(int dayOffset) {
        String dayOffsetLabel = "";
        // Only offsets 1 to 3 have labels; 0, negatives and anything above 3 give an empty string.
        switch (dayOffset) {
            case 1:
                dayOffsetLabel = context.getResources().getString(
                        R.string.searchresults_nextday_indicator);
                break;
            case 2:
                dayOffsetLabel = context.getResources()
                        .getString(R.string.searchresults_twodays_indicator);
                break;
            case 3:
                dayOffsetLabel = context.getResources().getString(
                        R.string.searchresults_threedays_indicator);
                break;
            default:
                break;
        }
        return dayOffsetLabel;
    }

    @Override
    protected final void setCountry(String countryCode) {
        settings.setCountryCode(countryCode);
        applyLocale(new Locale(settings.getLanguage2(), countryCode));
    }

    @Override
    protected final String getCountry() {
        return settings.getCountry2();
    }

    @Override
    protected final void setLanguage(String language) {
        String tag = logTag;
        settings.setLanguageCode(language);
        applyLocale(new Locale(language, settings.getCountry2()));
    }

    @Override
    protected final String getLanguage() {
        return settings.getLanguage2();
    }

    @Override
    protected final void setCurrency(String currencyCode) {
        settings.setCurrencyCode(currencyCode);
    }

    @Override
    protected final String getCurrency() {
        return settings.getMarket();
    }

    @Override
    public final void refreshLocale() {
        applyLocale(new Locale(settings.getLanguage2(), settings.getCountry2()));
    }

    private void applyLocale(Locale inLocale) {
        // Records the system locale only the first time, before any override is applied, so the
        // stored value stays the original one.
        if (settings.getInitialSystemLocale() == null){
            settings.setInitialSystemLocale(settings.getLocale2());
        }

        String targetLang = inLocale.getLanguage();

        Locale locale = inLocale;
        // Locale lowercases language codes, so both "zh-Hans" and "zh-hans" match here and become
        // the China or Taiwan locale, whatever country was passed in.
        if ("zh-hans".equalsIgnoreCase(targetLang)) {
            locale = Locale.CHINA;
        }
        if ("zh-hant".equalsIgnoreCase(targetLang)) {
            locale = Locale.TAIWAN;
        }

        Locale changeTo = localeResolver.resolve(locale);

        // Both the JVM default and the resources' configuration are updated, so java.text
        // formatting and Android resource lookups agree; passing null metrics keeps the current
        // display metrics.
        Locale.setDefault(changeTo);

        Configuration config = context.getResources().getConfiguration();

        config.locale = changeTo;

        context.getResources().updateConfiguration(config, null);
    }

    /**
     * Each cached icon is paired with the currency code it was drawn for, which serves as the
     * cache key.
     */
    private String sortIconKey;
    private Drawable sortIcon;
    private String darkGreyIconKey;
    private Drawable darkGreyIcon;
    private String whiteIconKey;
    private Drawable whiteIcon;

    /**
     * Returns a reusable sort drawable
     *
     * @return Drawable
     */
    public final Drawable getSortIcon() {
        // Redrawn when nothing is cached yet or the currency changed; for example after switching
        // from GBP to EUR the next call draws a new icon and later calls reuse it.
        if (sortIconKey == null || sortIcon == null || !sortIconKey.equals(getCurrencyCode())) {
            sortIconKey = getCurrencyCode();
            sortIcon = createIconDrawable(sortIconKey, context.getResources()
                    .getColor(R.color.sort_dialog_icon_colour), context);
        }

        return sortIcon;
    }

    /**
     * Returns a reusable dark grey drawable
     *
     * @return Drawable
     */
    public final Drawable getDarkGreyIcon() {
        if (darkGreyIconKey == null || darkGreyIcon == null || !darkGreyIconKey
                .equals(getCurrencyCode())) {
            darkGreyIconKey = getCurrencyCode();
            darkGreyIcon = createIconDrawable(darkGreyIconKey, context.getResources()
                    .getColor(R.color.palette_darkest_grey), context);
        }

        return darkGreyIcon;
    }

    /**
     * Returns a reusable white drawable
     *
     * @return Drawable
     */
    public final Drawable getWhiteIcon() {
        if (whiteIconKey == null || whiteIcon == null || !whiteIconKey
                .equals(getCurrencyCode())) {
            whiteIconKey = getCurrencyCode();
            whiteIcon = createIconDrawable(whiteIconKey, context.getResources()
                    .getColor(R.color.palette_layout_white), context);
        }

        return whiteIcon;
    }

    /**
     * Draws the text bold at 18dp. The width is the measured text width plus 4dp padding on each
     * side, and the height is the text bounds grown by that padding. Setting the baseline to
     * height minus the grown bottom places the top of the glyphs one padding below the image's top
     * edge.
     */
    private static Drawable createIconDrawable(String text, int color, final Context context) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setTextSize(AdEligibility.dpToPx(18, context));

        final Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        final float textWidth = paint.measureText(text);
        final int padding = AdEligibility.dpToPx(4, context);

        bounds.inset(-padding, -padding);
        final Bitmap image = Bitmap.createBitmap((int) (textWidth + padding + padding), bounds.height(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(image);
        canvas.drawText(text, padding, (bounds.height() - bounds.bottom), paint);

        return new BitmapDrawable(context.getResources(), image);
    }
}
