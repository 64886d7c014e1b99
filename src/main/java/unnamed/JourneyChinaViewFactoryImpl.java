/*
 * Creates the journey layout for the activity, configures it with the held passengers, cabin class
 * and callback, and attaches it to the layout's ScrollView container.
 */
package unnamed;

import android.app.Activity;
import android.widget.ScrollView;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.ui.JourneyChinaLayout;

public final class JourneyChinaViewFactoryImpl implements JourneyViewFactory {

	private final Activity activity;
	private final Passengers passengers;
	private final Search.CabinClass cabinClass;
	private final FeatureFlags journeyCallback;

	public JourneyChinaViewFactoryImpl(Activity activity, Passengers passengers, Search.CabinClass cabinClass, FeatureFlags journeyCallback) {
		this.activity = activity;
		this.passengers = passengers;
		this.cabinClass = cabinClass;
		this.journeyCallback = journeyCallback;
	}

	@Override
	public JourneyChinaView createJourneyView() {
		// The new view is put into a ScrollView. A ScrollView accepts only one direct child, so
		// this is meant to be called once per container.
		JourneyChinaLayout journeyView = new JourneyChinaLayout(activity);
		journeyView.setPassengers(passengers);
		journeyView.setCabinClass(cabinClass);
		journeyView.setJourneyCallback(journeyCallback);

		((ScrollView) activity.findViewById(R.id.journey_china_container)).addView(journeyView);

		return journeyView;
	}
}
