/*
 * Drives MainActivity under Robolectric through its first run, pull to refresh, the Update menu
 * item, the update check and exit. It checks the chapter list, database rows, stored flags,
 * started services, dialogs and toasts. Each test builds the activity with start() or launch() and
 * then waits with waitUntil or valueOf, so loads and writes are awaited rather than read at once.
 * Tests that should skip the first-run path call startedBefore and seed local data before the
 * activity starts, so the order of those calls matters. Server answers are set per file with
 * serve, and connectivity with setOnline.
 */
package com.jaldafen.juvenile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldafen.juvenile.activities.MainActivity;
import com.jaldafen.juvenile.service.NotificationService;
import com.jaldafen.juvenile.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * setup() runs the whole create, start and resume sequence, so first-run work and dialogs
     * begin before the test reads any view.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Both stored flags go to 1. The first test shows that a first load leaves the flag at 1 and
     * the never button sets the never flag to 1, so this is the state after a first run whose
     * welcome dialog was dismissed for good.
     */
    private void startedBefore() {
        PrefsHelper.setFlagValue(app, 1);
        PrefsHelper.setNeverFlagValue(app, 1);
    }

    @Test
    public void firstRunLoadsChaptersAndSectionsFromTheApi() throws Exception {
        MainActivity activity = start();
        RecyclerView chapters = activity.findViewById(R.id.chapter_list_item_rv);
        // The served chapter data gives three rows. Waiting on the adapter count keeps the test
        // from racing the load.
        waitUntil(() -> chapters.getAdapter().getItemCount() == 3);
        assertEquals("General principles (sample)", text(row(chapters, 0), R.id.chapter_title_tv));
        // The predicate states the expected section rows: nine once the three chapters have
        // loaded.
        valueOf(db.getSectionDao().getAllSections(), sections -> sections.size() == 9);
        assertEquals(1, PrefsHelper.getFlagValue(app));
        // Once data is in, pull to refresh is switched off.
        assertFalse(activity.<SwipeRefreshLayout>findViewById(R.id.swipeRefreshLayout).isEnabled());
        // The first run also starts NotificationService, which NotificationTest shows schedules
        // the daily alarm.
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Tapping the never button on the first-run dialog stores the never flag as 1.
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        welcome.findViewById(R.id.dialog_welcome_never).performClick();
        assertEquals(1, PrefsHelper.getNeverFlagValue(app));
        // A second start with both flags set opens no new dialog, so the latest is the same
        // object. It also starts no service: the one start already taken off the queue left it
        // empty.
        start();
        assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pullToRefreshWaitsForAConnectionThenSyncsOnceAndDisablesItself() throws Exception {
        // Only the never flag is set, so the load flag is still 0 when the app starts offline.
        PrefsHelper.setNeverFlagValue(app, 1);
        setOnline(false);
        MainActivity activity = start();
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet connection", shadowOf(offline).getTitle());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // The listener is read from SwipeRefreshLayout's private mListener field, so the test can
        // fire a refresh without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(swipe, "mListener");
        assertTrue(swipe.isEnabled());
        refresh.onRefresh();
        // While still offline, a refresh shows a new no-connection dialog and loads nothing, so
        // the flag stays 0.
        assertTrue(offline != ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, PrefsHelper.getFlagValue(app));

        setOnline(true);
        // Once online, a single refresh loads the data and at once turns off both the spinner and
        // the layout.
        refresh.onRefresh();
        assertFalse(swipe.isEnabled());
        assertFalse(swipe.isRefreshing());
        RecyclerView chapters = activity.findViewById(R.id.chapter_list_item_rv);
        waitUntil(() -> chapters.getAdapter().getItemCount() == 3);
        swipe.setEnabled(true);
        refresh.onRefresh();
        assertFalse(swipe.isEnabled());
        onDisk(() -> null);
        // A second refresh after re-enabling adds nothing: the chapter table still holds exactly 3
        // rows.
        assertEquals(3, valueOf(db.getChapterDao().getAllChapters(), list -> true).size());
    }

    @Test
    public void updateDataNowReplacesTheLocalRows() throws Exception {
        startedBefore();
        seedChapters();
        seedSections();
        // Update from the drawer replaces the 2 seeded chapters with the 3 served ones, first
        // title included, and the sections go from 3 to 9.
        start().onNavigationItemSelected(new RoboMenuItem(R.id.nav_Update));
        valueOf(db.getChapterDao().getAllChapters(), chapters -> chapters.size() == 3
                && chapters.get(0).getChapterTitle().equals("General principles (sample)"));
        valueOf(db.getSectionDao().getAllSections(), sections -> sections.size() == 9);
    }

    @Test
    public void aFailedOrEmptyFetchKeepsTheLocalRows() throws Exception {
        startedBefore();
        seedChapters();
        seedSections();
        // An empty chapter array, plus a null section answer (an error status, as the update-check
        // test notes), each give one error toast and change no rows.
        serve("chapters.json", "[]");
        serve("sections.json", null);
        MainActivity activity = start();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_Update));
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Something went wrong. Try again!", ShadowToast.getTextOfLatestToast());
        onDisk(() -> null);
        // The 2 seeded chapters and 3 seeded sections remain.
        assertEquals(2, valueOf(db.getChapterDao().getAllChapters(), list -> true).size());
        assertEquals(3, valueOf(db.getSectionDao().getAllSections(), list -> true).size());

        setOnline(false);
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_Update));
        // When offline, Update toasts at once with no wait, which makes 3 toasts in all.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        // A chapter request that fails outright (unreadable answer) is told to the user too.
        setOnline(true);
        serve("chapters.json", "[{");
        start().onNavigationItemSelected(new RoboMenuItem(R.id.nav_Update));
        // Two more toasts bring the total from 3 to 5; sections.json still answers with the error
        // set earlier.
        waitUntil(() -> ShadowToast.shownToastCount() == 5);
    }

    @Test
    public void checkForUpdatesOffersNewerDataAndUpdateStoresItsVersion() throws Exception {
        startedBefore();
        // DataVersion 4 is above the stored data version, which the next test shows is 0, so the
        // app offers the update with the server's message.
        serve("settings.json", "{\"ChapterVersion\": 1, \"DataVersion\": 4, \"UpdateMessage\": \"Fresh data\"}");
        start().onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fresh data", shadowOf(dialog).getMessage());
        // Accepting runs the update, stores 4 as the data version and leaves 3 chapter rows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> PrefsHelper.getDataVersion(app) == 4);
        valueOf(db.getChapterDao().getAllChapters(), chapters -> chapters.size() == 3);
    }

    @Test
    public void checkForUpdatesSavesANewerSectionRangeOrSaysThereIsNoUpdate() throws Exception {
        startedBefore();
        MainActivity activity = start();
        // ChapterVersion 2 with a SectionRange stores "1-12" under SECTION_RANGE in the default
        // shared preferences and shows no dialog, even with DataVersion 4.
        serve("settings.json", "{\"ChapterVersion\": 2, \"SectionRange\": \"1-12\", \"DataVersion\": 4}");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
        waitUntil(() -> "1-12".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("SECTION_RANGE", null)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // DataVersion 0 is not above the stored 0, so the result is only the no-update toast.
        serve("settings.json", "{\"ChapterVersion\": 1, \"DataVersion\": 0}");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
        waitUntil(() -> "No updates available".equals(ShadowToast.getTextOfLatestToast()));

        serve("settings.json", "{\"ChapterVersion\": 1, \"DataVersion\": 4}");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining closes the dialog and leaves the stored data version at 0.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals(0, PrefsHelper.getDataVersion(app));

        // An error status from the server is no update, and no crash.
        serve("settings.json", null);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_update));
        // No state marks a handled error, so the test waits a fixed second and then checks that no
        // new dialog replaced the last one.
        long until = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitAsksFirstThenFinishes() throws Exception {
        startedBefore();
        MainActivity activity = start();
        // The exit item first shows an appcompat dialog. The activity is not finishing until that
        // dialog's positive button is clicked.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_exit));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(activity::isFinishing);
    }
}
