/*
 * Lets the user pick a cabin class for the Search passed in, and returns the choice to the caller
 * as RESULT_OK with an EXTRA_CABIN_CLASS extra. onLoadState takes the Search from saved state, or
 * from the launch extras on a first start, and loadActivityViews reads it, so it must be loaded
 * first. The adapter shows four labels in Economy to First order and ticks the current class. When
 * CabinClass.needsFirstClass(search) is true, a footer that cannot be selected is added and every
 * row but the first is disabled.
 */
package net.brasaro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvito.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.Search.CabinClass;

import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;

public class ClassSelectorActivity extends SkyscannerFragmentActivity {

    private static final String logTag = Logs.buildTag("skyscanner", ClassSelectorActivity.class);

    private Search search;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getLifecycleDispatcher().addListener(new ModalActivityCloseListener(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("EXTRA_SEARCH_OBJECT", search);
    }

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        Bundle state = savedInstanceState;
        if (state == null) {
            state = getIntent().getExtras();
        }
        // With no saved state this falls back to the launch extras, so both paths read the same
        // key that onSaveInstanceState writes.
        search = (Search) state.getSerializable("EXTRA_SEARCH_OBJECT");
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        setContentView(R.layout.cabin_class_chooser_layout_selector);
        listView = (ListView) findViewById(android.R.id.list);
        View empty = findViewById(android.R.id.empty);
        
        if (listView != null) {
        	listView.setOnItemClickListener(new OnItemClickListener() {
        		
        		@Override
        		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CabinClass cc;
                    // Positions follow the adapter's row order (0 Economy, 1 PremiumEconomy, 2
                    // Business, 3 First), so the two must change together; position 0 and any
                    // other value fall to Economy.
                    switch (position) {
                        case 3:
                            cc = CabinClass.First;
                            break;
                        case 2:
                            cc = CabinClass.Business;
                            break;
                        case 1:
                            cc = CabinClass.PremiumEconomy;
                            break;
                        default:
                            cc = CabinClass.Economy;
                            break;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_CABIN_CLASS", cc);
                    // -1 is Activity.RESULT_OK, the value the caller checks before reading
                    // EXTRA_CABIN_CLASS.
                    setResult(-1, intent);
                    finish();
        		}
        	});
        	
            if (empty != null) {
            	listView.setEmptyView(empty);
            }
        }

        // The action bar close button goes through onBackPressed, the same path as the back key,
        // so it finishes without the setResult used for a picked row.
        getLifecycleDispatcher().addListener(new ModalActionBarMenu(this, getSupportActionBar(),
                R.string.activity_cabin_class_title, new OnClickListener() {
        			@Override
					public final void onClick(View view) {
        				onBackPressed();
        			}
				}, null));

        boolean premiumMode = CabinClass.needsFirstClass(search);
        if (premiumMode) {
        	// The footer is added before setAdapter below, as ListView requires for footers on
        	// older Android versions; the false argument keeps it from being selected.
        	View root = LayoutInflater.from(this).inflate(R.layout.premium_class_list_footer, null);
            listView.addFooterView(root, null, false);
        }
        CabinClassAdapter adapter = new CabinClassAdapter(this);
        adapter.setPremiumMode(premiumMode);
        adapter.selectCabinClass(search.getCabinClass());
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setSelector(R.drawable.list_selector_background);
    }
    
    /**
     * Fixed list of four labels whose order must match the position switch in onItemClick;
     * premiumMode only changes which rows are enabled, not what is shown.
     */
    private static final class CabinClassAdapter extends BaseAdapter {
    	
    	private final Context context;
    	
    	private final List<String> labels = new ArrayList<String>();
    	
    	private String selectedLabel;
    	
    	private boolean premiumMode;
    	
    	/**
    	 * Maps each class to the same String instance held in labels, which lets getView find the
    	 * ticked row by reference.
    	 */
    	private Map<CabinClass, String> labelsByCabinClass = new HashMap<CabinClass, String>();
    	
    	CabinClassAdapter(final Context context) {
    		this.context = context;
    		addLabel(CabinClass.Economy);
    		addLabel(CabinClass.PremiumEconomy);
    		addLabel(CabinClass.Business);
    		addLabel(CabinClass.First);
    	}
    	
    	private void addLabel(final CabinClass cabinClass) {
    		final String label = context.getString(cabinClass.getStringId());
    		labelsByCabinClass.put(cabinClass, label);
    		labels.add(label);
    	}
    	
    	public final void setPremiumMode(final boolean premiumMode) {
    		this.premiumMode = premiumMode;
    	}
    	
    	public final void selectCabinClass(final CabinClass cabinClass) {
    		// A class with no entry, null included, leaves selectedLabel null, and then no row
    		// shows a tick.
    		selectedLabel = labelsByCabinClass.get(cabinClass);
    	}
    	
		@Override
		public final int getCount() {
			return labels.size();
		}

		@Override
		public final Object getItem(final int position) {
			return labels.get(position);
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}
		
        @Override
        public final boolean areAllItemsEnabled() {
            return true; 
        }

        // in premium mode only the first row can be picked
        @Override
        public final boolean isEnabled(final int position) {
            return !premiumMode || position == 0;
        }

		@Override
		public final View getView(final int position, View view, final ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.premium_class_row, null);
			}
			
			final TextView label = (TextView) view.findViewById(R.id.premium_row_label);
			label.setText(labels.get(position));
			
			final View tick = view.findViewById(R.id.premium_row_tick);
			// Reference comparison works because selectedLabel and the list entry are the same
			// instance put in by addLabel; a copy of an equal string would show no tick.
			tick.setVisibility((getItem(position) == selectedLabel) ? View.VISIBLE : View.INVISIBLE);
			
			// Mirrors isEnabled on the row view, so in premium mode rows 1 to 3 draw in their
			// disabled state.
			view.setEnabled(isEnabled(position));
			
			return view;
		}
    }
}
