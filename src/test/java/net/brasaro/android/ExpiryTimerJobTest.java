package net.brasaro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import net.brasaro.android.activity.ItineraryResultsActivity;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.SearchStateProvider;
import net.brasaro.android.host.AppTestBase;

import unnamed.AppInstanceHolder;

public class ExpiryTimerJobTest extends AppTestBase {

    @Test
    public void expiredResultsAskToRefreshAndRestartTheSearch() throws Exception {
        // As the search engine records a search and its expiry, through the store the Application set.
        UUID exid = UUID.randomUUID();
        Search search = Search.createDefault();
        SearchStateProvider.getStore().saveSearchPending(exid, search, false);
        SearchStateProvider.getStore().saveDate(exid, new Date(System.currentTimeMillis() + 300));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppInstanceHolder.getInstance().scheduleDialog(screen, exid);
        Thread.sleep(400);
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.searchresults_refresh_oldresults), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ItineraryResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(search, next.getSerializableExtra("EXTRA_SEARCH_PARAMETERS"));
    }
}
