/*
 * Shows a three-column grid of game levels and opens an MCQ round for any level that has been
 * reached. The highest reached level is stored under the "play" preference. onResume reads it
 * every time, hands it to the adapter, and keeps it for click checks, so a level unlocked in
 * ResultActivity shows up when the user comes back here. The time limit for a round depends on
 * that stored value.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.adapter.PlayLevelAdapter;
import com.pelnerex.mcqnotes.utils.AppUtils;

import latest.hindi.railwaygk.R;

public class PlayActivity extends PageAdsAppCompactActivity implements PlayLevelAdapter.OnLevelClickListener {
    private PlayLevelAdapter adapter;
    private int unlockedLevel;

    private void setupActionBar() {
        getSupportActionBar().setTitle("Play Games");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupGrid() {
        RecyclerView recyler = findViewById(R.id.recycler_view);
        recyler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PlayLevelAdapter(this);
        recyler.setAdapter(adapter);
        // The grid needs no loading, so the progress bar is hidden at once.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

    @Override
    public void onLevelClick(int level) {
        // Any level at or below the stored value opens. For example, with a stored value of 2,
        // levels up to and including 2 open and higher ones show the toast.
        if (level <= unlockedLevel) {
            Intent intent = new Intent(this, MCQActivity.class);

            intent.putExtra("title", "Level");
            intent.putExtra("parent_title", "Play Games");
            intent.putExtra("play", true);
            intent.putExtra("parentid", true);
            // Depends on the stored value, not on the clicked level, and uses integer division. A
            // stored value of 0 or 1 gives 20, and 5 gives 18.
            intent.putExtra("time", (20 - (unlockedLevel/2)));
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please clear the previous Level.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_cat);
        setupActionBar();
        setupGrid();
        AppUtils.loadBannerAd(findViewById(R.id.adViewtop), PlayActivity.this);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Read here and not in onCreate, so the value is fresh each time the screen returns to the
        // front.
        unlockedLevel = NotesMcqApplication.getApplicationInstance().getPreferences().getInt("play", 0);
        adapter.setUnlockedCount(unlockedLevel);
        adapter.notifyDataSetChanged();
    }
}
