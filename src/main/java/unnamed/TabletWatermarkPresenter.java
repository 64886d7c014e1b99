/*
 * Sets the tablet watermark image when the views load. Layouts without the watermark view are left
 * alone.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import net.brasaro.android.R;

public final class TabletWatermarkPresenter extends EmptyLifecycleListener {

	private final Activity activity;

	public TabletWatermarkPresenter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadViews() {
		final ImageView thumb = (ImageView) activity.findViewById(R.id.tablet_watermark);

		if (thumb != null) {
			// From Honeycomb onward the view is switched to a software layer before the drawable
			// built from the raw watermark resource is set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				thumb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			thumb.setImageDrawable(
					com.larvalabs.svgandroid.c.a(activity.getResources(), R.raw.watermark)
							.a());
		}
	}
}
