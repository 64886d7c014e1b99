package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch helpers for views that track a finger themselves.
 */
public final class TouchUtils
{
    private TouchUtils()
    {
    }

    /**
     * True while the event, in the view's own coordinates, is inside the view or within the
     * platform's touch slop of its edges.
     */
    public static boolean isWithinView(Context context, MotionEvent event, View view)
    {
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        final float x = event.getX();
        final float y = event.getY();

        // Slop widens the box on every side: with slop 16, a 100-wide view accepts x from -16 to
        // just under 116.
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }
}
