/*
 * Builds, in code, a centred group made of an auto-resizing text label followed by a 25 dp square
 * background with a smaller image drawn over it. The image and background come from outside
 * through the two setters, and setEnabled fades both of them. The children get ids 1 to 3 so that
 * RIGHT_OF rules can refer to the text view.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvito.android.ui.AutoResizeTextView;

import net.brasaro.android.R;
import net.brasaro.android.LocalizedFormatter;

import unnamed.AdEligibility;

public class TextViewWithImage extends RelativeLayout {
    private final AutoResizeTextView textView;
    private final ImageView imageView;
    private final View backgroundView;

    public TextViewWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AutoResizeTextView(context);
        textView.setTextAppearance(context, R.style.ItineraryTextFooter);
        // Id 1 is the anchor that RIGHT_OF uses for both the background and the image.
        textView.setId(1);
        textView.setDuplicateParentStateEnabled(true);

        imageView = new ImageView(context);
        imageView.setId(2);

        backgroundView = new View(context);
        backgroundView.setId(3);

        RelativeLayout parentLayout = new RelativeLayout(context);
        // The text view duplicates this wrapper's state and the wrapper duplicates this view's
        // state, so pressed and enabled state reach the text through both layers.
        parentLayout.setDuplicateParentStateEnabled(true);
        LayoutParams parentParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The wrapper wraps its content and is centred, so the text-and-image group stays centred
        // however wide this view is.
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(parentLayout, parentParams);

        // Text on the left, vertically centred
        RelativeLayout.LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        parentLayout.addView(textView, textParams);

        // Square background to the right of the text
        int backgroundSizePx = AdEligibility.dpToPx(25, context);
        int backgroundPaddingPx = AdEligibility.dpToPx(8, context);

        // Layout params for the background view
        RelativeLayout.LayoutParams backgroundParams = new LayoutParams(
                backgroundSizePx,
                backgroundSizePx);
        backgroundParams.setMargins(backgroundPaddingPx, 0, 0, 0);
        backgroundParams.addRule(RelativeLayout.RIGHT_OF, 1);
        backgroundParams.addRule(RelativeLayout.CENTER_VERTICAL);
        parentLayout.addView(backgroundView, backgroundParams);

        // The image is a square whose side is the background size divided by sqrt(2)
        int imageSize = (int)Math.sqrt((backgroundSizePx * backgroundSizePx) / 2);
        RelativeLayout.LayoutParams imageParam = new LayoutParams(
                imageSize,
                imageSize
                );
        // "Center" the image in the background
        int paddingForImageCentering = (backgroundSizePx - imageSize) / 2;
        imageParam.setMargins(
                paddingForImageCentering + backgroundPaddingPx, // left
                0, // top
                0, // right
                0); // bottom
        // Only a left margin is set on the image; vertical centring comes from CENTER_VERTICAL on
        // both the image and the background.
        imageParam.addRule(RelativeLayout.RIGHT_OF, 1);
        imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
        parentLayout.addView(imageView, imageParam);
    }

    public final AutoResizeTextView getTextView() {
        return textView;
    }

    public void setText(String text) {
        // text must not be null; it is upper-cased using the locale from LocalizedFormatter.
        textView.setText(text.toUpperCase(LocalizedFormatter.getLocale()));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);

        // Fade the image and background view so it looks disabled
        if (enabled) {
            imageView.setAlpha(255);
            if (backgroundView.getBackground() != null) backgroundView.getBackground().setAlpha(255);
        } else {
            // 127 is just under half opacity. The background drawable is faded only if it is
            // already set, so a drawable given later through setImageBackgroundDrawable is not
            // faded until setEnabled runs again.
            imageView.setAlpha(128 - 1);
            if (backgroundView.getBackground() != null) backgroundView.getBackground().setAlpha(128 - 1);
        }
    }

    public void setImageBackgroundDrawable(Drawable drawable) {
        backgroundView.setBackgroundDrawable(drawable);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
