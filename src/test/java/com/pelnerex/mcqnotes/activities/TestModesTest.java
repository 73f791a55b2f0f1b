/*
 * Robolectric tests drive the quiz-mode screens by hand, and each test runs after
 * TestApp.download(). Every screen is built through open(), which runs it through setup. An
 * activity a screen launches is not started by Robolectric. The test takes its intent from the
 * launching screen's shadow and builds it with open(). A select screen's result is passed back
 * through receiveResult. The application's preferences carry state between screens, such as the
 * chosen categories and the unlocked play level.
 */
package com.pelnerex.mcqnotes.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.TestApp;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import latest.hindi.railwaygk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Speed test, difficulty test, daily test, its calendar, and play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TestModesTest {

    @Before
    public void download() {
        TestApp.download();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass overwrites the intent's component with the given type, so an intent captured
        // from getNextStartedActivity can be replayed as is. The intent passed in is modified, not
        // copied.
        return Robolectric.buildActivity(type, intent.setClass(NotesMcqApplication.getInstance(), type)).setup().get();
    }

    private static String text(Activity activity, int id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Chooses the categories so titled in the select screen, submits, and hands the choice back.
     */
    private static void choose(SpeedTestActivity speed, String... titles) {
        speed.findViewById(R.id.bt_choose).performClick();
        // The select screen is not started by Robolectric, so its intent is taken from the shadow
        // and opened by hand below.
        Intent request = shadowOf(speed).getNextStartedActivity();
        assertTrue(request.getBooleanExtra("select_cat", false));
        MCQCatActivity select = open(MCQCatActivity.class, request);
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // Rows are filled after the screen opens, so the loop waits for at least one before
        // searching.
        assertTrue(TestApp.waitUntil(() -> list.getChildCount() > 0));
        for (String title : titles) {
            // Only children currently laid out are searched, so a title off-screen is never found.
            // A title that is not found clicks nothing and fails nothing here.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView row = list.getChildAt(i).findViewById(R.id.title);
                // A row counts only if it has an iv_arrow view as well as the matching title, so
                // rows without the arrow are skipped even when the title matches.
                if (list.getChildAt(i).findViewById(R.id.iv_arrow) != null && title.contentEquals(row.getText())) {
                    list.getChildAt(i).performClick();
                    break;
                }
            }
            // Pending work runs after each title, so the next search sees the list as it stands
            // after the click.
            TestApp.settle();
        }
        select.findViewById(R.id.submit).performClick();
        // The original request is reused so its request code matches. The select screen's result
        // code and intent reach the speed screen as though it had finished.
        shadowOf(speed).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static MCQActivity startSpeedTest(SpeedTestActivity speed, int count) {
        ((EditText) speed.findViewById(R.id.et_que_count)).setText(String.valueOf(count));
        speed.findViewById(R.id.bt_start).performClick();
        TestApp.settle();
        Intent quiz = shadowOf(speed).getNextStartedActivity();
        // The count typed into the field must reach the quiz unchanged as que_count.
        assertEquals(count, quiz.getIntExtra("que_count", 0));
        MCQActivity activity = open(MCQActivity.class, quiz);
        // The index label is empty until questions load.
        assertTrue(TestApp.waitUntil(() -> text(activity, R.id.tv_que_index).length() > 0));
        return activity;
    }

    @Test
    public void speedTestAsksOnlyTheChosenCategoriesQuestions() {
        SpeedTestActivity speed = open(SpeedTestActivity.class, new Intent());
        choose(speed, "History MCQ");
        assertEquals("History MCQ", text(speed, R.id.tv_chosen));
        // The select screen stored the categories one level above those holding questions.
        assertEquals("id IN (2,3)", NotesMcqApplication.getInstance().getPreferences().getString("LastParentMCQId", null));
        MCQActivity history = startSpeedTest(speed, 20);
        // Ancient India has 5 questions and Modern India 4; Rivers of India is not chosen.
        assertEquals("1/9", text(history, R.id.tv_que_index));

        // A new speed screen is opened so the second choice starts from an empty selection on
        // screen.
        SpeedTestActivity both = open(SpeedTestActivity.class, new Intent());
        choose(both, "History MCQ", "Geography MCQ");
        assertEquals("1/5", text(startSpeedTest(both, 5), R.id.tv_que_index));
    }

    @Test
    public void speedTestWithNothingChosenStartsNothing() {
        SpeedTestActivity speed = open(SpeedTestActivity.class, new Intent());
        speed.findViewById(R.id.bt_start).performClick();
        // With no category chosen, the start button launches nothing at all.
        assertNull(shadowOf(speed).getNextStartedActivity());
        speed.findViewById(R.id.bt_choose).performClick();
        MCQCatActivity select = open(MCQCatActivity.class, shadowOf(speed).getNextStartedActivity());
        // Unlike in choose, this wait's result is not asserted.
        TestApp.waitUntil(() -> ((RecyclerView) select.findViewById(R.id.recycler_view)).getChildCount() > 0);
        select.findViewById(R.id.submit).performClick();
        // The expected text must match the app's toast string letter for letter.
        assertEquals("Please select at least 1 Cateogry", ShadowToast.getTextOfLatestToast());
        // The select screen stays open after refusing the empty submit.
        assertTrue(!select.isFinishing());
    }

    @Test
    public void difficultyLevelsGiveLessTime() {
        DifficultyTestActivity activity = open(DifficultyTestActivity.class, new Intent());
        // Each pair is a level's row id and the time extra it must send, dropping by 5 per level
        // from 20 to 5.
        int[][] levels = {{R.id.rl_easy, 20}, {R.id.rl_medium, 15}, {R.id.rl_hard, 10}, {R.id.rl_expert, 5}};
        for (int[] level : levels) {
            activity.findViewById(level[0]).performClick();
            // getNextStartedActivity consumes the intent, so each pass reads the launch from its
            // own click.
            Intent quiz = shadowOf(activity).getNextStartedActivity();
            assertEquals(level[1], quiz.getIntExtra("time", 0));
            // parentid is read as a boolean, and every level sets it true.
            assertTrue(quiz.getBooleanExtra("parentid", false));
        }
    }

    @Test
    public void dailyTestIsTodaysAndItsDateOpensTheCalendar() {
        DailyTestActivity activity = open(DailyTestActivity.class, new Intent());
        GregorianCalendar today = new GregorianCalendar();
        int day = today.get(GregorianCalendar.DAY_OF_MONTH);
        // The suffix is st for 1, 21 and 31, nd for 2 and 22, and rd for 3 and 23. Every other
        // day, 11 to 13 included, gets th, so day 22 gives "22nd ".
        String suffix = day == 1 || day == 21 || day == 31 ? "st" : day == 2 || day == 22 ? "nd" : day == 3 || day == 23 ? "rd" : "th";
        assertTrue(text(activity, R.id.tv_daily_date).startsWith(day + suffix + " "));
        activity.findViewById(R.id.bt_attempt).performClick();
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        // The quiz title is today's date in MM-dd-yyyy form, which the daily quiz keys on.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(new Date()), quiz.getStringExtra("title"));
        MCQActivity test = open(MCQActivity.class, quiz);
        // The assertion expects today's daily test to hold 13 questions.
        assertTrue(TestApp.waitUntil(() -> text(test, R.id.tv_que_index).equals("1/13")));
        activity.findViewById(R.id.tv_daily_date).performClick();
        assertEquals(CalenderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void calendarStoresATappedDateAndMarksItOnReturn() {
        // The controller is kept so that pause and resume can be driven later.
        ActivityController<CalenderActivity> controller = Robolectric.buildActivity(CalenderActivity.class).setup();
        CalenderActivity calendar = controller.get();
        // GregorianCalendar months count from 0, so month 11 becomes 12 in the title below.
        Date picked = new GregorianCalendar(2026, 11, 3).getTime();
        // The listener is called directly with a null view instead of a click on the calendar
        // grid.
        calendar.dateClickListener.onSelectDate(picked, null);
        Intent quiz = shadowOf(calendar).getNextStartedActivity();
        assertEquals("12-03-2026", quiz.getStringExtra("title"));
        TestApp.settle();
        // The pause and resume are what make the screen mark stored dates again.
        controller.pause().resume();
        TestApp.settle();
        CaldroidFragment fragment = (CaldroidFragment) calendar.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The key is converted with CalendarHelper so it has the same type as the keys in the
        // fragment's map.
        assertTrue(fragment.getBackgroundForDateTimeMap().containsKey(CalendarHelper.convertDateToDateTime(picked)));
    }

    @Test
    public void playUnlocksTheNextLevelOnlyWithEnoughRightAnswers() {
        PlayActivity play = open(PlayActivity.class, new Intent());
        RecyclerView grid = play.findViewById(R.id.recycler_view);
        TestApp.settle();
        // The grid holds 21 levels.
        assertEquals(21, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        // With nothing cleared, the second level is locked.
        assertEquals("Please clear the previous Level.", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(0).performClick();
        // The first level is always open and launches with play set.
        assertTrue(shadowOf(play).getNextStartedActivity().getBooleanExtra("play", false));

        // 4 right answers out of 25 leave the stored level at 0.
        open(ResultActivity.class, new Intent().putExtra("play", true).putExtra("correct", 4).putExtra("wrong", 21));
        assertEquals(0, NotesMcqApplication.getInstance().getPreferences().getInt("play", 0));
        // 5 right answers out of 25 move it to 1, so the pass mark lies between 4 and 5.
        open(ResultActivity.class, new Intent().putExtra("play", true).putExtra("correct", 5).putExtra("wrong", 20));
        assertEquals(1, NotesMcqApplication.getInstance().getPreferences().getInt("play", 0));
        // Passing again with the same counts leaves the level at 1 rather than raising it to 2.
        open(ResultActivity.class, new Intent().putExtra("play", true).putExtra("correct", 5).putExtra("wrong", 20));
        assertEquals(1, NotesMcqApplication.getInstance().getPreferences().getInt("play", 0));

        // A fresh play screen reads the stored level, so the second cell now launches the quiz
        // instead of a toast.
        PlayActivity again = open(PlayActivity.class, new Intent());
        RecyclerView unlocked = again.findViewById(R.id.recycler_view);
        TestApp.settle();
        unlocked.getChildAt(1).performClick();
        assertEquals(MCQActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
