/*
 * Tests for the home-screen widget: configuration with a live preview, hiding a row and bringing
 * it back, refresh, and tapping a row. Each test creates a widget through Robolectric's
 * ShadowAppWidgetManager and then runs configure() on it. configure() opens
 * WidgetConfigurationActivity with the widget id and fills both airport cells by answering the
 * place picker through pick(). Pressing update and idling lets the widget's view be rendered, and
 * widgets().getViewFor(id) reads that view back.
 */
package net.brasaro.android.activity.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;



import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import net.brasaro.android.R;
import net.brasaro.android.activity.CalendarBrowseActivity;
import net.brasaro.android.activity.ExecuteSearchActivity;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.host.AppTestBase;
import net.brasaro.android.widget.SkyscannerAppWidgetProvider;


/** The widget's jobs: setup with a live preview, refresh by the service, tap. */
public class WidgetJobsTest extends AppTestBase {

    @Test
    public void setupShowsPreviewAndCreatesTheWidget() {
        // The widget manager creates a widget for the provider class with this layout and returns
        // its id, which every later call uses.
        int id = widgets().createWidget(SkyscannerAppWidgetProvider.class, R.layout.widget_browse);
        WidgetConfigurationActivity screen = configure(id);
        View preview = screen.findViewById(R.id.widget_results_frame);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.widget_result_layout_a).getVisibility());
        String price = text(preview, R.id.widget_result_price_a);
        // The price must hold at least one digit; its exact value depends on the server's data.
        assertTrue(price, price.matches(".*\\d.*"));

        screen.findViewById(R.id.update_widget_button).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The configuration result must name the same widget id; 0 is returned only if the extra
        // is missing.
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // the service got the new widget and searched it
        assertEquals(price, text(widgets().getViewFor(id), R.id.widget_result_price_a));
    }

    @Test
    public void showAllBringsTheHiddenRowsBack() {
        int id = widgets().createWidget(SkyscannerAppWidgetProvider.class, R.layout.widget_browse);
        WidgetConfigurationActivity screen = configure(id);
        // The label of row a is read from the preview before that row is removed.
        String hidden = text(screen.findViewById(R.id.widget_results_frame), R.id.widget_result_label_a);
        screen.findViewById(R.id.widget_result_remove_a).performClick();
        idle();
        screen.findViewById(R.id.update_widget_button).performClick();
        idle();
        // Once row a is hidden, the same slot must show a different label.
        assertNotEquals(hidden, text(widgets().getViewFor(id), R.id.widget_result_label_a));
        // The provider receives this action string as a broadcast for the widget id, and idling
        // lets it redraw with every row shown.
        Intent showAll = new Intent(app, SkyscannerAppWidgetProvider.class).setAction("ACTION_APP_WIDGET_CLEAR_FILTERS");
        app.sendBroadcast(showAll.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
        assertEquals(hidden, text(widgets().getViewFor(id), R.id.widget_result_label_a));
    }

    @Test
    public void refreshButtonRunsTheSearchAgain() {
        int id = widgets().createWidget(SkyscannerAppWidgetProvider.class, R.layout.widget_browse);
        configure(id).findViewById(R.id.update_widget_button).performClick();
        idle();
        widgets().getViewFor(id).findViewById(R.id.widget_refresh_button).performClick();
        // Only the main looper is idled here, so the widget is caught while it is loading: the
        // alert is shown and row a is hidden. The later idle() lets the search finish.
        shadowOf(Looper.getMainLooper()).idle();
        View widget = widgets().getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_alert_b).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_result_layout_a).getVisibility());
        idle();
        widget = widgets().getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_result_layout_a).getVisibility());
        assertTrue(text(widget, R.id.widget_result_label_a).contains("Paris"));
        assertTrue(text(widget, R.id.widget_result_price_a).matches(".*\\d.*"));
    }

    @Test
    public void tappingARowOpensItsStage() {
        int id = widgets().createWidget(SkyscannerAppWidgetProvider.class, R.layout.widget_browse);
        configure(id).findViewById(R.id.update_widget_button).performClick();
        idle();
        // Earlier starts are cleared so the next started activity is the one the row tap launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        widgets().getViewFor(id).findViewById(R.id.widget_result_layout_a).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExecuteSearchActivity.class.getName(), tap.getComponent().getClassName());

        // ExecuteSearchActivity is opened with the tap's intent, and the activity it starts in
        // turn shows which stage the row leads to.
        Intent stage = shadowOf(open(ExecuteSearchActivity.class, tap).get()).getNextStartedActivity();
        // France was browsed; the row's airport with any dates is the month stage
        assertEquals(CalendarBrowseActivity.class.getName(), stage.getComponent().getClassName());
        Search search = (Search) stage.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        assertEquals("MAN", search.getFrom().nodeCode);
        assertEquals(Search.Stage.BrowseCalendar, search.getCurrentStage());
    }

    /**
     * The from and to cells are both filled from the picker's result; configure() must run before
     * the widget can be updated.
     */
    private WidgetConfigurationActivity configure(int id) {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigurationActivity screen = open(WidgetConfigurationActivity.class, configure).get();
        pick(screen, R.id.search_from_airport_cell, 1005);
        pick(screen, R.id.search_to_airport_cell, 3);
        return screen;
    }

    private static ShadowAppWidgetManager widgets() {
        // This is the shadow of the application's widget manager, which holds each created widget
        // and its current view.
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The cell must launch the destination picker for a result. That result is answered with
     * RESULT_OK and the place id under "EXTRA_PLACE_ID", using the picker's own request intent.
     */
    private void pick(Activity screen, int cell, long placeId) {
        screen.findViewById(cell).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WidgetDestinationSearchActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PLACE_ID", placeId));
        idle();
    }
}
