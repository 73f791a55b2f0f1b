/*
 * Lists the questions whose bookmark flag is on and lets the user remove bookmarks. Each resume
 * starts a background load that queries the database. On the main thread it then replaces the
 * shared bookmarks list and shows either the list or an empty message. The adapter holds that same
 * list, so removals in onDelete and reloads appear once it is notified. onCreate must bind the
 * progress bar and empty view before any load finishes, because both result paths touch them.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.adapter.BookmarkAdapter;
import com.pelnerex.mcqnotes.beens.MCQDataBean;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.utils.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import latest.hindi.railwaygk.R;

public class BookmarkQueActivity extends PageAdsAppCompactActivity
        implements BookmarkAdapter.OnDeleteListener {

    /**
     * Shared with the adapter once it exists. Its contents are replaced in place rather than the
     * field being reassigned, so the adapter keeps seeing the current items.
     */
    private ArrayList<MCQDataBean> bookmarks = new ArrayList<>();

    private String screenTitle = "BookMarked Question";

    private BookmarkAdapter adapter;
    private McqDatabase database;

    private ProgressBar progressBar;
    private TextView emptyView;

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("142", 0);
        }

        // Fetched here because both the load task and onDelete use it.
        database = NotesMcqApplication.getApplicationInstance().getDatabase();
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle(screenTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void bindViews() {
        progressBar = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.tv_no_data);
    }

    private void showList() {
        // Hides an empty message left by an earlier load that found nothing.
        emptyView.setVisibility(View.GONE);
        // The recycler view and adapter are set up only on the first non-empty load, and later
        // loads just refresh it. The progress bar is hidden on that first path, so later calls
        // don't need to hide it again.
        if (adapter == null) {
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            adapter = new BookmarkAdapter(bookmarks, this, this);
            recyclerView.setAdapter(adapter);

            progressBar.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyView() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDelete(final int position) {
        database.runInTransactionLogged(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                database.setBookmarked(bookmarks.get(position).getId(), false);
                return null;
            }
        });
        bookmarks.remove(position);
        adapter.notifyDataSetChanged();

        if(bookmarks.size() < 1) {
            showEmptyView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_cat);
        initData();
        setupActionBar();
        bindViews();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up bookmark changes made while another screen was open.
        new LoadBookmarksTask().execute();
    }

    class LoadBookmarksTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<MCQDataBean> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            database.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Selects rows whose bookmark column equals the on value, sorted by that
                    // column descending. They go into the task's own list, so the shared list is
                    // not touched off the main thread.
                    database.loadMcqs(loaded,
                            database.columnIsBookmarked + "=" + database.BOOKMARK_ON,
                            database.columnIsBookmarked + " DESC");
                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // loadMcqs appends, so each load replaces the list rather than adding to it.
            bookmarks.clear();
            bookmarks.addAll(loaded);

            if (bookmarks.size() > 0) {
                showList();
            } else {
                showEmptyView();
            }
        }
    }
}
