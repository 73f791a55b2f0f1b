/*
 * Shows today's date in words, with a button that opens today's daily test. Tapping the date opens
 * the calendar of past tests. The test is opened with today's date as MM-dd-yyyy, the same form
 * CalenderActivity saves and parses.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;
import com.pelnerex.mcqnotes.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import latest.hindi.railwaygk.R;

public class DailyTestActivity extends PageAdsAppCompactActivity
        implements View.OnClickListener {

    private TextView dateView;

    private String todayDate;

    private String formatToday() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // The day takes its ordinal suffix, such as "1st" or "22nd". The month name follows the
        // default locale.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Checks the last digit, with 11, 12 and 13 excluded. For day 22, 22 % 10 == 2 gives "nd",
        // while 12 fails the day != 12 test and falls through to "th".
        String suffix = day % 10 == 1 && day != 11 ? "st" : day % 10 == 2 && day != 12 ? "nd" : day % 10 == 3 && day != 13 ? "rd" : "th";
        return day + suffix + " " +
                calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " +
                calendar.get(Calendar.YEAR);
    }

    private void openTest(String date) {
        Intent intent = new Intent(this, MCQActivity.class);
        intent.putExtra("title", date);
        intent.putExtra("parent_title", "Daily Test");
        intent.putExtra("parentid", true);
        startActivity(intent);
    }

    private void setupViews() {
        findViewById(R.id.bt_attempt).setOnClickListener(this);

        dateView = findViewById(R.id.tv_daily_date);
        dateView.setText(formatToday());
        dateView.setOnClickListener(this);

        getSupportActionBar().setTitle("Daily Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        // Computed once during setup. The attempt button sends this value, not the displayed text.
        todayDate = dateFormat.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View view) {
        // The button opens today's test, and the date text opens CalenderActivity.
        switch (view.getId()) {
            case R.id.bt_attempt:
                openTest(todayDate);
                break;
            case R.id.tv_daily_date:
                startActivity(new Intent(this, CalenderActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_daily_test);
        setupViews();
        AppUtils.loadBannerAd(findViewById(R.id.adViewtop), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
