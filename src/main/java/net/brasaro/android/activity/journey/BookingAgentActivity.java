/*
 * Lists the booking agents for a journey and returns the chosen position as the activity's result
 * code. onLoadState reads the options, the mobile-only and multiple-agents flags and the starting
 * position from the intent. loadActivityViews builds the same adapter the journey screen's spinner
 * uses and shows its dropdown rows. Tapping a row, or the confirm action in the modal action bar,
 * ends the activity through finishWithSelection with the current position.
 */
package net.brasaro.android.activity.journey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.BookingOptionMapper;
import net.brasaro.android.FormatAdapter;
import net.brasaro.android.R;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.ui.BookingOption;

import unnamed.DeviceInfo;

import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;
import unnamed.ResourceStringProvider;

public class BookingAgentActivity extends SkyscannerFragmentActivity {

  /**
   * Position of the chosen agent; its starting 0 is also the default when the intent carries no
   * position.
   */
  private int selectedAgentIndex = 0;

  private boolean multipleBookingAgents;
  private boolean mobileSitesOnly = false;

  private List<ItineraryOption> itineraryOptions = new ArrayList<ItineraryOption>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getLifecycleDispatcher().register(new ModalActivityCloseListener(this));
    // The action bar's click listener ends the activity with whatever position is current, without
    // a new choice.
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
    // Must be present unless the multiple-agents flag is set, because createAdapter then loops
    // over this list.
    itineraryOptions = intent.getParcelableArrayListExtra("EXTRA_ITINERARY_OPTIONS");
    mobileSitesOnly = intent.getBooleanExtra("EXTRA_MOBILE_SITES_ONLY", false);
    selectedAgentIndex = intent.getIntExtra("EXTRA_SELECTED_BOOKING_AGENT", selectedAgentIndex);
    // Back returns the agent passed in, as the result code is read as a position.
    setResult(selectedAgentIndex);
    // A missing extra keeps the field's current value, which is false.
    multipleBookingAgents = intent.getBooleanExtra("EXTRA_MULTIPLE_BOOKING_AGENTS", multipleBookingAgents);
  }

  @Override
  protected final void loadActivityViews() {
    super.loadActivityViews();

    setContentView(R.layout.activity_booking_agents);
    // The layout must contain a ListView with the platform list id.
    ListView list = (ListView) findViewById(android.R.id.list);
    final ArrayAdapter<?> agents = createAdapter();
    // The rows are the spinner's dropdown rows; the one multiple-agents row has only its closed view.
    list.setAdapter(multipleBookingAgents ? agents : new BaseAdapter() {
      @Override
      public int getCount() {
        return agents.getCount();
      }

      @Override
      public Object getItem(int position) {
        return null;
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public boolean isEnabled(int position) {
        return agents.isEnabled(position);
      }

      @Override
      public View getView(int position, View view, ViewGroup parent) {
        // Passing null as the reused view makes the agents adapter build each row fresh, because
        // the grouped adapter mixes header rows and option rows.
        return agents.getDropDownView(position, null, parent);
      }
    });
    // Scrolls to the position passed in, so the current agent is visible when the list opens.
    list.setSelection(selectedAgentIndex);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        agentSelectedListener.call(position);
      }
    });
  }

  /**
   * The same rows as the journey screen's agent spinner, so a position here is a position there.
   */
  private ArrayAdapter<?> createAdapter() {
    // With multiple agents no options are mapped, and the list shows the spinner adapter's rows.
    if (multipleBookingAgents) {
      return new BookingAgentSpinnerAdapter(this);
    }
    BookingOptionMapper mapper = new BookingOptionMapper(new FormatAdapter(), DeviceInfo.getInstance(), new ResourceStringProvider(getResources()));
    final List<BookingOption> options = new ArrayList<BookingOption>();
    for (int i = 0; i < itineraryOptions.size(); i++) {
      // i is the index in itineraryOptions, counted before EMPTY options are dropped; null goes
      // where BookingAgentAdapterFactory passes the agent image base URL.
      BookingOption option = mapper.createBookingOption(itineraryOptions.get(i), i, null);
      // EMPTY is compared by identity; dropped options make the list shorter than
      // itineraryOptions.
      if (option != BookingOption.EMPTY) {
        options.add(option);
      }
    }
    // In mobile-sites-only mode the options are grouped under headers; otherwise they are listed
    // flat.
    return mobileSitesOnly ? new GroupedBookingAgentAdapter(this, options) : new JourneyBookingAgentAdapter(this, options);
  }

  private Action1<Integer> agentSelectedListener = new Action1<Integer>() {
    @Override
    public void call(Integer i) {
      selectedAgentIndex = i;
      finishWithSelection();
    }
  };

  final void finishWithSelection() {
    setResult(selectedAgentIndex);
    finish();
  }


}
