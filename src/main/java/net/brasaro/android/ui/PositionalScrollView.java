/*
 * Scrolls horizontally through a row of screenshot panels and snaps each touch to the panel whose
 * bounds cover a fixed probe point near the top middle of the view. The container holds a leading
 * spacer, one FrameLayout per screenshot (image plus close button) and a trailing spacer, so a
 * panel's container index is its screen index plus one. The entries map, keyed by each panel's
 * bitmap, links panels to both indices and is shared by scroll detection, closing and lookup.
 * setScreenshots must run before finishScreenshots or any addScreenshot, because it computes the
 * sizes they use. setInitialSelectedIndex must be called before the scroll that setScreenshots
 * posts.
 */
package net.brasaro.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvito.util.Logs;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import net.brasaro.android.R;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.ui.multiwindow.MultiWindowPreparer;
import net.brasaro.android.ui.multiwindow.ScreenInfo;
import net.brasaro.android.ui.multiwindow.ViewRemover;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.AdEligibility;
import unnamed.AnimatedImageLoader;
import android.animation.Animator;
import unnamed.MultiWindowManager;
import unnamed.ScaleSpec;
import unnamed.SwipeGestureListener;

/**
 * {
 *     - scrollview[entire screen width]
 *       + leading space
 *       + horizontal linear layout container
 *         > child view (represents one window of the content) [window width]
 *         > child view 2 [window width]
 *         ...
 *         > child view n [window width]
 *       + trailing space
 *     }
 */
public class PositionalScrollView extends HorizontalScrollView implements PageScrollListener
{
  private static final String logTag = Logs.buildTag("flights", PositionalScrollView.class);

		private final MultiWindowPreparer windowSizer = new MultiWindowPreparer();
	  /**
	   * This view's bounds, captured once at the first pre-draw.
	   */
	  private final Rect hitRect = new Rect();
	  /**
	   * A 1x1 probe rectangle. The child whose hit rectangle contains it becomes the current
	   * panel.
	   */
	  private final Rect centerRect = new Rect();
	  private final int padding;

  /**
   * Each ChildEntry holds a container index (position), the panel view and a screen index. An
   * entry is removed when its panel is closed.
   */
  final HashMap<Bitmap, ChildEntry> entries = new HashMap<Bitmap, ChildEntry>();

		private final LinearLayout container;
		private PageScrollListener listener;
	  private CountDownTimer scrollTimer;
  private GestureDetector gestureDetector;
  private Bitmap dismissBitmap;
  private final Rect childHitRect = new Rect();
  /**
   * Width and height of the screenshot image. childSize adds the dismiss bitmap's width and height
   * to these.
   */
  private int[] screenshotSize;
	  private int[] childSize;
	  /**
	   * Width of the leading spacer. It is subtracted from a child's left edge to centre that
	   * child: a 1080 px screen with 600 px children gives (1080 - 600) / 2 = 240.
	   */
	  private int centerOffset;
  private int initialIndex;
  /**
   * Container index of the centred panel. -1 forces onScrollChanged to detect it again.
   */
  int currentIndex = -1;
  private Point touchStart = null;
  /**
   * Set to -1 after up, cancel or pointer-up. From then on onTouchEvent consumes events until the
   * next down is intercepted.
   */
  private int activePointerId;

  /**
   * The current panel at touch down. Swipes step relative to it, not to where the drag has
   * reached.
   */
  private int pressedIndex;

	public PositionalScrollView (Context context, AttributeSet attrs)
	{
		super(context, attrs);

		padding = AdEligibility.dpToPx(20, context);

		setHorizontalScrollBarEnabled(false);
		setHorizontalFadingEdgeEnabled(false);
		if (Build.VERSION.SDK_INT >= 9) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);

		addView(container, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Runs once: the listener removes itself, and returning false cancels that first draw
		// pass. For a 900x1600 view the probe lands at x 448..449, y 531..532.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				getViewTreeObserver().removeOnPreDrawListener(this);
				getHitRect(PositionalScrollView.this.hitRect);
				PositionalScrollView.this.centerRect.top = PositionalScrollView.this.hitRect.height() / 3 - 2;
				PositionalScrollView.this.centerRect.bottom = PositionalScrollView.this.centerRect.top + 1;
				PositionalScrollView.this.centerRect.left = PositionalScrollView.this.hitRect.width() / 2 - 2;
				PositionalScrollView.this.centerRect.right = PositionalScrollView.this.centerRect.left + 1;
				return false;
			}
		});

    // Both callbacks pass container indices straight to scrollToChildIndex. Forward stops at 0,
    // and an index past the end is clamped there to the last child.
    SwipeGestureListener.SwipeCallback callback = new SwipeGestureListener.SwipeCallback() {
      @Override
      public boolean onSwipeForward()
      {
        scrollToChildDelayed(Math.max(pressedIndex - 1, 0));
        return true;
      }

      @Override
      public boolean onSwipeBack()
      {
        scrollToChildDelayed(Math.min(pressedIndex + 1, container.getChildCount()));
        return true;
      }
    };

    gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(callback));
  }

  public void setInitialSelectedIndex(int i) {
    initialIndex = i;
  }

	public void setListener(PageScrollListener listener) {
		this.listener = listener;
	}

  /**
   * Stops the parent from intercepting for 50 ms, then allows it again and starts the animated
   * snap.
   */
  private void scrollToChildDelayed(final int index)
  {
    requestDisallowInterceptTouchEvent(true);
    postDelayed(new Runnable() {
      @Override
      public void run()
      {
        requestDisallowInterceptTouchEvent(false);
        PositionalScrollView.this.scrollToChildIndex(index, null, false);
      }
    }, 50);
  }

  @Override
  public boolean onTouchEvent(MotionEvent e)
  {
    if (activePointerId == -1 || gestureDetector.onTouchEvent(e))
    {
      // swipe detected or no pointer
      return true;
    }

    final int action = e.getAction();

      switch (action) {
          case MotionEvent.ACTION_MOVE:
	            String logTag1 = logTag;
	            // A drag of at least one child width gets consumed here rather than scrolled by
	            // super. With 600 px children, going from x=700 to x=90 gives 610, which is
	            // consumed.
	            final int x = (int) MotionEventCompat.getX(e, MotionEventCompat.findPointerIndex(e, activePointerId));
              int deltaX = Math.abs(touchStart.x - x);
              final boolean deltaLargerThanScreenShot = deltaX >= childSize[0];
              logTag1 = logTag;
              String.format("initialX=%d, currentX=%d, delta=%d, deltaLargerThanScreenShot=%b", touchStart.x, x, deltaX, deltaLargerThanScreenShot);

              if (deltaLargerThanScreenShot)
              {
                  return true;
              }
              break;
          case MotionEvent.ACTION_POINTER_UP:
	            // Lifting a second finger snaps back to the current panel and drops the tracked
	            // pointer.
	            scrollToChildDelayed(currentIndex);
              activePointerId = -1;
              // intercept if there is more than one finger
              return true;

          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
	            // Snapping on release places the chosen panel exactly in the centre instead of
	            // leaving a partial scroll.
	            scrollToChildDelayed(currentIndex);
              activePointerId = -1;
              // intercept to make sure the linear layout is properly positioned
              return true;
      }    String logTag1 = logTag;

    return super.onTouchEvent(e);
  }
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // Down events are only recorded here; whether to intercept is still left to super.
    final int action = ev.getAction();

      switch (action) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_POINTER_DOWN:
            gestureDetector.onTouchEvent(ev);

              pressedIndex = currentIndex;
              if (scrollTimer != null)
              {
                  // Stops a snap that is still running, so it does not fight the new touch.
                  scrollTimer.cancel();
              }

              requestDisallowInterceptTouchEvent(false);
              String logTag = PositionalScrollView.logTag;
              final int pointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
              activePointerId = pointerId;
              touchStart = new Point((int) ev.getX(), (int) ev.getY());
              break;
      }

      return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    super.onScrollChanged(l, t, oldl, oldt);

      int childCount = container.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
        final View child = this.container.getChildAt(i);
        // Hit rectangles are in content coordinates, so they are shifted by the scroll offset,
        // with negative offsets treated as 0. Example: a child at 840..1440 with scroll 600
        // becomes 240..840, which contains x 448.
        child.getHitRect(childHitRect);

        final int dx = l < 0 ? 0 : l;
        childHitRect.left -= dx;
        childHitRect.right -= dx;

        if (childHitRect.contains(centerRect))
        {
            if (this.currentIndex == i)
            {
                continue; //already current
            }

          // prev is the entry at the old currentIndex and active is the entry for this child. The
          // spacers have no entry, so reaching one leaves currentIndex unchanged.
          View prev = null;
          int prevIndex = -1;
          ChildEntry active = null;
          final Set<Bitmap> bitmaps = entries.keySet();
          for (Bitmap bitmap : bitmaps)
          {
              final ChildEntry entry = entries.get(bitmap);
              if (entry.position == currentIndex)
              {
                  prev = entry.view;
                  prevIndex = entry.screenIndex;
              }
              else if (entry.view == child)
              {
                  active = entry;
              }
          }

          if (active != null)
          {
            // The last argument is true when at most one panel remains.
            onPanelSlid(active.view, active.screenIndex, prev, prevIndex, bitmaps.size() <= 1);
            currentIndex = i;
          }
          // Only the first child containing the probe is considered.
          break;
        }
      }
  }

  @Override
  public final void onPanelSlid(final View panel, final int index, final View prevPanel, final int prevIndex, final boolean deleting)
  {
      // Dimming and click wiring happen only while a listener is set. The previous panel becomes
      // clickable and scrolls back to itself using its screen index.
      if (listener != null)
      {
          final DimmableImageView imageView = (DimmableImageView) panel.findViewWithTag("screenshot");
          imageView.setDim(false);
          if (prevPanel != null)
          {
              final DimmableImageView prevImageView = (DimmableImageView) prevPanel.findViewWithTag("screenshot");
              prevImageView.setDim(true);
              prevPanel.setOnClickListener(new OnClickListener()
              {
                  @Override
                  public void onClick(View v)
                  {
                      PositionalScrollView.this.scrollToChild(prevIndex, null);
                  }
              });
          }

          listener.onPanelSlid(panel, index, prevPanel, prevIndex, deleting);
      }
  }

	@Override
	public final void onPageSelected (int index)
	{
			if (listener != null) {
				listener.onPageSelected(index);
			}
	}

	/**
	 * Adds 1 to turn a screen index into a container index, skipping the leading spacer, and
	 * always animates.
	 */
	public final void scrollToChild (int index, Runnable doneRunnable)
	{
    scrollToChildIndex(index + 1, doneRunnable, false);
	}

  private void scrollToChildIndex(int index, final Runnable doneRunnable, boolean immediate)
  {
      // -1 is ignored. Indices past the end are clamped to the last child, and the target scroll
      // centres that child: a left edge of 840 with centerOffset 240 gives 600.
      if (index != -1)
      {
          String logTag1 = logTag;
          String.format("scrollToChildViewIndex (i=%d)", index);
          if (index >= container.getChildCount())
          {
              index = container.getChildCount() - 1;
          }
          final View child = container.getChildAt(index);
          final int target = child.getLeft() - centerOffset;

          if (immediate)
          {
              scrollTo(target, 0);
              if (doneRunnable != null)
                doneRunnable.run();
          }
          else
          {
              // The timer counts t down from 250 to 0 ms, so dTT goes from 1 to 0 and the position
              // goes from target - diff (the start) to target. From 0 to 600, at t=125 the
              // interpolation gives 0.25, so the position is 600 - 150 = 450.
              final int diff = target - getScrollX();

              final Interpolator interpolator = new AccelerateInterpolator();
              scrollTimer = new CountDownTimer(250, 10)
              {
                  @Override
                  public void onTick(long t)
                  {
                      final float dTT = t / 250f;
                      final float interpol = interpolator.getInterpolation(dTT);
                      String logTag = PositionalScrollView.logTag;
                      String.format("ontick=%d, dTT=%f, interpol=%f", t, dTT, interpol);
                      scrollTo(target - (int) (interpol * diff), 0);
                  }

                  @Override
                  public void onFinish()
                  {
                      // If the view is disabled when the animation ends, the final snap and
                      // doneRunnable are both skipped.
                      if (isEnabled())
                      {
                          scrollTo(target, 0);
                          if (doneRunnable != null)
                            doneRunnable.run();
                      }
                  }
              };

              // Kept in scrollTimer so the next touch down can cancel it.
              scrollTimer.start();
          }
      }
  }

	public final void setScreenshots (List<Integer> screenshots)
	{
		Activity ctx = (Activity) getContext();

    ScreenInfo screenInfo = new ScreenInfo(ctx);
    final Point point = screenInfo.getScreenSize();
    final int titleBarHeight = screenInfo.getStatusBarHeight();

    // Screenshot size is worked out from the screen size minus the status bar height.
    screenshotSize = windowSizer.computeScaledSize(point.x, point.y - titleBarHeight, screenInfo.isPhoneLayout());

    childSize = new int[2];
    childSize[0] = screenshotSize[0];
    childSize[1] = screenshotSize[1];

    // room for the dismiss button
		final Bitmap dismissBitmap = getDismissBitmap();

    childSize[0] += dismissBitmap.getWidth();
    childSize[1] += dismissBitmap.getHeight();
    centerOffset = (point.x - childSize[0]) / 2;
		// Each value is both the screenshot id for loadScreenshot and the panel's slot, since it
		// is inserted at value + 1. An empty list adds no spacers, and null values are skipped.
		for (int i = 0; i < screenshots.size(); i++)
        {
            if (i == 0)
            {
                View leftBorderView = new View(ctx);
                container.addView(
						        leftBorderView, new LinearLayout.LayoutParams(
								centerOffset,
						            childSize[1]));
            }
            Integer s = screenshots.get(i);
            if (s != null)
                addScreenshot(s);

			if (i == screenshots.size() - 1) {
				View rightBorderView = new View(ctx);
				container.addView(
						rightBorderView, new LinearLayout.LayoutParams(
								centerOffset + 2,
								childSize[1]));
			}
		}

      // Posted so that layout has run before child positions are read. It then jumps to the
      // initial panel without animation.
      container.post(new Runnable() {
          @Override
          public void run()
          {
              scrollToChildIndex(initialIndex + 1, new Runnable() {
                  @Override
                  public void run()
                  {
                      // scroll by 1 to trigger onScrollChanged
                      scrollBy(1, 0);
                  }
              }, true);
          }
      });
  }

  public final void finishScreenshots ()
  {
      // The placeholder goes just before the trailing spacer. The scroll below then runs to the
      // last child before windows open.
      addScreenshot(-1); // add placeholder

      // scroll to the last child, then open the windows
      post(new Runnable()
      {
          @Override
          public void run()
          {
              scrollToChildIndex(container.getChildCount() - 1, new Runnable()
              {
                  @Override
                  public void run()
                  {
                      MultiWindowManager.getInstance().openWindows((Activity) getContext());
                  }
              }, false);
          }
      });
  }

  private void addScreenshot(Integer s)
  {
      String logTag = PositionalScrollView.logTag;

      Context ctx = getContext();

      FrameLayout container = new FrameLayout(ctx);
      InputStream is = null;
      // -1 stands for a placeholder. It and any screenshot whose stream is null get a generated
      // bitmap.
      if (s == -1)
      {
          s = this.container.getChildCount() - 2; // insert before the trailing space
      }
      else
      {
          is = MultiWindowManager.getInstance().loadScreenshot(s);
      }

      DimmableImageView image = new DimmableImageView(ctx);

      image.setTag("screenshot");
      image.setScaleType(ImageView.ScaleType.FIT_START);
      Bitmap bitmap;
      if (is == null)
      {
          // Action bar colour with a banner centred on it. A 600x1000 bitmap with a 200x80 banner
          // puts the banner at (200, 460).
          bitmap = Bitmap.createBitmap(screenshotSize[0], screenshotSize[1], Bitmap.Config.ARGB_4444);

          Resources res = getContext().getResources();
          final int id = ServiceLocator.getNetworkService()
              .useChinaHosts() ? R.drawable.skyscanner_banner_chinese_normal : R.drawable.skyscanner_banner_normal;
          Bitmap banner = ((BitmapDrawable)res.getDrawable(id)).getBitmap();

          Canvas canvas = new Canvas(bitmap);
          canvas.drawColor(res.getColor(R.color.actionbar_color));
          canvas.drawBitmap(banner, bitmap.getWidth() / 2 - banner.getWidth() / 2, bitmap.getHeight() / 2 - banner.getHeight() / 2, null);
      }
      else
      {
          bitmap = BitmapFactoryInstrumentation.decodeStream(is);
      }
      image.setImageBitmap(bitmap);
      final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenshotSize[0], screenshotSize[1]);
      layoutParams.gravity = Gravity.CENTER;
      container.addView(image, layoutParams);

      AnimatedImageLoader loader = new AnimatedImageLoader(image);
      loader.load(new ScaleSpec(0, 0, 0.8f, 0.8f, 0));

      ImageView close = new ImageView(ctx);
      final Bitmap dismissBitmap = getDismissBitmap();
      // Placed at the top right with left and bottom padding, and starts invisible.
      close.setVisibility(INVISIBLE);
      close.setTag("close");
      close.setPadding(padding, 0, 0, padding);
      close.setImageBitmap(dismissBitmap);
      close.setOnClickListener(new OnClickListener()
      {
          @Override
          public void onClick(View view)
          {
              // After the closed entry is removed, every later entry's container index and screen
              // index drop by one to match the removed view. For example, position 3 with screen
              // index 2 becomes position 2 with screen index 1. When the removal animation ends,
              // ZoomListener reports the closed panel's screen index.
              final ChildEntry entry = entries.get(bitmap);
              currentIndex = -1;
              entries.remove(bitmap);

              final Set<Bitmap> bitmaps = entries.keySet();
              for (Bitmap bitmap : bitmaps)
              {
                  final ChildEntry e = entries.get(bitmap);
                  if (e.position > entry.position)
                  {
                      e.position--;
                      e.screenIndex--;
                  }
              }

              new ViewRemover(PositionalScrollView.this).removeWindow(entry.view, new ZoomListener(entry.screenIndex));
          }
      });
      final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams2.gravity = Gravity.RIGHT | Gravity.TOP;
      container.addView(close, layoutParams2);

      final Integer position = s;
      container.setOnClickListener(new OnClickListener()
      {
          @Override
          public void onClick(View v)
          {
              final ChildEntry current = entries.get(bitmap);
              // Uses the screen index from entries, which closing may have shifted, and falls back
              // to the value it was created with.
              PositionalScrollView.this.scrollToChild(current != null ? current.screenIndex : position, null);
          }
      });
      final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
              childSize[0], childSize[1]);
              // The leading spacer holds index 0, so slot s goes to index s + 1. The index must
              // not exceed the current child count.
              this.container.addView(container, s + 1, layoutParams3);
      entries.put(bitmap, new ChildEntry(s + 1, container, position));
  }

  /**
   * Decoded on first use and cached, so the sizing and every close button share one bitmap.
   */
  private Bitmap getDismissBitmap()
  {
    if (dismissBitmap == null) {
			dismissBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),
          R.drawable.btn_dismiss);
    }
    return dismissBitmap;
  }

  /**
   * Linear search by screen index over the map. It returns null when no panel has that index.
   */
  public final Bitmap findBitmapForIndex(int index)
  {
      Bitmap res = null;
      for (Bitmap bitmap : entries.keySet())
      {
          if (entries.get(bitmap).screenIndex == index)
          {
              res = bitmap;
              break;
          }
      }
      return res;
  }

    /**
     * position is the container index and screenIndex the index used by scrollToChild and the
     * listener. Closing a panel decrements both together.
     */
    private final class ChildEntry
    {
        int position;
        final View view;
        int screenIndex;

        public ChildEntry(int position, View view, final int screenIndex)
        {
            this.position = position;
            this.view = view;
            this.screenIndex = screenIndex;
        }
    }

    /**
     * When the removal animation ends, reports targetIndex as the selected page and scrolls by one
     * pixel, so onScrollChanged finds the centred panel again after currentIndex was reset.
     */
    private final class ZoomListener implements Animator.AnimatorListener
    {
        final int targetIndex;

        private ZoomListener(final int targetIndex)
        {
            this.targetIndex = targetIndex;
        }

        @Override
        public void onAnimationEnd(Animator a)
        {
            PositionalScrollView.this.onPageSelected(targetIndex);
            scrollBy(1, 0);
        }

        @Override
        public void onAnimationCancel(Animator a) {}

        @Override
        public void onAnimationRepeat(Animator a) {}

        @Override
        public void onAnimationStart(Animator a) {}
    }
}
