/*
 * Runs a timed multiple-choice quiz: a background task loads the questions and, for a positive
 * quiz id, a result row, then initQuiz starts the countdown and shows the first question. Tapping
 * an option scores it once, and the answer is kept in answers and answeredViews so highlightAnswer
 * can repaint it when the user comes back to that question. Prev and Next move currentIndex, and
 * Next on the last question asks for confirmation before submitting. openResult is reached from
 * that dialog, from the submit menu item, or from the timer running out while the screen is
 * visible. It counts the answers and hands the totals to ResultActivity.
 */
package com.pelnerex.mcqnotes.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.adssdk.PageAdsAppCompactActivity;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.beens.MCQDataBean;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.utils.AppUtils;
import com.pelnerex.mcqnotes.utils.WebImageView;
import com.pelnerex.mcqnotes.utils.WebImageViewWithoutCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import latest.hindi.railwaygk.R;

public class MCQActivity extends PageAdsAppCompactActivity implements View.OnClickListener, WebImageView.ImageTapListener {
    private McqDatabase repository;
    private String query;
    private String title;
    private int quizId;
    private ArrayList<MCQDataBean> questions;
    /**
     * timeLimit is in minutes, and startTimer turns it into milliseconds. resultId stays 0 unless
     * LoadQuestionsTask inserts a result row.
     */
    private int currentIndex = 0, timeLimit = 20, attemptCount = 0, resultId = 0;
    private TextView titleView, timeView, indexView, attemptView, scoreView;
    private WebImageViewWithoutCard queView;
    private WebImageView optAView, optBView, optDView, optCView;
    private MenuItem bookmarkItem;
    private int score = 0;
    // 0-skipped, 1-correct, 2-wrong
    private HashMap<Integer, Integer> answers;
    private HashMap<Integer, View> answeredViews;
    /**
     * Static, so the flags are shared by every instance. isActive is true between onStart and
     * onStop, which keeps the timer from touching the UI or opening results while the screen is
     * not visible.
     */
    static boolean playMode, isActive;
    private long startTime;
    private String extraQuery = null;
    private CountDownTimer countDownTimer;

    public MCQActivity() {
        questions = new ArrayList<>();
    }

    /**
     * Minutes come from TimeUnit and seconds from the remainder. For example, 125000 ms gives 2
     * minutes and 125 % 60 = 5, which formats as "2:5" with no zero padding.
     */
    private String formatTime(long time) {
        long seconds = time / 1000L;
        return TimeUnit.MILLISECONDS.toMinutes(time) + ":" + (seconds != 0L ? seconds % 60L : 0L);
    }

    /**
     * Every option is reset to the neutral colour, so a caller that is revisiting an answered
     * question must call highlightAnswer afterwards. Passing this as the tap listener for options
     * a to d routes taps to onImageTap with those tags, while the question view gets null.
     */
    private void showQuestion() {
        scoreView.setText(getScoreText());
        attemptView.setText(getAttemptText());
        indexView.setText(getIndexText());
        MCQDataBean questionBean = questions.get(currentIndex);
        queView.populate(questionBean.getQue(), questionBean.getQueImage(), this, null, "");
        optAView.populate(questionBean.getOptA(), questionBean.getOptAImage(), this, this, "a");
        optBView.populate(questionBean.getOptB(), questionBean.getOptBImage(), this, this, "b");
        optCView.populate(questionBean.getOptC(), questionBean.getOptCImage(), this, this, "c");
        optDView.populate(questionBean.getOptD(), questionBean.getOptDImage(), this, this, "d");
        optAView.setBackgroundColor(AppUtils.getColor(R.color.mcq_share, this));
        optBView.setBackgroundColor(AppUtils.getColor(R.color.mcq_share, this));
        optCView.setBackgroundColor(AppUtils.getColor(R.color.mcq_share, this));
        optDView.setBackgroundColor(AppUtils.getColor(R.color.mcq_share, this));
        descView.setVisibility(hasExplanation(questionBean) ? View.VISIBLE : View.GONE);
        updateBookmarkIcon();
    }

    private boolean hasExplanation(MCQDataBean questionBean) {
        return AppUtils.isValidString(questionBean.getDesc()) || AppUtils.isValidString(questionBean.getDescImage());
    }

    private void showEmpty() {

    }

    /**
     * Matching ignores case, and any tag other than a to d falls back to option A.
     */
    private View getOptionView(String option) {
        View view = optAView;
        switch (option.toLowerCase()) {
            case "a":
                view = optAView;
                break;
            case "b":
                view = optBView;
                break;
            case "c":
                view = optCView;
                break;
            case "d":
                view = optDView;
                break;
        }
        return view;
    }

    private String getAttemptText() {
        return attemptCount + "/" + questions.size();
    }

    private String getIndexText() {
        return currentIndex + 1 + "/" + questions.size();
    }

    private String getScoreText() {
        return score + "/" + questions.size();
    }

    /**
     * Relies on onImageTap having stored a view in answeredViews whenever the answer code is
     * non-zero. A correct answer repaints the chosen view green. A wrong one paints the chosen
     * view red and the view for getAns() green.
     */
    private void highlightAnswer() {
        if (answers.get(currentIndex) != 0) {
            View view;
            if (answers.get(currentIndex) == 1)
                view = answeredViews.get(currentIndex);
            else {
                answeredViews.get(currentIndex).setBackgroundColor(AppUtils.getColor(R.color.mcq_red, this));
                view = getOptionView(questions.get(currentIndex).getAns());
            }
            view.setBackgroundColor(AppUtils.getColor(R.color.mcq_green, this));
        }
    }

    /**
     * Called from both showQuestion and onCreateOptionsMenu, because the menu and the loaded
     * questions can be ready in either order. It is a no-op until both exist.
     */
    private void updateBookmarkIcon() {
        if (questions.size() > 0) {
            if (bookmarkItem != null)
                bookmarkItem.setIcon(questions.get(currentIndex).isBookmarked() ? R.drawable.bookmark : R.drawable.un_bookmark);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            intent.getStringExtra("parent_title");
            query = intent.getStringExtra("query");
            quizId = intent.getIntExtra("id", 0);
            // The boolean read from "parentid" switches on a random quiz, which uses a custom time
            // limit and a question count that defaults to 25. The resulting fragment is handed to
            // loadMcqs together with query.
            boolean isRandom = intent.getBooleanExtra("parentid", false);
            playMode = intent.getBooleanExtra("play", false);
            if (isRandom) {
                timeLimit = intent.getIntExtra("time", 20);
                extraQuery = "RANDOM() LIMIT " + intent.getIntExtra("que_count", 25);
            }
        }
        repository = NotesMcqApplication.getApplicationInstance().getDatabase();
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void bindViews() {
        titleView = findViewById(com.adssdk.R.id.title);
        timeView = findViewById(R.id.tv_time);
        attemptView = findViewById(R.id.tv_attempt);
        indexView = findViewById(R.id.tv_que_index);
        scoreView = findViewById(R.id.tv_score);
        queView = findViewById(R.id.wi_que);
        optAView = findViewById(R.id.wi_opt_a);
        optBView = findViewById(R.id.wi_opt_b);
        optCView = findViewById(R.id.wi_opt_c);
        optDView = findViewById(R.id.wi_opt_d);
        // rl_desc is both stored in descView, so showQuestion can hide it when there is no
        // explanation, and wired as a click target for showExplanation.
        descView = findViewById(R.id.rl_desc);
        findViewById(R.id.rl_prev).setOnClickListener(this);
        findViewById(R.id.rl_desc).setOnClickListener(this);
        findViewById(R.id.rl_rough).setOnClickListener(this);
        findViewById(R.id.rl_next).setOnClickListener(this);
    }

    private void confirmSubmit() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else
            builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("Are you sure you want to submit " + title + "?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before openResult calls finish.
                openResult();
            }
        });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showExplanation() {
        if (questions != null && questions.size() > currentIndex) {
            final Dialog dialog = new Dialog(this);
            dialog.setTitle("Explanation");
            dialog.setContentView(R.layout.dialog_explanation);
            WebImageView explantionImage = dialog.findViewById(R.id.wi_exp);
            explantionImage.populate(questions.get(currentIndex).getDesc(), questions.get(currentIndex).getDescImage(), this, null, "");
            dialog.findViewById(R.id.tv_dlg_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The call comes after show() so it applies to the window being shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Every index is prefilled in answers, so each question is counted exactly once. For example,
     * 25 questions with 18 correct and 4 wrong give skip = 25 - 18 - 4 = 3. Elapsed time is
     * measured from startTime, which initQuiz sets.
     */
    private void openResult() {
        int count = questions.size();
        int correct = 0, wrong = 0, skip = 0;
        for (int i = 0; i < count; i++) {
            if (answers.get(i) == 1)
                correct++;
            else if (answers.get(i) == 2)
                wrong++;
            else
                skip++;
        }
        Intent myintent = new Intent(this, ResultActivity.class);
        myintent.putExtra("title", title);
        myintent.putExtra("time", formatTime(System.currentTimeMillis() - startTime));
        myintent.putExtra("correct", correct);
        myintent.putExtra("wrong", wrong);
        myintent.putExtra("skip", skip);
        myintent.putExtra("play", playMode);
        myintent.putExtra("id", resultId);
        // finish() removes the quiz from the back stack, so Back from the result screen does not
        // return to it, and the countdown stops so that it opens no second result.
        if (countDownTimer != null) countDownTimer.cancel();
        startActivity(myintent);
        finish();
    }

    private void initQuiz() {
        titleView.setText(title);
        int size = questions.size();
        // The maps are created here, after loading, so that they match the final question count.
        answeredViews = new HashMap<>(size);
        answers = new HashMap<>(size);
        // Every index starts as skipped (0). Without this, answers.get would return null and
        // unboxing it in the == comparisons would throw.
        for (int i = 0; i < size; i++) answers.put(i, 0);
        startTimer();
        showQuestion();
        // startTime is taken after the first question is drawn, and the countdown starts just
        // before it.
        startTime = System.currentTimeMillis();
    }

    private void startTimer() {
        // With the default limit of 20, the timer runs 20 * 60 * 1000 = 1,200,000 ms and ticks
        // once per second.
        countDownTimer = new CountDownTimer(timeLimit * 60 * 1000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                if (isActive)
                    timeView.setText(formatTime(leftTimeInMilliseconds));
            }

            @Override
            public void onFinish() {
                // If the timer ends while the screen is stopped, no result screen is opened.
                if (isActive)
                    openResult();
                cancel();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onImageTap(String tag) {
        // Only an unanswered question (code 0) accepts a tap, so each question can change score
        // and attemptCount at most once.
        if (answers.get(currentIndex) == 0) {
            View view = getOptionView(tag);
            if (tag.equalsIgnoreCase(questions.get(currentIndex).getAns())) {
                view.setBackgroundColor(Color.GREEN);
                answers.put(currentIndex, 1);
                attemptCount++;
                score++;
                answeredViews.put(currentIndex, view);
            } else {
                view.setBackgroundColor(Color.RED);
                // A wrong pick also reveals the correct option, looked up through getAns() and
                // getOptionView.
                getOptionView(questions.get(currentIndex).getAns()).setBackgroundColor(Color.GREEN);
                answers.put(currentIndex, 2);
                answeredViews.put(currentIndex, view);
                attemptCount++;
            }
            scoreView.setText(getScoreText());
            attemptView.setText(getAttemptText());
        }
    }

    private View descView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_prev:
                if (currentIndex != 0) {
                    currentIndex--;
                    showQuestion();
                    highlightAnswer();
                }
                break;
            case R.id.rl_desc:
                showExplanation();
                break;
            case R.id.rl_rough:
                startActivity(new Intent(this, RoughActivity.class));
                break;
            case R.id.rl_next:
                // At the last index Next only asks for submission. With an empty list, size() - 1
                // is -1 and 0 < 0 is false, so nothing happens.
                if (currentIndex == questions.size() - 1)
                    confirmSubmit();
                else if (currentIndex < questions.size()) {
                    currentIndex++;
                    showQuestion();
                    highlightAnswer();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq);
        readIntentExtras();
        setupActionBar();
        bindViews();
        // Questions load off the main thread, and initQuiz or showEmpty runs only when the task
        // posts back.
        new LoadQuestionsTask().execute();
        AppUtils.loadBannerAd(findViewById(R.id.adViewtop), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mcq, menu);
        bookmarkItem = menu.findItem(R.id.action_bookmark);
        updateBookmarkIcon();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow behaves like Back, so it leaves the quiz without opening results.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_bookmark) {
            if (questions != null && questions.size() > currentIndex) {
                // The new state is the negation of the current bean flag, and BookmarkTask writes
                // it for the question at currentIndex.
                new BookmarkTask().execute(!questions.get(currentIndex).isBookmarked());
            }
            return true;
        } else if (item.getItemId() == R.id.action_submit) {
            confirmSubmit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the countdown from firing onFinish after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Loading the questions and inserting the result row happen inside one
            // runInTransactionLogged call. The list is filled in place on the background thread
            // and read only after onPostExecute.
            repository.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    repository.loadMcqs(questions, query, extraQuery);
                    // Only a positive quiz id creates a result row. The current time is passed as
                    // a string, and the returned id is later sent to ResultActivity.
                    if (quizId > 0)
                        resultId = repository.insertResult(title, quizId, query, System.currentTimeMillis() + "");
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (questions.size() > 0) {
                initQuiz();
            } else {
                showEmpty();
            }
        }
    }

    /**
     * flags[0] is the new bookmark state of the question shown when the task was made. The
     * database is written before the in-memory bean.
     */
    class BookmarkTask extends AsyncTask<Boolean, Void, Void> {
        private final int index = currentIndex;

        @Override
        protected Void doInBackground(Boolean... flags) {
            repository.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    repository.setBookmarked(questions.get(index).getId(), flags[0]);
                    questions.get(index).setBookmarked(flags[0]);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The icon reflects whichever question is shown now, which may differ from the one
            // just written if the user moved on meanwhile.
            updateBookmarkIcon();
        }
    }
}
