package com.solvito.android.ui;

/**
 * Keeps a group of auto-resizing views at one text size: the smallest size any of them was
 * fitted to.
 */
public final class TextSizeMatcher
{
	/**
	 * Replaces any resize listener these views already had.
	 */
	public static void matchSizes(final AutoResizable... views)
	{
		TextResizer.OnTextResizeListener listener = new TextResizer.OnTextResizeListener()
		{
			@Override
			public void onTextResize(AutoResizable resized, float fittedSize)
			{
				// Views not yet laid out report 0 and are left out of the minimum.
				float smallest = 0;
				// Each view's own fitted size is left as it was recorded, so the minimum is worked
				// out again from those sizes on every resize.
				for (AutoResizable view : views)
				{
					float size = view.getResizer().getFittedTextSize();
					if (size > 0 && (smallest == 0 || size < smallest))
					{
						smallest = size;
					}
				}
				for (AutoResizable view : views)
				{
					if (view.getResizer().getFittedTextSize() > 0)
					{
						// Only views already fitted get the shared size.
						view.setResizedTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, smallest);
					}
				}
			}
		};
		for (AutoResizable view : views)
		{
			view.getResizer().setOnTextResizeListener(listener);
		}
	}
}
