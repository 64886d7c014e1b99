/*
 * A list screen for picking an ad configuration option, adding a custom URL option, and toggling
 * whether ad impressions are sent in test mode. The activity is the view half of a
 * RemoteConfigPickerPresenter. loadActivityViews sets up the list and then creates the presenter
 * over the ad config storage. The presenter pushes items and the selection back through setItems,
 * setSelectedPosition and addItem. List taps and the Add dialog send text back to the presenter,
 * while the menu toggles a flag in AppSettings.
 */
package net.brasaro.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

import net.brasaro.android.AppSettings;
import net.brasaro.android.R;
import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.ui.RemoteConfigPickerPresenter;
import net.brasaro.android.ui.SectionList.SectionListAdapter;
import net.brasaro.android.ui.SectionList.SectionListItem;

public class AdConfigActivity extends SkyscannerFragmentActivity implements RemoteConfigPickerPresenter.PickerView {

    private RemoteConfigPickerPresenter presenter;

    private ListView list;
    private SectionListAdapter adapter;

    /**
     * Passed to showDialog and matched in onCreateDialog; any other id makes onCreateDialog return
     * null.
     */
    private static final int DIALOG_PROMPT_ID = 1432;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLifecycleDispatcher().addListener(new BackPressHandler(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.menu_activity_adconfig, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem testAds = menu.findItem(R.id.menuitem_ad_config_test_ads);
        // The title is computed from the current test-mode flag each time the menu is prepared,
        // which is why the toggle branch below invalidates the menu.
        testAds.setTitle(AppSettings.getInstance().isTestMode() ? "Ad Impressions Disabled" : "Ad Impressions Enabled");

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is returned unless the add item was chosen; the test-ads branch
        // leaves it as the superclass gave it.
        boolean result = super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.menuitem_ad_config_add:
                result = true;
                showDialog(DIALOG_PROMPT_ID);
                break;
            case R.id.menuitem_ad_config_test_ads:
                AppSettings.getInstance().toggleApplyAdvertTestFlags();
                // Forces onPrepareOptionsMenu to run again so the title matches the flag just
                // toggled.
                invalidateOptionsMenu();
                break;
            default:
        }

        return result;
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();

        setContentView(R.layout.ad_config_activity);
        this.list = (ListView) findViewById(android.R.id.list);
        View emptyView = findViewById(android.R.id.empty);

        // The click listener and empty view are attached only when the layout provides a list, and
        // the empty view only when it exists as well.
        if (list != null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The presenter is given the row's text, not its position, looked up in the
                    // adapter most recently built by setItems.
                    presenter.selectOption(adapter.getItemText(position));
                }
            });

            if (emptyView != null) {
                list.setEmptyView(emptyView);
            }
        }

        // Created last, so that any call the presenter makes into setItems finds list already
        // assigned.
        presenter = new RemoteConfigPickerPresenter(this, AdConfigManager.getInstance().getConfigStorage());
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle) {
        Dialog prompt = null;
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (id) {
            case DIALOG_PROMPT_ID:
                final View layout = inflater.inflate(R.layout.dialog_url_debug_prompt, (ViewGroup) findViewById(R.id.layout_root));
                final EditText urlInput = (EditText) layout.findViewById(R.id.dialog_text);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Add custom URL");
                builder.setView(layout);

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final String editTextValue = urlInput.getText().toString();
                        // Empty input adds nothing, but the dialog is still dismissed.
                        if (!editTextValue.equals("")) {
                            presenter.addCustomOption(editTextValue);
                        }
                        dialog.dismiss();
                    }
                });

                prompt = builder.create();
                break;
            default:
        }
        return prompt;
    }

    @Override
    public final void setItems(List<SectionListItem> items) {
        // Each call builds a fresh adapter over the given list and replaces the previous one on
        // the list view.
        adapter = new SectionListAdapter(this, items);
        list.setAdapter(adapter);
    }

    @Override
    public final void setSelectedPosition(int position) {
        // Depends on setItems having run first, since adapter is null until then.
        adapter.selectPosition(position);
    }

    @Override
    public final void addItem(SectionListItem item) {
        // The adapter keeps the list given to setItems, which the presenter has already added the
        // item to, so it is only told of the change.
        adapter.notifyDataSetChanged();
    }
}
