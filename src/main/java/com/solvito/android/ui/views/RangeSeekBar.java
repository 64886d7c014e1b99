/*
 * Horizontal two-thumb slider for picking a range between a fixed minimum and maximum of one boxed
 * number type. Both thumbs are held as normalized positions in [0, 1], with the minimum never
 * above the maximum. Values convert to and from these positions by linear scaling, or, after
 * initSteps, through a table of 25 integer steps that thumbs snap to. Touch input picks a thumb on
 * down, moves it through screenToNormalized and reports the range to an OnValuesChangeListener on
 * release. Sizes, colors and thumb bitmaps come from a PlaceholderBitmaps created lazily.
 */
package com.solvito.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.math.BigDecimal;

public class RangeSeekBar<T extends Number> extends ImageView {

	private Step[] steps;

	private boolean snapToNearest = false;

	private OnValuesChangeListener<T> valuesListener;

	/**
	 * The only constructor, so the bounds are given in code rather than in XML. typeOf throws
	 * IllegalArgumentException for unsupported classes, and the class of minValue sets the type
	 * used by every later conversion.
	 */
	public RangeSeekBar(T minValue, T maxValue, Context context) throws IllegalArgumentException {
		super(context);

		this.minValue = minValue;
		this.maxValue = maxValue;
		this.minDouble = minValue.doubleValue();
		this.maxDouble = maxValue.doubleValue();
		this.numberType = NumberType.typeOf(minValue);

		this.paint.setStyle(Paint.Style.FILL);

		this.paint.setAntiAlias(true);

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		// The distance in pixels a pointer must travel in the move branch before dragging starts.
		this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	}

	/**
	 * Requires Integer bounds, because the values are cast to Integer. Builds 25 steps at
	 * positions k/24; each value rises by (max - min) / 24 using integer division, and the last
	 * step is pinned to maxValue at 1.0. For example, bounds 0 to 100 give a rise of 4, values 0,
	 * 4, ..., 92 and then 100.
	 */
	public final RangeSeekBar<T> initSteps(int numSteps) {
		if (this.numberType != NumberType.INTEGER) {
			throw new IllegalArgumentException("potions are only implemented for integers");
		}

		double currentPosition = 0.0D;
		Integer currentValue = (Integer) this.minValue;
		Integer difference = (((Integer) this.maxValue).intValue() - (
				(Integer) this.minValue).intValue()) / 24;

		this.steps = new Step[25];

		for (int i = 0; i < this.steps.length; i++) {
			if (i == this.steps.length - 1) {
				this.steps[i] = new Step(this.maxValue, 1.0D);
			} else {
				this.steps[i] = new Step(currentValue, currentPosition);
			}

			// Positions are running sums of 1/24; the other methods only ever compare against
			// these stored sums, so the exact equality tests in normalizedToValue can match.
			currentPosition += 1.0D / (this.steps.length - 1);

			currentValue = currentValue + difference;
		}

		return this;
	}

	private PlaceholderBitmaps config;

	/**
	 * Sets the configuration to use when drawing
	 */
	public final RangeSeekBar<T> setConfig(PlaceholderBitmaps config) {

		this.config = config;

		return this;

	}

	/**
	 * Gets the current configuration, may create and set a new one according to defaults
	 */
	private synchronized PlaceholderBitmaps getConfig() {
		if (this.config == null) {
			this.config = PlaceholderBitmaps.create(this.getContext());
		}

		return this.config;
	}

	private final T minValue;

	private final T maxValue;

	private final double minDouble;

	private final double maxDouble;

	private final NumberType numberType;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Together with normalizedMax this keeps 0 <= normalizedMin <= normalizedMax <= 1, enforced by
	 * the two normalized setters.
	 */
	private double normalizedMin = 0.0D;

	private double normalizedMax = 1.0D;

	/**
	 * Set on a down near a thumb and cleared on up; while it is null, touch moves change nothing.
	 */
	private Thumb activeThumb = null;

	private boolean snapEnabled = false;

	public final RangeSeekBar<T> enableSnap(boolean value) {
		this.snapEnabled = value;

		return this;
	}

	private int touchSlop;

	private float downX;

	private boolean dragging;

	public final T getSelectedMinValue() {
		return normalizedToValue(this.normalizedMin);
	}

	/**
	 * With equal bounds every value maps to 0, which avoids dividing by zero. The result is
	 * clamped to the current maximum, so when raising both ends, set the maximum first.
	 */
	public final RangeSeekBar<T> setSelectedMinValue(T value) {
		if (0.0D == this.maxDouble - this.minDouble) {
			setNormalizedMinValue(0.0D);
		} else {
			setNormalizedMinValue(valueToNormalized(value));
		}

		return this;
	}

	public final T getSelectedMaxValue() {
		return normalizedToValue(this.normalizedMax);
	}

	/**
	 * The mirror case: equal bounds give 1, and the result is clamped to be no lower than the
	 * current minimum.
	 */
	public final RangeSeekBar<T> setSelectedMaxValue(T value) {
		if (0.0D == this.maxDouble - this.minDouble) {
			setNormalizedMaxValue(1.0D);
		} else {
			setNormalizedMaxValue(valueToNormalized(value));
		}

		return this;
	}

	public final RangeSeekBar<T> setOnValuesChangeListener(OnValuesChangeListener<T> listener) {
		this.valuesListener = listener;

		return this;
	}

	/**
	 * Overwritten on every down before it is read.
	 */
	private int activePointerId = 255;

	/**
	 * Returns false when disabled. Otherwise it returns true for every action except a down away
	 * from both thumbs, which is passed to the superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean out = false;

		if (isEnabled()) {

			int action = event.getAction();

			switch (action & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN: {

					// The last pointer becomes the active one, and its x becomes the origin for
					// the slop test.
					this.activePointerId = event.getPointerId(event.getPointerCount() - 1);
					this.downX = event.getX(event.findPointerIndex(this.activePointerId));

					float x = this.downX;

					boolean isNearMin = isNearThumb(x, this.normalizedMin);
					boolean isNearMax = isNearThumb(x, this.normalizedMax);

					if (isNearMin && isNearMax) {

						// If both are near the touch point, I decide which to activate by half
						// so that you can move both thumbs
						if (x / getWidth() > 0.5f) {
							this.activeThumb = Thumb.MIN;
						} else {
							this.activeThumb = Thumb.MAX;
						}
					} else if (isNearMin) {
						this.activeThumb = Thumb.MIN;
					} else if (isNearMax) {
						this.activeThumb = Thumb.MAX;
					} else {
						this.activeThumb = null;
					}

					if (this.activeThumb == null) {
						return super.onTouchEvent(event);
					} else {
						setPressed(true);
						invalidate();
						
						this.dragging = true;
						
						updateFromEvent(event);
						
						// Stops parents such as scroll containers from taking over the gesture
						// once a thumb is grabbed.
						disallowParentIntercept();

						out = true;
					}

					break;
				}

				case MotionEvent.ACTION_MOVE: {

					if (this.activeThumb != null) {

						// A down on a thumb already sets dragging, so moves normally update
						// directly. The slop branch runs only when a thumb is still set but
						// dragging is off, as after a cancel, which leaves activeThumb in place.
						if (dragging) {

							updateFromEvent(event);

						} else {

							// Scroll to follow the motion event
							final int index = event.findPointerIndex(this.activePointerId);
							final float dragX = event.getX(index);

							boolean servedMove = false;

							// With a slop of 8 px and a down at x = 100, a move to 106 is ignored
							// and a move to 110 starts dragging.
							if (Math.abs(dragX - this.downX) > this.touchSlop) {

								servedMove = true;
								setPressed(true);
								invalidate();
								this.dragging = true;

								updateFromEvent(event);
								disallowParentIntercept();
							}

							if (servedMove) {
								out = true;
							}
						}

						// While snapping is enabled the listener hears every move; otherwise it
						// hears only the release.
						if (this.snapEnabled && this.valuesListener != null) {
							this.valuesListener.onValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
						}
					}

					break;

				}

				case MotionEvent.ACTION_UP : {

					if (this.dragging) {
						updateFromEvent(event);

						this.dragging = false;
						setPressed(false);
					} else {
						// updateFromEvent moves only an active thumb, so a release with none keeps
						// both values, yet the listener below still receives the current range.
						this.dragging = true;
						updateFromEvent(event);
						this.dragging = false;
					}

					// Clearing the thumb makes the next draw show both thumbs unpressed.
					this.activeThumb = null;

					invalidate();

					if (this.valuesListener != null) {
						this.valuesListener.onValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
					}

					break;
				}

				case MotionEvent.ACTION_CANCEL: {

					if (this.dragging) {
						this.dragging = false;

						setPressed(false);
					}

					invalidate();

					break;
				}

				// The newest pointer takes over, and its x becomes the new slop origin.
				case MotionEvent.ACTION_POINTER_DOWN: {
					final int index = event.getPointerCount() - 1;
					this.downX = event.getX(index);

					this.activePointerId = event.getPointerId(index);

					invalidate();

					break;
				}

				case MotionEvent.ACTION_POINTER_UP: {

					int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

					int pointerId = event.getPointerId(pointerIndex);
					if (pointerId == this.activePointerId) {

						// When the active pointer lifts, index 1 takes over if index 0 lifted, and
						// index 0 takes over otherwise.
						int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
						this.downX = event.getX(newPointerIndex);

						this.activePointerId = event.getPointerId(newPointerIndex);

					}

					invalidate();

					break;

				}

			}

			out = true;
		}

		return out;
	}

	private void updateFromEvent(MotionEvent ev) {
		// Reads the active pointer rather than index 0, so the thumb follows whichever finger
		// currently owns the gesture.
		final int index2 = ev.findPointerIndex(this.activePointerId);
		final float x = ev.getX(index2);

		if (Thumb.MIN.equals(this.activeThumb)) {
			final double normalized = screenToNormalized(x);

			setNormalizedMinValue(normalized);

		} else if (Thumb.MAX.equals(this.activeThumb)) {
			final double normalized = screenToNormalized(x);

			setNormalizedMaxValue(normalized);
		}
	}

	private void disallowParentIntercept() {

		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}

	}

	@Override
	synchronized protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Uses 200 px only when the width is unspecified. The height is the config height capped
		// by the spec, with vertical padding added after the cap: a config height of 40, AT_MOST
		// 30 and padding of 4 and 4 give 38.
		int width = 200;

		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}

		int height = this.getConfig().height;

		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}

		setMeasuredDimension(width, height + this.getPaddingTop() + this.getPaddingBottom());

	}

	private final RectF rect = new RectF();

	@Override
	synchronized protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		this.getConfig();
		// The full track is a band of config.radius pixels centered vertically, inset horizontally
		// by the thumb's centerX so the thumbs fit at both ends.
		this.rect.set(this.getPaddingLeft() + config.centerX, (this.getHeight() - config.radius)
				* .5f, this.getWidth() - config.centerX - this.getPaddingLeft(), (this.getHeight() + config.radius)
				* .5f);

		this.paint.setColor(config.grayColor);

		canvas.drawRect(this.rect, this.paint);
		// Draw the selected range line
		this.rect.left = normalizedToScreen(this.normalizedMin);
		this.rect.right = normalizedToScreen(this.normalizedMax);

		paint.setColor(config.color);

		canvas.drawRect(this.rect, this.paint);

		// Thumbs are drawn last so they sit on top of the bars; the grabbed thumb uses
		// secondBitmap.
		drawThumb(this.rect.left, Thumb.MIN.equals(this.activeThumb), canvas);
		drawThumb(this.rect.right, Thumb.MAX.equals(this.activeThumb), canvas);

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Only normalized positions are saved, so a restored range is read against whatever bounds
		// and steps the new instance has.
		Bundle bundle = new Bundle();

		bundle.putParcelable("SUPER", super.onSaveInstanceState());

		bundle.putDouble("MIN", this.normalizedMin);

		bundle.putDouble("MAX", this.normalizedMax);

		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable parcel) {
		// The cast assumes the parcel is the Bundle built by onSaveInstanceState.
		Bundle bundle = (Bundle) parcel;

		super.onRestoreInstanceState(bundle.getParcelable("SUPER"));

		this.normalizedMin = bundle.getDouble("MIN");

		this.normalizedMax = bundle.getDouble("MAX");
	}

	private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
		// Centers the bitmap on screenCoord horizontally and on the view's middle vertically.
		canvas.drawBitmap(pressed ? config.secondBitmap : config.firstBitmap, screenCoord - config.halfWidth, .5f
				* this.getHeight() - config.halfHeight, this.paint);
	}

	private boolean isNearThumb(float screenCoord, double normalizedThumbValue) {
		// With a halfWidth of 15 and left padding of 5, touches within 20 px of a thumb's center
		// grab it.
		return Math.abs(screenCoord - normalizedToScreen(normalizedThumbValue)) <= this.getConfig().halfWidth + this.getPaddingLeft();
	}

	public void setNormalizedMinValue(double value) {

		// Clamped to [0, normalizedMax]: 0.8 with a maximum of 0.6 gives 0.6, and -0.2 gives 0.
		this.normalizedMin = Math.max(0.0D, Math.min(1.0D, Math.min(value, this.normalizedMax)));

		invalidate();

	}

	public void setNormalizedMaxValue(double value) {

		// Clamped to [normalizedMin, 1]: 0.3 with a minimum of 0.4 gives 0.4, and 1.5 gives 1.
		this.normalizedMax = Math.max(0.0D, Math.min(1.0D, Math.max(value, this.normalizedMin)));

		invalidate();

	}

	@SuppressWarnings("unchecked")
	private T normalizedToValue(double normalized) {
		// With steps, only positions taken from the table match; for bounds 0 to 100, position
		// 2/24 gives 8. Any other position falls back to minValue.
		if (this.steps != null) {
			for (int i = 0; i < this.steps.length; i++) {
				Step step = this.steps[i];

				if (step.position == normalized) {
					return (T) step.value;
				}
			}

			return this.minValue;
		}

		NumberType numberType = this.numberType;

		T output = null;

		double minimum = this.minDouble;

		double maximum = this.maxDouble;

		// Linear interpolation; the integer casts truncate, so bounds 0 to 10 at 0.55 give 5.5 and
		// then 5.
		double value = minimum + (maximum - minimum) * normalized;

		switch (numberType) {

			case BYTE : {
				output = (T) new Byte((byte) value);
				break;
			}

			case SHORT : {
				output = (T) new Short((short) value);
				break;
			}

			case INTEGER : {
				output = (T) new Integer((int) value);
				break;
			}

			case LONG : {
				output = (T) new Long((long) value);
				break;
			}

			case FLOAT : {
				output = (T) new Float(value);
				break;
			}

			case DOUBLE : {
				output = (T) new Double(value);
				break;
			}

			case BIG_DECIMAL : {
				output = (T) new BigDecimal(value);
				break;
			}

			default : {
				throw new InstantiationError("can't convert " + numberType + " to a Number object");
			}

		}

		return output;
	}

	@SuppressWarnings("unchecked")
	private double valueToNormalized(T value) {
		if (0.0D != this.maxDouble - this.minDouble) {

			if (this.steps != null) {
				// Steps exist only for Integer bounds, so the cast holds whenever this branch
				// runs.
				Integer realValue = (Integer) value;

				// Finds the first step above the value and returns the nearer of that step and the
				// one before it, with ties going to the lower step. With bounds 0 to 100, 6 ties
				// between 4 and 8 and gives 1/24, 7 gives 2/24, and 100 or more gives 1.0.
				for (int i = 1; i < this.steps.length; i++) {
					Step step = this.steps[i];

					if (realValue < ((Integer) step.value).intValue()) {

						if (Math.abs(realValue.intValue() - ((Integer) step.value).intValue()) < Math.abs(realValue.intValue()
								- ((Integer) this.steps[(i - 1)].value).intValue())) {
							return step.position;
						}

						return this.steps[(i - 1)].position;
					}

				}

				return 1.0D;
			}

			double minimum = this.minDouble;

			double maximum = this.maxDouble;

			// Bounds 10 to 50 and value 20 give 10 / 40 = 0.25; values outside the bounds fall
			// outside [0, 1] until the setters clamp them.
			double dividend = value.doubleValue() - minimum;

			double divisor = maximum - minimum;

			return dividend / divisor;
		}

		return 0.0D;
	}

	private float normalizedToScreen(double normalizedCoord) {
		this.getConfig();

		// The track starts at the left padding plus centerX. With width 300, paddings of 10,
		// centerX 15 and position 0.5, it gives 10 + 15 + 0.5 × 250 = 150.
		return (float) (this.getPaddingLeft() + config.centerX + normalizedCoord
				* (this.getWidth() - (this.getPaddingLeft() + this.getPaddingRight()) - 2f * config.centerX));
	}

	private double screenToNormalized(float screenCoord) {
		this.getConfig();

		int width = this.getWidth() - (this.getPaddingLeft() + this.getPaddingRight());

		double result = 0.0D;

		// A view narrower than both thumb insets has no track, so every touch maps to 0.
		if (width <= 2f * config.centerX) {

			result = 0.0D;

		} else {

			result = (screenCoord - this.getPaddingLeft() - config.centerX)
					/ (width - 2.0f * config.centerX);

			// Requires a non-null activeThumb, since a switch on a null enum throws
			// NullPointerException; updateFromEvent calls this only after matching a thumb. Each
			// thumb is kept from crossing the other.
			switch (this.activeThumb) {

				case MAX : {
					result = Math.max(this.normalizedMin, result);
					break;
				}

				case MIN : {
					result = Math.min(this.normalizedMax, result);
					break;
				}

			}

			if (this.steps != null) {
				// Scanning down from the top step, this leaves index at the lowest step (at least
				// 1) whose position lies above result, or at the top step when result reaches 1.0.
				int index = this.steps.length - 1;

				for (int j = this.steps.length - 1; j > 0; j--) {
					Step step = this.steps[j];

					if (step.position <= result) {
						break;
					}

					index = j;
				}

				// Picks the nearer of the two neighboring steps, with ties going to the lower one.
				// For example, 0.1 lies between 2/24 and 3/24 and is nearer 2/24.
				boolean pickIndex = Math.abs(this.steps[index].position - result) < Math.abs(result
						- this.steps[(index - 1)].position);

				if (!pickIndex) {
					index = index - 1;
				}

				result = this.steps[index].position;

				// Keeps the thumbs off the same step: a maximum landing on the minimum moves one
				// step up, and a minimum landing on the maximum moves one step down, but never
				// below step 0.
				if (!this.snapToNearest) {
					switch (this.activeThumb) {

						case MAX : {
							if (this.normalizedMin == result) {
								result = this.steps[(index + 1)].position;
							}
							break;
						}

						case MIN : {
							if (this.normalizedMax == result) {
								result = this.steps[(index <= 1 ? 0 : index - 1)].position;
							}
							break;
						}

					}

				}

			}

			// Final clamp, so a touch beyond either end of the track gives 0 or 1.
			result = Math.min(1.0D, Math.max(0.0D, result));

		}

		return result;
	}

	public interface OnValuesChangeListener<T> {

		public void onValuesChanged(RangeSeekBar<?> seekBar, T minValue, T maxValue);

	}

	/**
	 * A step's value paired with its normalized position on the track.
	 */
	private static final class Step<T extends Number> {

		final T value;

		final double position;

		private Step(T value, double position) {
			this.value = value;
			this.position = position;
		}
	}

	/**
	 * Names the thumb a gesture is moving; a null activeThumb means no thumb is grabbed.
	 */
	private static enum Thumb {

		MIN, MAX;

	}

	private static enum NumberType {

		LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

		/**
		 * Maps the runtime class of a number to its conversion type and throws
		 * IllegalArgumentException for any other class, for example BigInteger.
		 */
		public static <E extends Number> NumberType typeOf(E number) throws IllegalArgumentException {

			NumberType out;

			if (number instanceof Long) {
				out = NumberType.LONG;
			} else if (number instanceof Double) {
				out = NumberType.DOUBLE;
			} else if (number instanceof Integer) {
				out = NumberType.INTEGER;
			} else if (number instanceof Float) {
				out = NumberType.FLOAT;
			} else if (number instanceof Short) {
				out = NumberType.SHORT;
			} else if (number instanceof Byte) {
				out = NumberType.BYTE;
			} else if (number instanceof BigDecimal) {
				out = NumberType.BIG_DECIMAL;
			} else {
				throw new IllegalArgumentException("Number class '" + number.getClass().getName() + "' is not supported");
			}

			return out;
		}

	}

}
