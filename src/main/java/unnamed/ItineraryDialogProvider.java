/*
 * Supplies the positive-button action for the no-tickets dialog. Clicking it marks the current
 * itinerary invalid and writes it into the bundle. It also stores an intents index one below the
 * one in the launching intent. It then finishes the activity and passes the bundle to the
 * multi-window store. Other identifiers get DialogActions.EMPTY.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.NoTicketsDialogs;

public final class ItineraryDialogProvider implements net.brasaro.android.ui.dialog.DialogProvider {

	private final Activity activity;
	private final MultiWindowManager itineraryStore;
	private final BundleWrapper bundle;
	private Func0<Itinerary> itineraryProvider;
	private IntentWrapper intentReader;

	public ItineraryDialogProvider(Activity activity, BundleWrapper bundle, Func0<Itinerary> itineraryProvider, IntentWrapper intentReader) {
		// The public constructor always uses the MultiWindowManager singleton as the store.
		this(activity, MultiWindowManager.getInstance(), bundle, itineraryProvider, intentReader);
	}

	private ItineraryDialogProvider(	Activity activity, MultiWindowManager itineraryStore, BundleWrapper bundle, Func0<Itinerary> itineraryProvider,
	                                 IntentWrapper intentReader) {
		this.activity = activity;
		this.itineraryStore = itineraryStore;
		this.bundle = bundle;
		this.itineraryProvider = itineraryProvider;
		this.intentReader = intentReader;
	}

	@Override
	public DialogActions provide(Object identifier) {
		if (identifier == NoTicketsDialogs.tag) {
			return new DialogActions.Builder()
					.setPositiveListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The provider is called again to get the object to serialize, so the
							// invalid mark is carried into the bundle only if both calls return
							// the same instance.
							itineraryProvider.call().markInvalid(true);
							bundle.putSerializable("EXTRA_ITINERARY", itineraryProvider.call());
							// Reads the index with a default of -1 and stores it minus one: 3
							// becomes 2, and a missing extra becomes -2.
							int minusOne = intentReader.getIntExtra("ACTIVITY_INTENTS_INDEX", -1);
							bundle.putInt("ACTIVITY_INTENTS_INDEX", minusOne - 1);
							// The activity is finished before the store receives the updated
							// extras.
							activity.finish();
							itineraryStore.updateWindowExtras(bundle);
						}
					})
					.build();
		}

		return DialogActions.EMPTY;
	}
}
