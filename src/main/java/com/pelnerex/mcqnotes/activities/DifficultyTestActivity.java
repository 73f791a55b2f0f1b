/*
 * Offers four difficulty levels and starts MCQActivity with a time value that falls as the
 * difficulty rises. onClick maps the tapped row to a mode name and an offset of 0, 5, 10 or 15.
 * openQuiz then passes 20 minus that offset as the "time" extra, along with the mode as the title
 * and "Difficulty Up" as the parent title.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnerex.mcqnotes.utils.AppUtils;

import latest.hindi.railwaygk.R;

public class DifficultyTestActivity extends AppCompatActivity implements View.OnClickListener{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficult);
        bindClicks();
        setupActionBar();
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle("Difficulty Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * position is the offset taken from 20: EASY gives 20, MEDIUM 15, HARD 10, EXPERT 5.
     * "parentid" is sent here as the boolean true.
     */
    private void openQuiz(int position, String name) {
        Intent intent = new Intent(this, MCQActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("parent_title", "Difficulty Up");
        intent.putExtra("parentid", true);
        intent.putExtra("time", 20-position);
        startActivity(intent);
    }

    private void bindClicks() {
        findViewById(R.id.rl_easy).setOnClickListener(this);
        findViewById(R.id.rl_medium).setOnClickListener(this);
        findViewById(R.id.rl_hard).setOnClickListener(this);
        findViewById(R.id.rl_expert).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Because of these defaults, an unmatched view id starts EASY with time 20.
        int time=0;
        String mode = "EASY";
        switch (view.getId()) {
            case R.id.rl_easy:
                time=0;
                mode = "EASY";
                break;
            case R.id.rl_medium:
                time=5;
                mode = "MEDIUM";
                break;
            case R.id.rl_hard:
                time=10;
                mode = "HARD";
                break;
            case R.id.rl_expert:
                mode = "EXPERT";
                time=15;
                break;

        }
        openQuiz(time, mode);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    /**
     * Home returns true; share falls through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (id == R.id.action_share) {
            AppUtils.shareApp(DifficultyTestActivity.this ,null );

        }
        return super.onOptionsItemSelected(item);
    }

}
