package net.brasaro.android.activity.journey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;

import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;

/**
 * Modal picker that returns the chosen booking agent index as the activity result code.
 */
public class BookingAgentActivity extends SkyscannerFragmentActivity {

  private int selectedAgentIndex = 0;

  private boolean multipleBookingAgents;
  private boolean mobileSitesOnly = false;

  private List<ItineraryOption> itineraryOptions = new ArrayList<ItineraryOption>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getLifecycleDispatcher().register(new ModalActivityCloseListener(this));
    // The action bar's confirm button returns the current selection, which is the index passed in
    // unless an agent was picked.
    getLifecycleDispatcher().register(new ModalActionBarMenu(this, getSupportActionBar(), R.string.journey_detail_booking_agent_title, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finishWithSelection();
      }
    }, null));
  }

  @Override
  protected final void onLoadState(Bundle savedInstanceState) {
    super.onLoadState(savedInstanceState);

    final Intent intent = getIntent();
    // Options come only from the intent, even on recreation, so saved state is not consulted here.
    itineraryOptions = intent.getParcelableArrayListExtra("EXTRA_ITINERARY_OPTIONS");
    mobileSitesOnly = intent.getBooleanExtra("EXTRA_MOBILE_SITES_ONLY", false);
    // Defaults to the field's starting value, 0, when the extra is absent.
    selectedAgentIndex = intent.getIntExtra("EXTRA_SELECTED_BOOKING_AGENT", selectedAgentIndex);
    multipleBookingAgents = intent.getBooleanExtra("EXTRA_MULTIPLE_BOOKING_AGENTS", multipleBookingAgents);
  }

  @Override
  protected final void loadActivityViews() {
    super.loadActivityViews();

    setContentView(R.layout.activity_booking_agents);

  }

  private Action1<Integer> agentSelectedListener = new Action1<Integer>() {
    @Override
    public void call(Integer i) {
      selectedAgentIndex = i;
      finishWithSelection();
    }
  };

  final void finishWithSelection() {
    // The index itself is the result code; callers read it as the selected position.
    setResult(selectedAgentIndex);
    finish();
  }


}
