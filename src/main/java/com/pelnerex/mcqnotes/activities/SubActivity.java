/*
 * Shows one level of the notes category tree, or the favourites list, and routes each tap.
 * readIntentExtras must run before the load task, because the task reads categoryId, favOnly and
 * repository. LoadCategoriesTask fills the shared categories list off the main thread and sets the
 * adapter only after it finishes; onItemClick then indexes into that same list. In normal mode a
 * tap asks the database for children and opens either another SubActivity one level down or
 * DescriptionActivity.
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
import com.pelnerex.mcqnotes.adapter.McqCatAdapter;
import com.pelnerex.mcqnotes.beens.HomeListData;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.utils.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import latest.hindi.railwaygk.R;

/**
 * Lists the notes categories under the "id" extra, or with "is_fav" the categories that hold
 * favourite pages. A tap opens deeper categories, or the notes pages.
 */
public class SubActivity extends PageAdsAppCompactActivity implements McqCatAdapter.OnItemClickListener {
    private McqDatabase repository;
    private String title;
    private int categoryId, imageId;
    private boolean favOnly;
    private ProgressBar progressBar;
    private TextView noDataView;
    /**
     * The field is never reassigned, so the adapter and the click handler both read the rows the
     * background load added.
     */
    private ArrayList<HomeListData> categories = new ArrayList<>();

    private void readIntentExtras() {
        Intent intent = getIntent();
        categoryId = intent.getIntExtra("id", 0);
        imageId = intent.getIntExtra("imageid", 0);
        title = intent.getStringExtra("title");
        favOnly = intent.getBooleanExtra("is_fav", false);
        repository = NotesMcqApplication.getApplicationInstance().getDatabase();
    }

    private void openSubCategory(HomeListData data) {
        Intent intent = new Intent(this, SubActivity.class);
        // The image id is handed down unchanged, so every deeper level resolves the same
        // code-plus-id icon as the level the user entered from.
        intent.putExtra("imageid", imageId);
        intent.putExtra("parentid", data.getParentId());
        intent.putExtra("id", data.getId());
        intent.putExtra("title", data.getTitle());
        // Deeper levels are plain category lists; only openNotes carries the favourites flag
        // onward.
        intent.putExtra("is_fav", false);
        startActivity(intent);
    }

    private void openNotes(HomeListData data) {
        Intent intent = new Intent(this, DescriptionActivity.class);
        intent.putExtra("parentid", data.getParentId());
        intent.putExtra("id", data.getId());
        intent.putExtra("is_fav", favOnly);
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        final HomeListData data = categories.get(position);
        // Favourite rows open their notes straight away, skipping the children check.
        if (favOnly) {
            openNotes(data);
            return;
        }
        // Unlike the load, this lookup runs during the tap itself, and the navigation starts from
        // inside the transaction's callable.
        repository.runInTransactionLogged(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // A category with any child category opens as another list; a leaf opens its notes
                // pages.
                if (repository.hasCategoryChildren(data.getId())) openSubCategory(data);
                else openNotes(data);
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_cat);
        readIntentExtras();
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progress_bar);
        noDataView = findViewById(R.id.tv_no_data);
        new LoadCategoriesTask().execute();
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

    class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            repository.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    if (favOnly) repository.loadHomeFavorites(true, categories);
                    else repository.loadCategoriesByParent(true, categories, categoryId);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The spinner is hidden in both cases, and then either the list or the no-data text is
            // shown.
            progressBar.setVisibility(View.GONE);
            if (categories.size() > 0) {
                RecyclerView recyclerView = findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(SubActivity.this));
                // Looks up a drawable named "code" plus the image id, so imageid 4 finds code4; a
                // name with no such drawable gives 0.
                int icon = getResources().getIdentifier("code" + imageId, "drawable", getPackageName());
                recyclerView.setAdapter(new McqCatAdapter(SubActivity.this, categories, SubActivity.this, icon, false));
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }
}
