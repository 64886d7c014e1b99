/*
 * Draws one day of a price timeline: a date label at the top, a white background rectangle, and
 * then either a price bar with its price text or, for a price of -1, a coloured circle with a
 * chevron. Each setter only stores its value and sets needsLayout. onDraw then recomputes the
 * text, typeface, bar bounds, spike path and price text size once before drawing, and reuses them
 * on later draws until something changes. Bar height is scaled against a tideline price and the y
 * position returned by TidelineFrameLayout.getLastLineY. Fitted price text sizes are shared
 * between all items through a static cache.
 */
package net.brasaro.android.ui.timeline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.solvito.android.dateFormatter.DateFormatType;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.LocalizedFormatter;

import unnamed.CalendarUtils;
import unnamed.DateFormatter;

public class TimelineItem extends View {

    private final RotatedChevronCache iconFactory;
    private final TimelineMetrics metrics;

    /**
     * Each state picks a drawable and a colour from StateDrawables when the bar or circle is
     * drawn.
     */
    public enum State {UNAVAILABLE, AVAILABLE, SELECTED}

    private final Calendar calendar;
    private final StateDrawables stateDrawables;
    private final CalendarTypefaceProvider typefaceProvider;
    
    private final Paint paint;
    private final TextPaint textPaint;
    private Paint priceTextPaint;
    /**
     * Set to false at the start of each bar layout and true only once a fitting text size is
     * found; the price text is drawn only when it is true.
     */
    private boolean priceTextFits = true;
    
    /**
     * Zig-zag outline along the top of the bar, drawn only when the bar is clipped at its maximum
     * height.
     */
    private Path spikePath;
    private Point datePosition,  pricePosition;
    private State state = State.AVAILABLE;
    /**
     * A value of -1 marks a day with no price and switches onDraw to the circle branch.
     */
    private double price = 0;
    private String priceText;
    private double tidelinePrice;
    private String dateText;
    private float zoomScale = 1.0f;
    /**
     * Set by the constructor and by every setter, and cleared at the end of the layout block in
     * onDraw.
     */
    private boolean needsLayout = false;
    private boolean clipped;

    public TimelineItem(Context context, TimelineMetrics metrics, StateDrawables stateDrawables,
                        CalendarTypefaceProvider typefaceProvider, RotatedChevronCache chevronCache) {
        super(context);

        iconFactory = chevronCache;
        this.metrics = metrics;
        this.stateDrawables = stateDrawables;
        this.typefaceProvider = typefaceProvider;

        // Each item owns its calendar; setDate overwrites it, and the date text and typeface are
        // read from it.
        calendar = CalendarUtils.getCalendar();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        
        // Copies the antialiasing and centred alignment of paint before the date text size and
        // colour are set.
        textPaint = new TextPaint(paint);
        textPaint.setTextSize(metrics.dateTextSize);
        textPaint.setColor(context.getResources().getColor(R.color.palette_text_dark_grey));

        needsLayout = true;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
        needsLayout = true;
    }

    public void setState(State state) {
        this.state = state;
        needsLayout = true;
    }

    public void setDate(Date date) {
        calendar.setTime(date);
        needsLayout = true;
    }

    public void setPrice(double price) {
        this.price = price;
        needsLayout = true;
    }
    
    public void setTidelinePrice(double tidelinePrice) {
        this.tidelinePrice = tidelinePrice;
        needsLayout = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only this block computes layout state. When needsLayout is false, the positions, text
        // and path from the previous layout are reused.
        if (needsLayout) {
            Rect totalBounds = new Rect(0, 0, getWidth(), getHeight());
            Rect dateBounds = new Rect(totalBounds);
            // The date band spans from the top of the view down to the label height plus the
            // tablet offset.
            dateBounds.bottom = metrics.dateLabelHeight + metrics.tabletOffset;
            Rect barBounds = new Rect(totalBounds);
            // Narrows the bar by barInset on each side, so adjacent days are separated.
            barBounds.inset(metrics.barInset, 0);
            
            // At a zoom of 0.75 or more the full formatted date is shown; below that only the day
            // of month is shown, for example "7".
            if (zoomScale >= 0.75f) {
                dateText = DateFormatter.formatByType(DateFormatType.DateFormatTypeND,
                    calendar.getTime());
            } else {
                dateText = String.format("%d", calendar.get(Calendar.DAY_OF_MONTH));
            }
            // Weekend days get the bold typeface from the provider.
            textPaint.setTypeface(typefaceProvider.call(calendar));
            datePosition = new Point(dateBounds.width() / 2, metrics.dateY);

            // For -1 the bar layout is skipped, which leaves barBounds.top at 0; the background
            // bounds below rely on that.
            if (price != -1) {
                clipped = false;
                int barHeight;

                // A price equal to the tideline puts the bar top exactly at getLastLineY, and a
                // lower price puts it 3 pixels lower; only higher prices are scaled.
                if(price == tidelinePrice){
                    barHeight = TidelineFrameLayout.getLastLineY();
                }
                else if(price < tidelinePrice){
                    barHeight = TidelineFrameLayout.getLastLineY() - 3;
                }
                else {
                    // maxHeight is the room left under the date band, the inset and the spike
                    // height. The bar's share of it is the tideline's share multiplied by price
                    // over tideline: with maxHeight 200, getLastLineY 100, price 300 and tideline
                    // 200, the share is 0.5 × 1.5 = 0.75, which gives a 150-pixel bar.
                    int maxHeight = barBounds.height() - metrics.dateLabelHeight - metrics.tabletOffset - metrics.barInset - metrics.spikeHeight;
                    float priceGap = ((float) price / (float) tidelinePrice);
                    float heightInPercentages = (float)TidelineFrameLayout.getLastLineY() / (float)maxHeight;
                    heightInPercentages *= priceGap;


                    // With price 500 in the example above, the share is 0.5 × 2.5 = 1.25, so the
                    // bar is capped and marked clipped. A tideline of 0 with a positive price
                    // divides to infinity and also ends up here.
                    if (heightInPercentages >= 1.0) { // If the price is at the maximum height of the tideline - clip item.
                        clipped = true;
                        // The capped height equals maxHeight.
                        barHeight = barBounds.height() - metrics.dateLabelHeight - metrics.tabletOffset - metrics.barInset
                                - metrics.spikeHeight;
                    } else {
                        barHeight = (int)(heightInPercentages * maxHeight);
                    }
                }

                // The bar keeps its bottom at the view's bottom and grows upward.
                barBounds.top = barBounds.bottom - barHeight;

                // All three state drawables get the same bounds, so whichever state is drawn fills
                // this bar.
                stateDrawables.getDrawable(State.AVAILABLE).setBounds(barBounds);
                stateDrawables.getDrawable(State.SELECTED).setBounds(barBounds);
                stateDrawables.getDrawable(State.UNAVAILABLE).setBounds(barBounds);

                // Each spike is about 1.66 times as wide as it is tall. A 46-pixel bar with
                // spikeHeight 10 gets (int)(46 / 16.6) = 2 spikes of 23 pixels each. A bar too
                // narrow for one spike still gets one spike spanning its full width.
                int num_spikes =
                    (int) (barBounds.width() / (1.66f * (float) metrics.spikeHeight));
                if (num_spikes <= 0) {
                    num_spikes = 1;
                }

                float spike_width = (float) barBounds.width() / num_spikes;

                spikePath = new Path();
                // Each spike rises half its width and falls back down. The last one ends with an
                // absolute line to the top right corner, so rounding in spike_width leaves no gap,
                // and close returns along the bar top.
                spikePath.moveTo(barBounds.left, barBounds.top);
                for (int i = 0; i < num_spikes; ++i) {
                    spikePath.rLineTo(spike_width / 2, -metrics.spikeHeight);
                    if (i != num_spikes - 1) {
                        spikePath.rLineTo(spike_width / 2, metrics.spikeHeight);
                    } else {
                        spikePath.lineTo(barBounds.right, barBounds.top);
                    }
                }
                spikePath.close();

                // Reset here so that at a zoom below 0.65 no price text is drawn.
                priceTextFits = false;        
                Rect bounds = new Rect();
                if (zoomScale >= 0.65f) {
                    priceText = LocalizedFormatter.formatValue((float) price, true, true);
    
                    int end = priceText.length();
    
                    priceTextPaint = new Paint(paint);
                    priceTextPaint.setTextSize(metrics.priceTextSize);
                    priceTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                    priceTextPaint.setColor(Color.BLACK);
                    priceTextPaint.getTextBounds(priceText, 0, end, bounds);
    
                    // The price baseline sits one text height plus priceGap below the bar top,
                    // inside the bar.
                    pricePosition =
                        new Point(getWidth() / 2, barBounds.top + bounds.height() + metrics.priceGap);
    
                    // cache key is the text width at the full price text size
                    int width = bounds.width();
                    CachedTextSize cached =
                        textSizeCache.get(width);
                    // A cache hit is used only at the same zoom, because the padding in the fit
                    // test scales with zoom. On a hit the text is assumed to fit without being
                    // measured at the cached size.
                    if (cached != null && cached.zoomScale == zoomScale) {
                        priceTextFits = true;
                        
                        priceTextPaint.setTextSize(cached.textSize);
                    } else {
                        // The text width plus padding on both sides, scaled by zoom, must be
                        // strictly less than the view width. For example, 60-pixel text with
                        // padding 4 at zoom 1 needs a view wider than 68 pixels.
                        priceTextFits =
                            (bounds.width() + metrics.textPadding * 2 * zoomScale  < getWidth());
    
                        int textSize = metrics.priceTextSize;
                        // Shrinks the text one size step at a time and measures again, stopping at
                        // size 1 if it never fits.
                        while (!priceTextFits && textSize > 1) {
                            textSize--;
                            priceTextPaint.setTextSize(textSize);
                            priceTextPaint.getTextBounds(priceText, 0, end, bounds);
                            priceTextFits =
                                (bounds.width() + metrics.textPadding * 2 * zoomScale < getWidth());
                        }
                        
                        // Only fitting sizes are cached, so text that cannot fit is measured again
                        // on every layout.
                        if (priceTextFits) {
                            textSizeCache.put(width, new CachedTextSize(textSize, zoomScale));
                        }
                    }
                }
            }

            // The white background fills the space between the date band and the bar top, or
            // reaches down to the view bottom when no bar was laid out.
            Rect stateBounds =
                new Rect(barBounds.left, dateBounds.bottom, barBounds.right, barBounds.top == 0 ? totalBounds.bottom : barBounds.top);
            stateDrawables.getDefaultDrawable().setBounds(stateBounds);

            needsLayout = false;
        }

        // Draws in this order: the date, then the background, then the bar on top of it.
        canvas.drawText(dateText, 0, dateText.length(), datePosition.x, datePosition.y, textPaint);
        stateDrawables.getDefaultDrawable().draw(canvas);

        if (price != -1) {
            stateDrawables.getDrawable(state).draw(canvas);
            // The spikes are painted in the state's colour so they join the bar.
            if (clipped) {
                paint.setColor(stateDrawables.getColor(state));
                canvas.drawPath(spikePath, paint);
            }

            if (priceTextFits) {
                canvas.drawText(priceText, 0, priceText.length(), pricePosition.x, pricePosition.y, priceTextPaint);
            }
        } else {
            // The circle is centred horizontally, with a radius of half the width minus the
            // padding. Its centre is placed so that its lowest point is the view bottom: width 48,
            // padding 3 and zoom 1 give radius 21 and a centre at height − 21.
            float radius = getWidth() / 2.0f;
            float centerX = radius;
            float centerY = getHeight() - getWidth() / 2.0f + metrics.circlePadding * zoomScale;
    
            radius -= metrics.circlePadding * zoomScale;
    
            paint.setColor(stateDrawables.getColor(state));
            canvas.drawCircle(centerX, centerY, radius, paint);
    
            // Below a zoom of 0.5 the chevron is left out. Otherwise its bitmap is fetched from
            // the cache by radius and drawn centred on the circle.
            if (zoomScale >= 0.5f) {
                Bitmap rotatedChevron = iconFactory.getChevron(radius);
                canvas.drawBitmap(rotatedChevron, centerX - rotatedChevron.getWidth() / 2,
                    centerY - rotatedChevron.getHeight() / 2, paint);
            }
        }
    }

    /**
     * Static, so every TimelineItem shares the entries. Each entry is keyed by the full-size text
     * width and holds the fitted size and the zoom it was found at.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, CachedTextSize> textSizeCache = new HashMap<Integer, CachedTextSize>();
    
    private static final class CachedTextSize {
        
        final int textSize;
        final float zoomScale;
        
        private CachedTextSize(int textSize, float zoomScale) {
            this.textSize = textSize;
            this.zoomScale = zoomScale;
        }
    }
}
