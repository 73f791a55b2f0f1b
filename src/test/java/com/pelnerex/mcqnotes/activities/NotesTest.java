/*
 * Checks the notes screens on content downloaded before each test. Category rows open deeper
 * categories or the pages screen, and the pager opens at the tapped category with ad pages
 * counted. A favourite toggle covers both entries of a page and lists it in favourites mode, and
 * font size and night mode take effect on the shown pages and in AppPrefs. Helpers open a screen
 * and wait for its loading to end, tap a row by title and return the intent it started, and gather
 * the pager's WebViews so that page content and settings can be read.
 */
package com.pelnerex.mcqnotes.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.TestApp;
import com.pelnerex.mcqnotes.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import latest.hindi.railwaygk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notes categories, the notes pages and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NotesTest {

    /**
     * Runs before every test, so the categories and pages are already stored.
     */
    @Before
    public void download() {
        TestApp.download();
    }

    /**
     * The wait on the progress bar is not asserted, so the screen comes back either way and each
     * test checks it itself.
     */
    private static SubActivity openCategories(int id, boolean favourites) {
        Intent intent = new Intent(NotesMcqApplication.getInstance(), SubActivity.class)
                .putExtra("id", id).putExtra("title", "Notes").putExtra("is_fav", favourites);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        TestApp.waitUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Taps the first row titled so, and returns the screen it started.
     */
    private static Intent tap(SubActivity activity, String title) {
        // Only rows attached as children are searched, and only those with both a title and an
        // arrow count. No match fails the test with the title in the message.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View titleView = row.findViewById(R.id.title);
            if (titleView != null && row.findViewById(R.id.iv_arrow) != null
                    && title.equals(((android.widget.TextView) titleView).getText().toString())) {
                row.performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static DescriptionActivity openPages(Intent intent) {
        DescriptionActivity activity = Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Needs both an adapter and at least one child page view before the pages count as shown.
        TestApp.waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return activity;
    }

    private static List<WebView> shownPages(DescriptionActivity activity) {
        List<WebView> found = new ArrayList<>();
        collect(activity.findViewById(R.id.pager), found);
        return found;
    }

    /**
     * Walks the view tree depth first and collects each WebView found, without looking inside it.
     */
    private static void collect(View view, List<WebView> found) {
        if (view instanceof WebView) found.add((WebView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
    }

    /**
     * Reads the fav column of one notes_content row. A missing id leaves the cursor without a row,
     * and getInt then fails.
     */
    private static int storedFav(int contentId) {
        Cursor c = NotesMcqApplication.getInstance().getDatabase().getReadableDatabase()
                .rawQuery("SELECT fav FROM notes_content WHERE id = ?", new String[]{String.valueOf(contentId)});
        c.moveToFirst();
        int fav = c.getInt(0);
        c.close();
        return fav;
    }

    private static void toggleFavourite(DescriptionActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Goes through the toolbar's bookmark item, then settles so pending work has run before
        // the caller checks the table.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_bookmark));
        TestApp.settle();
    }

    @Test
    public void categoriesOpenDeeperCategoriesThenPages() {
        // Under category 1, General Science opens another category screen with id 13, while Indian
        // History opens the pages for parent 1 at id 11.
        SubActivity top = openCategories(1, false);
        Intent deeper = tap(top, "General Science");
        assertEquals(SubActivity.class.getName(), deeper.getComponent().getClassName());
        assertEquals(13, deeper.getIntExtra("id", 0));
        Intent pages = tap(top, "Indian History");
        assertEquals(DescriptionActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals(1, pages.getIntExtra("parentid", 0));
        assertEquals(11, pages.getIntExtra("id", 0));
        assertFalse(pages.getBooleanExtra("is_fav", true));
    }

    @Test
    public void emptyCategoryShowsNoData() {
        // Category 8 holds no rows, so the empty text must show.
        SubActivity empty = openCategories(8, false);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void pagesOpenAtTheTappedCategoryCountingAdPages() {
        Intent intent = new Intent(NotesMcqApplication.getInstance(), DescriptionActivity.class)
                .putExtra("parentid", 1).putExtra("id", 12).putExtra("is_fav", false);
        DescriptionActivity activity = openPages(intent);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Indian History, an ad page, then Indian Geography.
        assertEquals(3, pager.getAdapter().getCount());
        // With the ad page in between, Indian Geography sits at index 2, not 1.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void favouriteIsStoredListedAndCleared() {
        SubActivity top = openCategories(1, false);
        DescriptionActivity pages = openPages(tap(top, "Indian History"));
        // One toggle marks both content rows of the Indian History page, ids 1001 and 1002.
        toggleFavourite(pages);
        assertEquals(1, storedFav(1001));
        assertEquals(1, storedFav(1002));
        // Both entries of the page are still shown after the toggle.
        TestApp.settle();
        List<String> shown = new ArrayList<>();
        for (WebView page : shownPages(pages)) shown.add(shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(shown.stream().anyMatch(d -> d.contains("Great Bath")));
        assertTrue(shown.stream().anyMatch(d -> d.contains("Harappa")));

        // Id 0 with is_fav true lists the categories that hold favourites. Indian History must be
        // among them and open its pages in favourites mode.
        SubActivity favourites = openCategories(0, true);
        Intent opened = tap(favourites, "Indian History");
        assertTrue(opened.getBooleanExtra("is_fav", false));
        DescriptionActivity favPages = openPages(opened);
        // The favourites pager holds two pages in all, one more than the single favourite page.
        // Toggling there clears both rows again.
        assertEquals(1, ((ViewPager) favPages.findViewById(R.id.pager)).getAdapter().getCount() - 1);
        toggleFavourite(favPages);
        assertEquals(0, storedFav(1001));
        assertEquals(0, storedFav(1002));
    }

    @Test
    public void bookmarkBeforeThePagesLoadIsIgnored() {
        Intent intent = new Intent(NotesMcqApplication.getInstance(), DescriptionActivity.class)
                .putExtra("parentid", 1).putExtra("id", 11).putExtra("is_fav", false);
        DescriptionActivity[] activity = new DescriptionActivity[1];
        // The activity is built while only background work runs, so its pages have not reached the
        // pager yet. The array lets the lambda hand the activity out.
        TestApp.runBackgroundOnly(() -> activity[0] = Robolectric.buildActivity(DescriptionActivity.class, intent).setup().get());
        // A toggle made before the pages arrive must store nothing. Once settled, the pager still
        // fills with its three pages.
        toggleFavourite(activity[0]);
        assertEquals(0, storedFav(1001));
        assertEquals(3, ((ViewPager) activity[0].findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void fontAndModeApplyAtOnceAndAreStored() {
        Intent intent = new Intent(NotesMcqApplication.getInstance(), DescriptionActivity.class)
                .putExtra("parentid", 1).putExtra("id", 12).putExtra("is_fav", false);
        DescriptionActivity activity = openPages(intent);
        // Taps the main button and then the font button. The plus in the font dialog must store
        // 120 and apply it at once as the first page's text zoom.
        activity.findViewById(R.id.fb_main).performClick();
        activity.findViewById(R.id.fb_font).performClick();
        Dialog font = ShadowDialog.getLatestDialog();
        font.findViewById(R.id.dlg_plus_font).performClick();
        TestApp.settle();
        assertEquals(120, AppPrefs.getWebFont(activity));
        assertEquals(120, shownPages(activity).get(0).getSettings().getTextZoom());
        font.dismiss();

        // Choosing night in the mode dialog must store day mode as off and reload the shown page
        // with a black background.
        activity.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        TestApp.settle();
        assertFalse(AppPrefs.isDayMode(activity));
        assertTrue(shadowOf(shownPages(activity).get(0)).getLastLoadDataWithBaseURL().data.contains("background-color: #000"));
    }
}
