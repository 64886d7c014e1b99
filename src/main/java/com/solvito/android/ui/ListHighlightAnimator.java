package com.solvito.android.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ListView;

/**
 * Flashes one list row: the row's background becomes a transition drawable that runs a number of
 * times, then the old background comes back and the listener is told.
 */
public final class ListHighlightAnimator {
	private static final int DURATION = 400;

	public enum TransitionDirection {
		forwards, backwards
	}

	public interface Listener {
		void onFinished();
	}

	public static final class Builder<T> {
		private final ListView listView;
		private final int position;
		private final TransitionDrawable drawable;
		private TransitionDirection direction = TransitionDirection.forwards;
		/**
		 * Number of transitions to run. 0 or less puts the background back at once and still calls
		 * the listener.
		 */
		private int repeat = 1;
		private Listener listener;

		public Builder(ListView listView, int position, TransitionDrawable drawable) {
			this.listView = listView;
			this.position = position;
			this.drawable = drawable;
		}

		public Builder<T> direction(TransitionDirection direction) {
			this.direction = direction;
			return this;
		}

		public Builder<T> repeat(int repeat) {
			this.repeat = repeat;
			return this;
		}

		public Builder<T> listener(Listener listener) {
			this.listener = listener;
			return this;
		}

		public ListHighlightAnimator build() {
			return new ListHighlightAnimator(this);
		}
	}

	private final Builder<?> options;
	private boolean started;
	private int remaining;
	private View row;
	private Drawable oldBackground;

	private ListHighlightAnimator(Builder<?> options) {
		this.options = options;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		// Stays true after the flash ends; it only tells that start was called.
		started = true;
		remaining = options.repeat;
		// Only rows on screen have a child view. Position is the adapter position, so it is taken
		// relative to the first visible row.
		row = options.listView.getChildAt(options.position - options.listView.getFirstVisiblePosition());
		// A row that is off screen is not flashed; the listener is told at once.
		if (row == null) {
			finish();
			return;
		}
		// Kept so it can be put back after the last transition.
		oldBackground = row.getBackground();
		row.setBackgroundDrawable(options.drawable);
		step();
	}

	private void step() {
		// Post-decrement: repeat 2 runs two transitions, and the third call puts the background
		// back.
		if (remaining-- <= 0) {
			row.setBackgroundDrawable(oldBackground);
			finish();
			return;
		}
		if (options.direction == TransitionDirection.backwards) {
			// Jump to the end layer, then fade back to the first one.
			options.drawable.startTransition(0);
			options.drawable.reverseTransition(DURATION);
		} else {
			options.drawable.resetTransition();
			options.drawable.startTransition(DURATION);
		}
		// Each step waits one duration before the next, so repeat 3 takes about 1200 ms.
		row.postDelayed(new Runnable() {
			@Override
			public void run() {
				step();
			}
		}, DURATION);
	}

	private void finish() {
		if (options.listener != null) {
			options.listener.onFinished();
		}
	}
}
