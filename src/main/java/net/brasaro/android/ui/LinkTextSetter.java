/*
 * Wraps a TextView so plain text can be set and a substring then turned into an underlined,
 * tappable link that runs an Action0. setTextView must come first, because both setters
 * dereference the stored view. setLinkText works on whatever text the view already holds, so it
 * follows setText.
 */
package net.brasaro.android.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import net.brasaro.android.api.delegates.Action0;

public final class LinkTextSetter implements LinkableText {
    private TextView textView;

    @Override
    public final void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void setText(String text) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
    }

    @Override
    public final void setLinkText(final String text, final Action0 action) {
        // Only the first occurrence is linked, since indexOf finds it; for example, in "Read the
        // terms" the word "terms" spans 9 to 14.
        final CharSequence currentText = this.textView.getText();
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                // A null action leaves the link tappable but doing nothing.
                if (action != null) {
                    action.call();
                }
            }
        };

        CharSequence newText = null;
        // A null current text stays null, and text without the substring is set back unchanged,
        // with no spans.
        if (currentText != null) {
            final String asString = currentText.toString();
            if (asString.contains(text)) {
                final int startIndexOfSubstring = asString.indexOf(text);
                final int endIndexOfSubstring = startIndexOfSubstring + text.length();
                final Spannable str = new SpannableString(currentText);
                str.setSpan(new UnderlineSpan(), startIndexOfSubstring, endIndexOfSubstring, 0);
                str.setSpan(clickableSpan, startIndexOfSubstring, endIndexOfSubstring, 0);
                newText = str;
            } else {
                newText = currentText;
            }
        }

        this.textView.setText(newText, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what routes touches to the ClickableSpan; without it taps on the
        // link do nothing.
        this.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
