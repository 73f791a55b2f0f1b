/*
 * Shows a quiz result from the counts passed in the intent, as text lines and a three-slice pie
 * chart of right, wrong and skipped answers. readIntent runs first because everything after it
 * depends on the counts. If the intent carries an id above 0, SaveResultTask writes the counts to
 * the database in the background. For a "play" round, showPlayResult compares the correct count
 * with the level rule and, on a pass, raises the "play" preference that PlayActivity reads.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adssdk.AdsAppCompactActivity;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.piechart.PieSlice;
import com.pelnerex.mcqnotes.piechart.PieView;
import com.pelnerex.mcqnotes.utils.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import latest.hindi.railwaygk.R;

public class ResultActivity extends AdsAppCompactActivity implements View.OnClickListener {
    private int correctCount;
    private int wrongCount;
    private int skippedCount;
    private int totalCount;
    private String timeTaken;
    private TextView totalText;
    private TextView correctText;
    private TextView wrongText;
    private TextView skippedText;
    private int resultId;

    private int percentOf(float val) {
        // Float division truncated to an int. For 7 of 9 it gives 77. If all counts are zero, 0/0
        // is NaN and the cast turns it into 0.
        return (int) (val / totalCount * 100f);
    }

    // A play round unlocks the next level when at least (level + 5) answers are correct.
    private void showPlayResult() {
        // Example: a stored level of 3 needs 8 correct answers. On a pass, 4 is written with
        // commit, which writes synchronously before the toast.
        int currentLevel = NotesMcqApplication.getInstance().getPreferences().getInt("play", 0);
        int needed = currentLevel + 5;
        String msg = "Congrats, you have unlocked new level.";
        if (correctCount >= needed) {
            NotesMcqApplication.getInstance().getPreferences().edit()
                    .putInt("play", currentLevel + 1).commit();
        } else {
            msg = "Sorry, You Failed.";
            msg += "\nYou need " + needed + " correct answer to unlock new level.";
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            correctCount = intent.getIntExtra("correct", 0);
            wrongCount = intent.getIntExtra("wrong", 0);
            skippedCount = intent.getIntExtra("skip", 0);
            resultId = intent.getIntExtra("id", 0);
            // The total is the sum of the three counts, so each slice is a share of the answers
            // actually recorded.
            totalCount = correctCount + wrongCount + skippedCount;
            String title = intent.getStringExtra("title");
            timeTaken = intent.getStringExtra("time");
            // When a time is present, it is prefixed with a label line.
            if (AppUtils.isValidString(timeTaken)) {
                timeTaken = "\nTime Taken : " + timeTaken;
            }
            boolean isPlay = intent.getBooleanExtra("play", false);
            // Only a positive id is saved. Results opened from ResultListActivity pass no id, so
            // viewing them again does not write anything.
            if (resultId > 0) new SaveResultTask().execute();
            if (isPlay) showPlayResult();
        }
    }

    PieView pieChart;

    private void setupActionBar() {
        getSupportActionBar().setTitle("Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void findViews() {
        totalText = findViewById(R.id.tv_que);
        correctText = findViewById(R.id.tv_correct);
        wrongText = findViewById(R.id.tv_wrong);
        skippedText = findViewById(R.id.tv_skip);
        pieChart = findViewById(R.id.piechart);
        findViewById(R.id.ll_share).setOnClickListener(this);
    }

    private void showResults() {
        totalText.setText("Total Questions : " + totalCount);
        correctText.setText("Right Answers : " + correctCount);
        wrongText.setText("Wrong Answers : " + wrongCount);
        skippedText.setText("Skipped Questions :  " + skippedCount);
        ArrayList<PieSlice> piesList = new ArrayList<>(3);
        PieSlice correctSlice = new PieSlice(percentOf(correctCount));
        PieSlice wrongSlice = new PieSlice(percentOf(wrongCount));
        // The skipped slice is the remainder, so the three slices always add up to 100 despite
        // truncation. With 7, 3 and 1 out of 11, the slices are 63, 27 and 10, while percentOf(1)
        // alone would give 9.
        PieSlice skippedSlice = new PieSlice(100 - (percentOf(correctCount) + percentOf(wrongCount)));
        piesList.add(correctSlice);
        piesList.add(wrongSlice);
        piesList.add(skippedSlice);
        pieChart.setData(piesList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_share) {
            AppUtils.shareApp(this, "");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_2);
        readIntent();
        findViews();
        showResults();
        setupActionBar();
        AppUtils.loadNativeAd(this, findViewById(R.id.rl_native_ads), false, com.adssdk.R.layout.ads_native_unified_card);
        AppUtils.loadBannerAd(findViewById(R.id.adViewtop), ResultActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            AppUtils.shareApp(this, null);
        }
        return super.onOptionsItemSelected(item);
    }

    class SaveResultTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            final McqDatabase database = NotesMcqApplication.getApplicationInstance().getDatabase();
            database.runInTransactionLogged(new Callable() {
                @Override
                public Object call() throws Exception {
                    // The save time is stored as a string of epoch milliseconds. The counts are
                    // read from the activity's fields when the task runs.
                    database.updateResult(resultId, correctCount, wrongCount, skippedCount, System.currentTimeMillis() + "");
                    return null;
                }
            });
            return null;
        }
    }
}
