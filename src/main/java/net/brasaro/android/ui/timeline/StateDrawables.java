/*
 * Builds one solid rectangle drawable and its colour for each timeline item state, plus a white
 * default rectangle, from app colour resources and one fixed hex colour. Callers size these
 * drawables with setBounds before drawing them. They read the colour separately to paint shapes
 * that are not rectangles.
 */
package net.brasaro.android.ui.timeline;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;

final class StateDrawables {
    private final Map<TimelineItem.State, Drawable> drawables =
        new HashMap<TimelineItem.State, Drawable>();
    private final Map<TimelineItem.State, Integer> colors = new HashMap<TimelineItem.State, Integer>();
    private final Drawable defaultDrawable;

    public StateDrawables(Resources resources) {
        putState(TimelineItem.State.AVAILABLE, resources
            .getColor(R.color.palette_layout_cyan));
        putState(TimelineItem.State.SELECTED, resources
            .getColor(R.color.palette_bright_green));
        putState(TimelineItem.State.UNAVAILABLE, Color.parseColor("#c9f4f6"));

        defaultDrawable = createShape(resources.getColor(R.color.palette_layout_white));
    }

    public final Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    public final Drawable getDrawable(TimelineItem.State state) {
        return drawables.get(state);
    }

    public final int getColor(TimelineItem.State state) {
        // Unboxes the stored Integer; all three State values are put in the constructor, so each
        // one has an entry.
        return colors.get(state);
    }

    private void putState(TimelineItem.State state, int color) {
        colors.put(state, color);
        drawables.put(state, createShape(color));
    }

    /**
     * Each call creates a new drawable, so every state and the default have their own Paint and
     * bounds.
     */
    private ShapeDrawable createShape(int color) {
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        shape.getPaint().setColor(color);
        return shape;
    }
}
