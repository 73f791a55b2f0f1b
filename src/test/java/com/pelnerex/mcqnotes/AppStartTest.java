/*
 * Starts MainActivity under Robolectric, waits for all three download flags and a non-empty home
 * list, then reads the title of each laid-out row. It saves a screenshot and checks the first
 * title and one MCQ title.
 */
package com.pelnerex.mcqnotes;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnerex.mcqnotes.activities.MainActivity;
import com.pelnerex.mcqnotes.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import latest.hindi.railwaygk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: MainActivity downloads the content from the stub server and lists the top
 * categories. Run alone it is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startDownloadsContentAndListsTopCategories() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The three flags and a non-empty adapter must all hold at once within waitUntil's time
        // limit, or the test fails here.
        assertTrue(TestApp.waitUntil(() -> AppPrefs.isNotesList(activity) && AppPrefs.isNotesContent(activity)
                && AppPrefs.isMcqContent(activity) && list.getAdapter().getItemCount() > 0));
        // The result is ignored; the call only lets layout finish, so that the list's children are
        // laid-out rows.
        TestApp.waitUntil(() -> false == list.isLayoutRequested());
        List<String> titles = new ArrayList<>();
        // Only rows laid out as children are read, so rows beyond the visible area are missing
        // from titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = list.getChildAt(i).findViewById(R.id.title);
            titles.add(title.getText().toString());
        }
        System.out.println("Home list: " + titles);
        TestApp.screenshot(activity, "home");
        assertEquals("General Knowledge Notes", titles.get(0));
        assertTrue(titles.contains("History MCQ"));
    }
}
