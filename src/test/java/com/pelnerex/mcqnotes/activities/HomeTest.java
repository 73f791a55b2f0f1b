/*
 * Drives MainActivity under Robolectric against the test application's server. It checks that the
 * first start downloads the content and a second start requests nothing, and how offline and
 * failed downloads show in the error dialog. It also checks that home-list reloads reach the list
 * only on the main thread, and that a failed insert or transaction leaves the database unchanged.
 * Most tests build the activity with setup, then wait on the AppPrefs download flags, the home
 * list or the dialog text. The routing tests click rows and drawer or menu items and read the
 * intent the shadow activity recorded.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.TestApp;
import com.pelnerex.mcqnotes.beens.HomeListData;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.dialogs.ErrorDialogFragment;
import com.pelnerex.mcqnotes.utils.AppPrefs;
import com.pelnerex.mcqnotes.utils.ContentLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import latest.hindi.railwaygk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content download and its error dialogs, the home list's routing, and the drawer and menu
 * actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class HomeTest {

    /**
     * Points the app at a loopback port where nothing listens.
     */
    public static class DeadServerApp extends TestApp {
        @Override
        protected String apiUrl() {
            // Binding to port 0 takes a free port, and try-with-resources closes it before the URL
            // is returned, so requests to that port find nothing listening and fail. A bind
            // failure is rethrown unchecked because the override cannot declare IOException.
            try (ServerSocket closed = new ServerSocket(0)) {
                return "http://127.0.0.1:" + closed.getLocalPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs create, start and resume, then requires all three download flags to be set and the home
     * list to hold rows. A failed wait fails the test instead of returning a half-loaded activity.
     */
    private static MainActivity startAndDownload() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestApp.waitUntil(() -> AppPrefs.isMcqContent(activity) && AppPrefs.isNotesList(activity)
                && AppPrefs.isNotesContent(activity) && activity.homeItems.size() > 0));
        return activity;
    }

    /**
     * Returns the first error message of an ErrorDialogFragment whose view exists, or null when
     * none is shown. Callers can therefore wait both for a dialog to appear and for a dismissed
     * one to go.
     */
    private static String shownError(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ErrorDialogFragment && fragment.getView() != null)
                return ((TextView) fragment.getView().findViewById(R.id.tv_first_error_message)).getText().toString();
        }
        return null;
    }

    /**
     * Only the offline case changes anything: clearing the active network makes the app see no
     * connection, while true leaves Robolectric's default network as it is.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void secondStartDownloadsNothing() {
        startAndDownload();
        // The first start also asks again for what had not come yet; let those requests finish.
        TestApp.settle();
        // Counts requests only after the first start has settled, so any request made by the
        // second start shows up as a difference.
        int requests = TestApp.server.requestCount();
        MainActivity second = startAndDownload();
        TestApp.settle();
        assertEquals(requests, TestApp.server.requestCount());
        assertEquals("General Knowledge Notes", second.homeItems.get(0).getTitle());
    }

    @Test
    public void listFillsWhenTheNotesListArrivesLast() {
        Context app = RuntimeEnvironment.getApplication();
        // With both content flags already set, the notes list is the only download left, so the
        // list must fill from that one arrival.
        AppPrefs.setMcqContent(app, true);
        AppPrefs.setNotesContent(app, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestApp.waitUntil(() -> activity.homeItems.size() > 0));
    }

    @Test
    public void homeListChangesOnlyOnTheMainThread() {
        MainActivity activity = startAndDownload();
        // Runs the reload with only background work let through. homeItems must read empty right
        // after this and fill only once the main thread runs again.
        TestApp.runBackgroundOnly(() -> activity.onLoadFinished(true, 1));
        // The reload has read the database but not yet handed its rows to the adapter's list.
        assertEquals(0, activity.homeItems.size());
        assertTrue(TestApp.waitUntil(() -> activity.homeItems.size() > 0));
    }

    @Test
    public void aFailedDownloadOrTransactionStoresNothing() {
        McqDatabase database = NotesMcqApplication.getInstance().getDatabase();
        SQLiteDatabase db = database.getWritableDatabase();
        // Category 11 is already stored, so the notes list's insert of it fails after 1 to 8.
        db.execSQL("INSERT INTO category (id, title, parent_id, type) VALUES (?, ?, ?, ?)", new Object[]{11, "Indian History", 1, 0});
        // The load gets a null callback. The test waits for its request to reach the server and
        // settle, then expects the flag still false and only the preset row left, so rows inserted
        // before the failure were not kept.
        ContentLoader.loadNotesList(null);
        TestApp.waitUntil(() -> TestApp.server.requestCount() > 0);
        TestApp.settle();
        assertFalse(AppPrefs.isNotesList(RuntimeEnvironment.getApplication()));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "category"));

        // The body inserts and then throws. runInTransactionLogged must not let the exception out,
        // since the test goes on, and the calender table must stay empty.
        database.runInTransactionLogged(() -> {
            database.insertCalendar("12-03-2026");
            throw new IllegalStateException("failed after the insert");
        });
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "calender"));
    }

    @Test
    public void notesContentReportsItsOwnType() {
        List<Integer> reported = new ArrayList<>();
        // The callback receives a loaded flag and a type, and the first report must carry type 2.
        ContentLoader.loadNotesContent((loaded, type) -> reported.add(type));
        assertTrue(TestApp.waitUntil(() -> reported.size() == 1));
        assertEquals(Integer.valueOf(2), reported.get(0));
    }

    @Test
    public void offlineStartToastsAndAskingShowsNoInternet() {
        setOnline(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Internet is not working...", ShadowToast.getTextOfLatestToast());
        // Asking for content while offline must show the dialog's no-connection text, after the
        // start-up toast checked above.
        activity.requestContent(4);
        TestApp.waitUntil(() -> shownError(activity) != null);
        assertEquals("NO INTERNET CONNECTION", shownError(activity));
    }

    @Test
    @Config(application = DeadServerApp.class)
    public void failedLoadShowsDownloadingThenServerIssue() {
        // With DeadServerApp the start-up download fails. The dialog first reads as downloading,
        // and only after it is dismissed and content is asked for again does it report the server
        // issue, with the MCQ flag still false.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestApp.waitUntil(() -> "WE ARE DOWNLOADING".equals(shownError(activity))));
        activity.errorDialog.dismiss();
        TestApp.waitUntil(() -> shownError(activity) == null);
        activity.requestContent(4);
        assertTrue(TestApp.waitUntil(() -> "SERVER ISSUE".equals(shownError(activity))));
        assertTrue(!AppPrefs.isMcqContent(activity));
    }

    @Test
    public void homeItemsRouteByTheirType() {
        MainActivity activity = startAndDownload();
        // An extra row with image id 9 takes the branch for ids above 5, which must start nothing
        // and toast instead.
        activity.homeItems.add(new HomeListData(99, 9, "Unknown", 0, 9));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Indexed by image id 0 to 5, the screen each row type must open.
        Class<?>[] expected = {SubActivity.class, MCQCatActivity.class, SpeedTestActivity.class,
                DifficultyTestActivity.class, DailyTestActivity.class, PlayActivity.class};
        int routed = 0;
        for (int i = 0; i < activity.homeItems.size(); i++) {
            HomeListData item = activity.homeItems.get(i);
            if (item.getModelId() == 1) continue;
            // Each row gets a fresh holder bound at its position, so the click runs the adapter's
            // own listener for that item.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            holder.itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (item.getImageId() > 5) {
                assertNull(started);
                assertEquals("Other ids", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(item.getTitle(), expected[item.getImageId()].getName(), started.getComponent().getClassName());
                routed++;
            }
        }
        // Eight of the downloaded rows must reach a screen; any other count means a row was
        // skipped or misrouted.
        assertEquals(8, routed);
    }

    @Test
    public void drawerAndMenuActionsOpenTheirScreensAndLinks() {
        MainActivity activity = startAndDownload();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Each case pairs a drawer item with what its intent shows: the component's class for
        // in-app screens, else the data URI for links, else the action, which is the chooser for
        // both share items.
        Object[][] cases = {
                {R.id.nav_notes, SubActivity.class.getName()},
                {R.id.nav_mcq, BookmarkQueActivity.class.getName()},
                {R.id.nav_share, Intent.ACTION_CHOOSER},
                {R.id.nav_invite_friends, Intent.ACTION_CHOOSER},
                {R.id.nav_rateus, "market://details?id=latest.hindi.railwaygk"},
                {R.id.nav_privacy_policy, "https://app.example/privacy-policy/"},
                {R.id.nav_more, "market://search?q=pub:Railway GK Notes and MCQ"}};
        for (Object[] c : cases) {
            activity.onNavigationItemSelected(nav.getMenu().findItem((int) c[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            String seen = started.getComponent() != null ? started.getComponent().getClassName()
                    : started.getData() != null ? started.getData().toString() : started.getAction();
            assertEquals(c[1], seen);
        }
        // Notes from the drawer must open SubActivity in favourites mode, carrying is_fav true.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_notes));
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("is_fav", false));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        activity.onOptionsItemSelected(menu.findItem(R.id.action_rate_us));
        assertEquals("market://details?id=latest.hindi.railwaygk", shadowOf(activity).getNextStartedActivity().getData().toString());
        // Share from the options menu goes through a chooser, and the wrapped intent's text must
        // end with the app's details link.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=latest.hindi.railwaygk"));
    }
}
