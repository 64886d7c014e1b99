/*
 * A ListView that corrects the pressed state of its rows after the normal touch handling has run.
 * On a pointer down it clears the pressed state of every visible row except the one under the
 * pointer. On the first move of a gesture it clears all visible rows. handledMove records that
 * this first move has been handled, and it is reset by every event that is neither a move nor a
 * down.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class HandlesTouchEventsListView extends ListView
{
    private boolean handledMove;

    public HandlesTouchEventsListView(final Context context)
    {
        super( context );
    }

    public HandlesTouchEventsListView(final Context context,
                                      final AttributeSet attrs )
    {
        super( context, attrs );
    }

    public HandlesTouchEventsListView(final Context context,
                                      final AttributeSet attrs,
                                      final int defStyle )
    {
        super( context, attrs, defStyle );
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The superclass runs first, so the pressed states it sets can be overridden below.
        boolean handled = super.onTouchEvent(ev);

        int action = MotionEventCompat.getActionMasked(ev);
        int index = MotionEventCompat.getActionIndex(ev);
        int pointerX = (int) MotionEventCompat.getX(ev, index);
        int pointerY = (int) MotionEventCompat.getY(ev, index);

        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                if (!handledMove)
                {
                    // The inclusive bound covers every visible child. For example, with the first
                    // visible position 3 and the last 7, i runs over children 0 to 4.
                    for (int i = 0; i <= getVisibleChildSpan(); i++)
                    {
                        getChildAt(i).setPressed(false);
                    }
                }

                handledMove = true;
                break;
            case MotionEvent.ACTION_DOWN:
                handledMove = false;

                for (int i = 0; i <= getVisibleChildSpan(); i++)
                {
                    View childView = getChildAt(i);

                    // pointToPosition returns an adapter position, so subtracting the first
                    // visible position turns it into a child index. When no row is under the
                    // pointer it returns -1, no index matches, and every visible row is cleared.
                    if (i != pointToPosition(pointerX, pointerY) - getFirstVisiblePosition())
                    {
                        childView.setPressed(false);
                    }
                }

                break;
            // Up, cancel and other actions end the gesture, so the next move clears rows again.
            default:
                handledMove = false;
                break;
        }
        
        return handled;
    }

    private int getVisibleChildSpan()
    {
        return (getLastVisiblePosition() - getFirstVisiblePosition());
    }
}
