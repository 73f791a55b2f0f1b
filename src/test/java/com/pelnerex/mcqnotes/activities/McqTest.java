/*
 * Exercises the MCQ screens on content downloaded before each test. Category leaves open a quiz,
 * and the quiz scores only the first tap on each question. Opening the result screen saves a
 * result row, and a countdown submits on its own. The rough pad, the pie chart, the saved-results
 * list and the bookmarks are checked through their views and through the result and mcq_list
 * tables. Helpers open an activity from an intent, start a quiz and wait for its first question,
 * and read the action-bar menu after settling; later screens are reached through the intents the
 * shadows record.
 */
package com.pelnerex.mcqnotes.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.TestApp;
import com.pelnerex.mcqnotes.piechart.PieView;
import com.pelnerex.mcqnotes.utils.DrawingView;
import com.pelnerex.mcqnotes.utils.WebImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import latest.hindi.railwaygk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MCQ categories, the quiz, the rough pad, the result with its pie chart, saved results and
 * bookmarked questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class McqTest {

    /**
     * Runs before every test, so each one starts with the content already stored.
     */
    @Before
    public void download() {
        TestApp.download();
    }

    /**
     * Points the given intent at the class, changing the caller's intent in place, then runs
     * create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(NotesMcqApplication.getInstance(), type)).setup().get();
    }

    /**
     * The question index being filled marks the first question as loaded; a failed wait fails the
     * test.
     */
    private static MCQActivity quiz(String query, int id) {
        MCQActivity activity = open(MCQActivity.class, new Intent().putExtra("query", query).putExtra("id", id).putExtra("title", "Ancient India"));
        assertTrue(TestApp.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_que_index)).getText().length() > 0));
        return activity;
    }

    /**
     * The action bar's menu, as the user sees it.
     */
    private static Menu menu(Activity activity) {
        // Settles pending work first, so items whose visibility depends on loaded data are current
        // when the menu is read.
        TestApp.settle();
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps an option the way its view reports a tap.
     */
    private static void tapOption(Activity activity, int id) {
        // Calls the view's own click handler on itself rather than going through performClick.
        WebImageView option = activity.findViewById(id);
        option.onClick(option);
    }

    /**
     * Reads the colour behind an option's tv_type view. The cast requires that background to be a
     * plain ColorDrawable.
     */
    private static int stripColor(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).findViewById(R.id.tv_type).getBackground()).getColor();
    }

    /**
     * The cursor is placed on its first row and left open for the caller to read.
     */
    private static Cursor query(String sql, String... args) {
        Cursor c = NotesMcqApplication.getInstance().getDatabase().getReadableDatabase().rawQuery(sql, args);
        c.moveToFirst();
        return c;
    }

    @Test
    public void categoriesOpenAQuizAndShowTheResultsItem() {
        Intent category = new Intent().putExtra("id", 2).putExtra("title", "History MCQ");
        MCQCatActivity history = open(MCQCatActivity.class, category);
        RecyclerView leaves = history.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitUntil(() -> leaves.getChildCount() > 0));
        // The results item stays hidden while category 2 has no quiz yet.
        assertFalse(menu(history).findItem(R.id.action_result).isVisible());
        leaves.getChildAt(0).performClick();
        Intent quiz = shadowOf(history).getNextStartedActivity();
        assertEquals(MCQActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("mcq_id=211", quiz.getStringExtra("query"));
        assertEquals(2, quiz.getIntExtra("id", 0));

        // After one quiz of category 2 has been opened, a fresh category screen must show the
        // results item, and its action must start a screen with id 2.
        quiz(quiz.getStringExtra("query"), 2);
        MCQCatActivity again = open(MCQCatActivity.class, category);
        TestApp.waitUntil(() -> ((RecyclerView) again.findViewById(R.id.recycler_view)).getChildCount() > 0);
        assertTrue(menu(again).findItem(R.id.action_result).isVisible());
        menu(again).performIdentifierAction(R.id.action_result, 0);
        assertEquals(2, shadowOf(again).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void quizScoresTheFirstTapAndSavesTheResult() {
        MCQActivity activity = quiz("mcq_id=211", 2);
        assertEquals("1/5", text(activity, R.id.tv_que_index));
        // Option A is right here and the second tap on B is ignored, so A keeps the green strip
        // and the score counts one right.
        tapOption(activity, R.id.wi_opt_a);
        tapOption(activity, R.id.wi_opt_b);
        assertEquals(Color.GREEN, stripColor(activity, R.id.wi_opt_a));
        activity.findViewById(R.id.rl_next).performClick();
        assertEquals("1/5", text(activity, R.id.tv_score));
        assertEquals("1/5", text(activity, R.id.tv_attempt));
        // On question 2 A is wrong, and the ignored tap on B cannot change that. Going next and
        // back shows the answered state again: A in red and B, the right answer, in green.
        tapOption(activity, R.id.wi_opt_a);
        tapOption(activity, R.id.wi_opt_b);
        activity.findViewById(R.id.rl_next).performClick();
        activity.findViewById(R.id.rl_prev).performClick();
        assertEquals("2/5", text(activity, R.id.tv_que_index));
        assertEquals("1/5", text(activity, R.id.tv_score));
        assertEquals("2/5", text(activity, R.id.tv_attempt));
        assertEquals(activity.getColor(R.color.mcq_red), stripColor(activity, R.id.wi_opt_a));
        assertEquals(activity.getColor(R.color.mcq_green), stripColor(activity, R.id.wi_opt_b));

        // From question 2, three taps reach question 5 and the fourth asks to submit. One right,
        // one wrong and three untouched make the five.
        for (int i = 0; i < 4; i++) activity.findViewById(R.id.rl_next).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, result.getIntExtra("correct", 0));
        assertEquals(1, result.getIntExtra("wrong", 0));
        assertEquals(3, result.getIntExtra("skip", 0));

        open(ResultActivity.class, result);
        TestApp.settle();
        // Opening the result screen saves the row. Its last column compares time_finish with time
        // and must be 1, so the finish was stored as later than the start.
        Cursor saved = query("SELECT correct, wrong, skip, time_finish > time FROM result WHERE id = ?", String.valueOf(result.getIntExtra("id", 0)));
        assertEquals(1, saved.getInt(0));
        assertEquals(1, saved.getInt(1));
        assertEquals(3, saved.getInt(2));
        assertEquals(1, saved.getInt(3));
    }

    @Test
    public void explanationShowsOnlyForQuestionsThatHaveOne() {
        MCQActivity activity = quiz("mcq_id=211", 2);
        // Question 1 has an explanation, so its button shows and opens a dialog holding the
        // explanation view; question 2 has none and hides the button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_desc).getVisibility());
        activity.findViewById(R.id.rl_desc).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.wi_exp));
        activity.findViewById(R.id.rl_next).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_desc).getVisibility());
    }

    @Test
    public void countdownSubmitsWhenTimeRunsOut() {
        // This quiz is opened with parentid true and time 1 instead of a query. Idling the main
        // looper for 61 seconds must let its countdown submit, start the result and finish the
        // quiz.
        MCQActivity activity = open(MCQActivity.class, new Intent().putExtra("parentid", true).putExtra("time", 1).putExtra("title", "Quick"));
        assertTrue(TestApp.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_que_index)).getText().length() > 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A quiz submitted early opens no second result when its time would have run out.
        MCQActivity early = open(MCQActivity.class, new Intent().putExtra("parentid", true).putExtra("time", 1).putExtra("title", "Early"));
        assertTrue(TestApp.waitUntil(() -> ((TextView) early.findViewById(R.id.tv_que_index)).getText().length() > 0));
        // Submitting through the menu and confirming starts the result at once.
        early.onOptionsItemSelected(menu(early).findItem(R.id.action_submit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertNotNull(shadowOf(early).getNextStartedActivity());
        // Another quiz is opened before idling again, and the early quiz must start nothing more
        // when its time would have run out.
        quiz("mcq_id=211", 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(shadowOf(early).getNextStartedActivity());
    }

    @Test
    public void roughPadDrawsAStroke() {
        MCQActivity quiz = quiz("mcq_id=211", 2);
        quiz.findViewById(R.id.rl_rough).performClick();
        RoughActivity rough = open(RoughActivity.class, shadowOf(quiz).getNextStartedActivity());
        // The pad is the content view's first child. It is measured and laid out at 300 by 300 so
        // it has a surface to draw on.
        DrawingView pad = (DrawingView) ((android.view.ViewGroup) rough.findViewById(android.R.id.content)).getChildAt(0);
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        // One horizontal stroke along y 150 from x 50 to 250.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 150, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 250, 150, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 150, 0));
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(drawn));
        // (120, 150) lies on the stroke and must be black. (120, 40) is far from it and must stay
        // fully transparent, so the pad paints no background there.
        assertEquals(Color.BLACK, drawn.getPixel(120, 150));
        assertEquals(0, Color.alpha(drawn.getPixel(120, 40)));
    }

    @Test
    public void resultDrawsItsPieSlices() throws Exception {
        // 2 right, 1 wrong and 1 skipped out of 4: the right slice spans half the circle and the
        // other two a quarter each.
        ResultActivity result = open(ResultActivity.class, new Intent().putExtra("correct", 2).putExtra("wrong", 1).putExtra("skip", 1));
        assertEquals("Right Answers : 2", text(result, R.id.tv_correct));
        PieView pie = result.findViewById(R.id.piechart);
        pie.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 200, 200);
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Draws repeatedly before reading any pixel, so the colours are checked on the hundredth
        // frame.
        for (int frame = 0; frame < 100; frame++) pie.draw(new Canvas(drawn));
        // Right from the top clockwise to the bottom, then wrong, then skipped.
        assertEquals(0xFF43A047, drawn.getPixel(170, 60));
        // The centre is (100, 100), so (170, 60) lies upper right, in the right-answer half. (40,
        // 150) is lower left, in the wrong quarter just past the bottom, and (40, 60) is upper
        // left, in the skipped last quarter.
        assertEquals(0xFFE53935, drawn.getPixel(40, 150));
        assertEquals(0xFF9E9E9E, drawn.getPixel(40, 60));
        TestApp.screenshot(result, "result");
    }

    @Test
    public void savedResultsViewRetakeAndDelete() {
        // Answers question 1 correctly, moves on, then submits through the menu and confirms, so a
        // finished 1/5 result is saved when its screen opens. The quiz opened after it is never
        // submitted.
        MCQActivity activity = quiz("mcq_id=211", 2);
        tapOption(activity, R.id.wi_opt_a);
        activity.findViewById(R.id.rl_next).performClick();
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_submit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        open(ResultActivity.class, shadowOf(activity).getNextStartedActivity());
        quiz("mcq_id=211", 2);
        TestApp.settle();

        ActivityController<ResultListActivity> controller = Robolectric.buildActivity(ResultListActivity.class,
                new Intent(NotesMcqApplication.getInstance(), ResultListActivity.class).putExtra("id", 2)).setup();
        ResultListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitUntil(() -> rows.getChildCount() == 2));
        // Newest first: the unfinished quiz, then the submitted one.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_not_complete).getVisibility());
        assertEquals("1/5", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
        // Tapping the finished row opens its result and retake reopens the same query. Delete asks
        // first and, once confirmed, removes only that row, leaving one for category 2.
        rows.getChildAt(1).performClick();
        assertEquals(ResultActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(1).findViewById(R.id.tv_retake).performClick();
        Intent retake = shadowOf(list).getNextStartedActivity();
        assertEquals("mcq_id=211", retake.getStringExtra("query"));
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertEquals(1, query("SELECT count(*) FROM result WHERE parent_id = 2").getInt(0));

        // A reload hands the adapter its rows on the main thread only.
        quiz("mcq_id=211", 2);
        TestApp.settle();
        // The pause and resume reload runs with background work only. The adapter keeps its single
        // old row until the main thread runs, then also shows the new quiz.
        TestApp.runBackgroundOnly(() -> controller.pause().resume());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(TestApp.waitUntil(() -> rows.getAdapter().getItemCount() == 2));
    }

    @Test
    public void bookmarksAreListedOnceAndRemoved() {
        MCQActivity activity = quiz("mcq_id=211", 2);
        // Bookmarks the question on screen, and that must be the only bookmarked row.
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_bookmark));
        TestApp.settle();
        assertEquals(1, query("SELECT count(*) FROM mcq_list WHERE is_bookmarked = 1").getInt(0));

        ActivityController<BookmarkQueActivity> controller = Robolectric.buildActivity(BookmarkQueActivity.class).setup();
        BookmarkQueActivity bookmarks = controller.get();
        RecyclerView rows = bookmarks.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitUntil(() -> rows.getChildCount() > 0));
        // A full stop and restart reloads the list, and the count must stay 1, so a reload does
        // not list rows twice.
        controller.pause().stop().restart().start().resume();
        TestApp.settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        // Deleting the row clears the bookmark in the table at once and shows the empty text.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertEquals(0, query("SELECT count(*) FROM mcq_list WHERE is_bookmarked = 1").getInt(0));
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.tv_no_data).getVisibility());

        // A reload hands the adapter its rows on the main thread only.
        NotesMcqApplication.getInstance().getDatabase().setBookmarked(5002, true);
        TestApp.runBackgroundOnly(() -> controller.pause().resume());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(TestApp.waitUntil(() -> rows.getAdapter().getItemCount() == 1));
    }
}
