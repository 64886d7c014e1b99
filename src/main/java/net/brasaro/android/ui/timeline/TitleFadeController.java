/*
 * Fades a title view in and out as a label approaches it, swapping visibility with a body view.
 * Four actions act as states: fade in, show, set alpha and hide. An action applies its change only
 * if the transitions map lists it as reachable from the current action, and then it becomes the
 * current action. updateFade measures how far the title's right edge reaches past a trigger point
 * to the left of the label text, and picks the action from that. A call that is not allowed from
 * the current state does nothing.
 */
package net.brasaro.android.ui.timeline;

import android.view.View;
import android.widget.TextView;

import com.solvito.util.Logs;

import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.api.delegates.Action1;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TitleFadeController {
    private static final String TAG = Logs.buildTag("skyscanner", TitleFadeController.class);
    private final Action0 fadeInAction;
    private final Action0 showAction;
    private final Action1<Float> alphaAction;
    private final Action0 hideAction;
    private final TimelineMetrics metrics;

    /**
     * Maps each current action to the set of actions that may follow it, with null standing for
     * the state before any action has run. Every action and null have an entry, so lookups never
     * return null.
     */
    private final Map<Object, Set<Object>> transitions = new HashMap<Object, Set<Object>>();
    private final TextView titleView;
    private final View bodyView;

    /**
     * Null until the first allowed action runs.
     */
    private Object currentAction;

    public TitleFadeController(TextView titleView, View bodyView,
                               TimelineMetrics metrics) {
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.metrics = metrics;

        fadeInAction = new Action0() {
            public void call() {
                // Scans the allowed set for this very object; this inside the anonymous class is
                // the same instance that is stored in fadeInAction. Only hide or the initial state
                // can lead here, so a fade-in never restarts from itself or from show.
                for (Object transition : transitions.get(currentAction)) {
                    if (transition == this) {
                        bodyView.setVisibility(View.INVISIBLE);
                        titleView.setVisibility(View.VISIBLE);

                        // Starts the title fully transparent and animates it to opaque over 250
                        // ms.
                        titleView.setAlpha(0.0f);
                        titleView.animate().alpha(1.0f).setDuration(250L);

                        currentAction = this;
                    }
                }
            }
        };

        showAction = new Action0() {
            public void call() {
                for (Object transition : transitions.get(currentAction)) {
                    if (transition == this) {
                        bodyView.setVisibility(View.INVISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        
                        // Snaps the title to opaque with no animation.
                        titleView.setAlpha(1.0f);
                        currentAction = this;
                    }
                }
            }
        };

        // Alpha may follow itself, so repeated calls keep updating the title as the overlap
        // changes.
        alphaAction = new Action1<Float>() {
            public void call(Float alpha) {
                for (Object transition : transitions.get(currentAction)) {
                    if (transition == this) {
                        bodyView.setVisibility(View.INVISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        
                        titleView.setAlpha(alpha);
                        String.format("titleView.Alpha =%f", alpha);
                        currentAction = this;
                    }
                }
            }
        };

        hideAction = new Action0() {
            public void call() {
                for (Object transition : transitions.get(currentAction)) {
                    if (transition == this) {
                        bodyView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.INVISIBLE);
                        // The title's animator takes alpha to 0 with a zero-duration animation.
                        titleView.animate().alpha(0.0f).setDuration(0L);

                        currentAction = this;
                    }
                }
            }
        };

        Set<Object> transitionsFromfadeIn = new HashSet<Object>();
        transitionsFromfadeIn.add(hideAction);
        transitionsFromfadeIn.add(alphaAction);
        transitions.put(fadeInAction, transitionsFromfadeIn);

        Set<Object> transitionsFromFullyVisible = new HashSet<Object>();
        transitionsFromFullyVisible.add(hideAction);
        transitionsFromFullyVisible.add(alphaAction);
        transitions.put(showAction, transitionsFromFullyVisible);

        Set<Object> transitionsFromIntermediate = new HashSet<Object>();
        transitionsFromIntermediate.add(hideAction);
        transitionsFromIntermediate.add(showAction);
        transitionsFromIntermediate.add(alphaAction);
        transitions.put(alphaAction, transitionsFromIntermediate);

        // From hidden, the title may fade in, snap visible or take a partial alpha, but cannot
        // hide again.
        Set<Object> transitionsFromFullyInvisible = new HashSet<Object>();
        transitionsFromFullyInvisible.add(alphaAction);
        transitionsFromFullyInvisible.add(showAction);
        transitionsFromFullyInvisible.add(fadeInAction);
        transitions.put(hideAction, transitionsFromFullyInvisible);

        Set<Object> transitionsFromInitial = new HashSet<Object>();
        transitionsFromInitial.add(showAction);
        transitionsFromInitial.add(fadeInAction);
        transitionsFromInitial.add(alphaAction);
        transitionsFromInitial.add(hideAction);
        transitions.put(null, transitionsFromInitial);
    }

    public final void updateFade(TextView view, int measuredTextWidth) {
        int titleRight = titleView.getRight();
        // The trigger point lies measuredTextWidth plus fadeDistance to the left of the label's
        // right edge.
        int triggerPoint = view.getRight() - measuredTextWidth - metrics.fadeDistance;

        if (titleRight >= triggerPoint) {
            int overlap = titleRight - triggerPoint;

            // Within the fade band the alpha falls linearly: with fadeDistance 30 and an overlap
            // of 12, the title's alpha is 1 − 12/30 = 0.6. An overlap of 30 or more hides the
            // title.
            if (overlap < metrics.fadeDistance) {
                float intermediateDistance =
                    1.0f - ((float) overlap / (float) metrics.fadeDistance);
                alphaAction.call(intermediateDistance);
            } else {
                hideAction.call();
            }
        } else if (titleView.getVisibility() != View.VISIBLE) {
            fadeInAction.call();
        } else {
            View title = titleView;
            float titleAlpha = title.getAlpha();
            if (titleAlpha != 1.0f) {
                showAction.call();
            }
        }
    }
}
