/*
 * Collects a set of categories, a question count and a time limit, then starts MCQActivity in a
 * timed mode. Choose opens MCQCatActivity for a result, and the list it returns replaces the
 * chosen field while its titles fill the text view. Start turns the chosen ids into child category
 * ids on a background task. When the task finishes, MCQActivity gets an SQL condition over those
 * ids, plus the count and time read from the fields at that moment.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.adssdk.PageAdsAppCompactActivity;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.beens.HomeListData;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.utils.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import latest.hindi.railwaygk.R;

/**
 * A timed quiz over the questions of the categories the user chooses in MCQCatActivity's select
 * mode, with a chosen number of questions and time.
 */
public class SpeedTestActivity extends PageAdsAppCompactActivity implements View.OnClickListener {
    /**
     * Request code that ties the MCQCatActivity result back to this screen in onActivityResult.
     */
    private static final int CHOOSE_CATEGORIES = 1;
    /**
     * Starts empty, so Start is refused until a choice comes back; a later choice replaces the
     * list rather than adding to it.
     */
    private ArrayList<HomeListData> chosen = new ArrayList<>();
    private TextView chosenView;
    private EditText countView, timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        getSupportActionBar().setTitle("Speed Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        chosenView = findViewById(R.id.tv_chosen);
        countView = findViewById(R.id.et_que_count);
        timeView = findViewById(R.id.et_time);
        findViewById(R.id.bt_choose).setOnClickListener(this);
        findViewById(R.id.bt_start).setOnClickListener(this);
        AppUtils.loadBannerAd(findViewById(R.id.adViewtop), this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_choose) {
            Intent intent = new Intent(this, MCQCatActivity.class);
            intent.putExtra("select_cat", true);
            intent.putExtra("title", "Choose Categories");
            startActivityForResult(intent, CHOOSE_CATEGORIES);
        } else if (view.getId() == R.id.bt_start) {
            // Starting with nothing chosen would build an empty IN () condition, so Start is
            // refused here with a short toast.
            if (chosen.isEmpty())
                Toast.makeText(this, "Please choose at least 1 category", Toast.LENGTH_SHORT).show();
            else new StartTestTask().execute();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_CATEGORIES && resultCode == RESULT_OK && data != null) {
            // The selected categories come back as a serialized list under the "id" key; the
            // unchecked cast relies on that shape, hence the suppressed warning.
            chosen = (ArrayList<HomeListData>) data.getSerializableExtra("id");
            ArrayList<String> titles = new ArrayList<>();
            for (HomeListData item : chosen) titles.add(item.getTitle());
            chosenView.setText(TextUtils.join(", ", titles));
        }
    }

    /**
     * Returns the typed whole number, or the fallback when the text is empty, not numeric or
     * beyond int range; zero and negative values pass through as typed.
     */
    private int readNumber(EditText view, int fallback) {
        try {
            return Integer.parseInt(view.getText().toString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the child categories of the chosen ones, which hold the questions, then opens the quiz.
     */
    class StartTestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            final McqDatabase repository = NotesMcqApplication.getApplicationInstance().getDatabase();
            final ArrayList<Integer> childIds = new ArrayList<>();
            final ArrayList<Integer> chosenIds = new ArrayList<>();
            for (HomeListData item : chosen) chosenIds.add(item.getId());
            repository.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // For chosen ids 3 and 7 the condition suffix is " IN (3,7)", and
                    // loadCategoryIds is given childIds to fill from it.
                    repository.loadCategoryIds(childIds, " IN (" + TextUtils.join(",", chosenIds) + ")");
                    return null;
                }
            });
            // If childIds ends up holding 11, 12 and 15, the result is columnMcqId followed by "
            // IN (11,12,15)".
            return repository.columnMcqId + " IN (" + TextUtils.join(",", childIds) + ")";
        }

        @Override
        protected void onPostExecute(String query) {
            Intent intent = new Intent(SpeedTestActivity.this, MCQActivity.class);
            intent.putExtra("title", "Speed Test");
            intent.putExtra("parent_title", "Speed Test");
            intent.putExtra("parentid", true);
            // Count and time are read when the task ends, so blank or non-numeric fields give 25
            // questions and 20 for the time.
            intent.putExtra("que_count", readNumber(countView, 25));
            intent.putExtra("time", readNumber(timeView, 20));
            intent.putExtra("query", query);
            startActivity(intent);
        }
    }
}
