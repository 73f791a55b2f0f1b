/*
 * Shows a month calendar for daily tests, with every date already attempted painted green. Tapping
 * a date saves it in the background and opens that date's test in MCQActivity, passing the date as
 * the title. Each resume reloads the saved dates on a background thread and paints them on the
 * main thread. Dates move between the tap handler, the database and the painting code as
 * MM-dd-yyyy strings, so all three must agree on that pattern.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.utils.AppUtils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import latest.hindi.railwaygk.R;

public class CalenderActivity extends AppCompatActivity {

    private ArrayList<String> dates = new ArrayList<>();

    private SimpleDateFormat dateFormat;
    private CaldroidFragment caldroidFragment;

    private McqDatabase database;

    /**
     * Formats the picked date with dateFormat, which setupCalendar must have created before any
     * tap arrives.
     */
    CaldroidListener dateClickListener = new CaldroidListener() {
        @Override
        public void onSelectDate(Date date, View view) {
            String dateS = dateFormat.format(date);
            Log.d("date ", dateS);
            // The save runs off the main thread while the test screen opens straight away, so the
            // green mark appears through the reload on the next resume.
            new MarkDateTask().execute(dateS);
            openTest(dateS);

        }
    };
    private void markDates() {
        // Moves the calendar to the current date before painting.
        caldroidFragment.setCalendarDate(new Date(System.currentTimeMillis()));

        int count = dates.size();
        ColorDrawable green = new ColorDrawable(Color.GREEN);

        for (int i = 0; i < count; i++) {
            // Dates are stored as MM-dd-yyyy
            String date = dates.get(i);
            String parts[] = date.split("-");
            // Part 2 is the year, part 0 the month and part 1 the day. The month drops by one
            // because GregorianCalendar months start at 0, so a month part of 03 becomes index 2.
            // A string without three numeric parts throws here.
            Calendar cal = new GregorianCalendar(Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[0]) - 1, Integer.parseInt(parts[1]));

            caldroidFragment.setBackgroundDrawableForDate(green, new Date(cal.getTimeInMillis()));
        }
    }

    private void openTest(String date) {
        Intent intent = new Intent(this, MCQActivity.class);
        intent.putExtra("title", date);
        intent.putExtra("parent_title", "Daily Test");
        // Same extras that DailyTestActivity sends, so both screens open a test the same way.
        intent.putExtra("parentid", true);
        startActivity(intent);
    }

    private void setupActionBar() {
        // Set here, before setupCalendar runs and before onResume, because both background tasks
        // read it.
        database = NotesMcqApplication.getApplicationInstance().getDatabase();
        getSupportActionBar().setTitle("Daily Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupCalendar() {

        caldroidFragment = new CaldroidFragment();

        // Setup arguments
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Caldroid takes a 1-based month while Calendar.MONTH is 0-based, so one is added.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        caldroidFragment.setArguments(args);
        caldroidFragment.setCaldroidListener(dateClickListener);
        // Attach to the activity
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Replacing rather than adding keeps a single calendar fragment in the frame.
        t.replace(R.id.frame, caldroidFragment);
        t.commit();

        System.currentTimeMillis();
        dateFormat = new SimpleDateFormat("MM-dd-yyyy");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        setupActionBar();
        setupCalendar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if (item.getItemId() == R.id.action_share) {
            AppUtils.shareApp(this, null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so dates saved by MarkDateTask get marked. The loaded dates replace
        // the dates list on the main thread.
        new LoadDatesTask().execute();
    }

    class MarkDateTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(final String... strings) {
            database.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    database.insertCalendar(strings[0]);
                    return null;
                }
            });
            return null;
        }
    }

    class LoadDatesTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<String> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            database.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Fills the task's own list off the main thread. onPostExecute then swaps it
                    // into dates, so markDates never reads a half-filled list.
                    database.loadCalendar(loaded);
                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dates.clear();
            dates.addAll(loaded);

            // With no saved dates the calendar is left unpainted.
            if (dates.size() > 0) {
                markDates();
            }
        }
    }
}
