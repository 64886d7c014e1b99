/*
 * Looks up each of four registered views by id through ActivityViews and sets text or a bitmap on
 * it; a view that cannot be found is skipped without error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.android.ui.views.ImageSetter;

import net.brasaro.android.R;

/**
 * The TV booking screen's views: agent, price, route and the QR code that opens the booking.
 */
public final class TvBookingView {
	private final ActivityViews views;
	private final ImageSetter imageSetter;

	public TvBookingView(ActivityViews views, ImageSetter imageSetter) {
		this.views = views;
		this.imageSetter = imageSetter;
		// Ids are registered once here; every setter later fetches its view by the same id.
		views.registerViewIds(R.id.tv_booking_agent_name, R.id.tv_booking_price, R.id.tv_booking_route, R.id.tv_booking_qr_code);
	}

	public void setAgentName(String name) {
		setText(R.id.tv_booking_agent_name, name);
	}

	public void setPrice(String price) {
		setText(R.id.tv_booking_price, price);
	}

	public void setRoute(String route) {
		setText(R.id.tv_booking_route, route);
	}

	public void setQrCode(Bitmap bitmap) {
		ImageView image = (ImageView) views.getView(R.id.tv_booking_qr_code);
		if (image != null) {
			// The bitmap goes through the ImageSetter rather than straight to the ImageView.
			imageSetter.show(bitmap, image);
		}
	}

	private void setText(int id, String text) {
		TextView view = (TextView) views.getView(id);
		if (view != null) {
			view.setText(text);
		}
	}
}
