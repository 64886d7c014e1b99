/*
 * Contract for a TextView wrapper: bind a view, set its text, then mark a substring as a clickable
 * link.
 */
package net.brasaro.android.ui;

import android.widget.TextView;

import net.brasaro.android.api.delegates.Action0;

public interface LinkableText {
    void setTextView(TextView textView);
    void setText(String text);
    void setLinkText(String linkText, Action0 action0);
}
