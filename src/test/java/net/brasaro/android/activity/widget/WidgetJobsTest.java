package net.brasaro.android.activity.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvito.android.database.DatabaseLocation;
import com.solvito.android.database.DatabaseLocationFactory;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Stack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import net.brasaro.android.R;
import net.brasaro.android.activity.CalendarBrowseActivity;
import net.brasaro.android.activity.ExecuteSearchActivity;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.PlaceDatabaseHelper;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.host.AppTestBase;
import net.brasaro.android.host.ServiceHost;
import net.brasaro.android.service.SkyscannerService;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.widget.SkyscannerAppWidgetProvider;
import net.brasaro.android.widget.WidgetManager;

import unnamed.DatabaseBootstrap;

/** The widget's jobs: setup with a live preview, refresh by the service, tap, idle stop. */
public class WidgetJobsTest extends AppTestBase {

    /** Robolectric reports no free storage, so the Application's place database install fell back; a device has room. */
    @Before
    public void installPlaces() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Field holder = DatabaseBootstrap.class.getDeclaredField("instance");
        holder.setAccessible(true);
        holder.set(null, null);
        Stack<DatabaseLocation> locations = new Stack<DatabaseLocation>();
        locations.push(new DatabaseLocationFactory().createExternalLocation(app));
        DatabaseBootstrap.initialize(app, locations);
        PlaceDatabaseHelper.ensurePlaceTables(AppConfig.getDatabase());
        Place.reload();
        // each test is a new process: the service and the widget manager are built again for this Application
        ServiceHost.reset();
        Field widgetManager = WidgetManager.class.getDeclaredField("instance");
        widgetManager.setAccessible(true);
        widgetManager.set(null, null);
    }

    @Test
    public void setupShowsPreviewAndCreatesTheWidget() {
        int id = widgets().createWidget(SkyscannerAppWidgetProvider.class, R.layout.widget_browse);
        WidgetConfigurationActivity screen = configure(id);
        View preview = screen.findViewById(R.id.widget_results_frame);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.widget_result_layout_a).getVisibility());
        String price = text(preview, R.id.widget_result_price_a);
        assertTrue(price, price.matches(".*\\d.*"));

        screen.findViewById(R.id.update_widget_button).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // the service got the new widget and searched it
        assertEquals(price, text(widgets().getViewFor(id), R.id.widget_result_price_a));
    }

    @Test
    public void refreshButtonRunsTheSearchAgain() {
        int id = widgets().createWidget(SkyscannerAppWidgetProvider.class, R.layout.widget_browse);
        configure(id).findViewById(R.id.update_widget_button).performClick();
        idle();
        widgets().getViewFor(id).findViewById(R.id.widget_refresh_button).performClick();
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        widgets().getViewFor(id).findViewById(R.id.widget_result_layout_a).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExecuteSearchActivity.class.getName(), tap.getComponent().getClassName());

        Intent stage = shadowOf(open(ExecuteSearchActivity.class, tap).get()).getNextStartedActivity();
        // France was browsed; the row's airport with any dates is the month stage
        assertEquals(CalendarBrowseActivity.class.getName(), stage.getComponent().getClassName());
        Search search = (Search) stage.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        assertEquals("MAN", search.getFrom().nodeCode);
        assertEquals(Search.Stage.BrowseCalendar, search.getCurrentStage());
    }

    @Test
    public void serviceStopsItselfWhenIdle() {
        // the launcher adds a widget: the provider starts the service, which refreshes it
        widgets().createWidget(SkyscannerAppWidgetProvider.class, R.layout.widget_browse);
        final SkyscannerService[] service = new SkyscannerService[1];
        SkyscannerServiceConnection connection = new SkyscannerServiceConnection(provider -> service[0] = (SkyscannerService) provider);
        connection.bind(app);
        idle();
        connection.unbind(app);
        service[0].onUnbind(new Intent(app, SkyscannerService.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(shadowOf(service[0]).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(service[0]).isStoppedBySelf());
    }

    private WidgetConfigurationActivity configure(int id) {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetConfigurationActivity screen = open(WidgetConfigurationActivity.class, configure).get();
        pick(screen, R.id.search_from_airport_cell, 1005);
        pick(screen, R.id.search_to_airport_cell, 3);
        return screen;
    }

    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void pick(Activity screen, int cell, long placeId) {
        screen.findViewById(cell).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WidgetDestinationSearchActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PLACE_ID", placeId));
        idle();
    }
}
