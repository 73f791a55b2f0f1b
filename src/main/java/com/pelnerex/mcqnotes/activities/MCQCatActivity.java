/*
 * Lists quiz categories in a RecyclerView and routes each tap in one of two modes. In browse mode,
 * a category that has children opens another instance of this screen for them, and a category
 * without children opens MCQActivity with a query built from its id. In select mode, taps toggle a
 * selection flag while selectedCount keeps a running total, and the submit button returns the
 * selected entries to the caller as the result. Categories and the hasResult flag are loaded in a
 * background task. The results menu item appears once both the data and the menu exist.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class MCQCatActivity extends PageAdsAppCompactActivity implements McqCatAdapter.OnItemClickListener, View.OnClickListener {
    private McqDatabase repository;
    private String title, parentTitle, lastParentId;
    private int categoryId, imageId;
    private ProgressBar progressBar;
    private TextView noDataView;
    private ArrayList<HomeListData> categories, selectedItems;
    private MenuItem resultMenuItem;
    private boolean hasResult, selectMode;


    public MCQCatActivity() {
        categories = new ArrayList<>();
    }

    /**
     * Called from both onCreateOptionsMenu and the load task, because either may finish first. It
     * only ever makes the item visible, and onCreateOptionsMenu starts it hidden.
     */
    private void updateMenuVisibility() {
        if (categories.size() > 0)
            if (resultMenuItem != null) {
                if (hasResult)
                    resultMenuItem.setVisible(true);
            }
    }

    /**
     * Builds an equality filter. For example, id 12 gives columnMcqId + "=12", which MCQActivity
     * receives as its query.
     */
    private String buildQuery(int category_id) {
        return repository.columnMcqId + "=" + category_id;
    }

    int selectedCount = 0;

    /**
     * Copies every flagged category into selectedItems. That list exists only in select mode,
     * which is also the only mode that shows the submit button.
     */
    private void submitSelection() {
        if (selectedCount > 0) {
            for (HomeListData data : categories)
                if (data.isSelect())
                    selectedItems.add(data);
            returnSelection();
        } else
            Toast.makeText(this, "Please select at least 1 Cateogry", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the same screen for a child category, forwarding imageId and parentTitle. No
     * select_cat extra is passed, so the child opens in browse mode.
     */
    private void openSubCategory(int position) {
        HomeListData data = categories.get(position);
        Intent categoriesIntent = new Intent(this, MCQCatActivity.class);
        categoriesIntent.putExtra("id", data.getId());
        categoriesIntent.putExtra("title", data.getTitle());
        categoriesIntent.putExtra("imageid", imageId);
        categoriesIntent.putExtra("parent_title", parentTitle);
        startActivity(categoriesIntent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getIntExtra("id", 0);
            imageId = intent.getIntExtra("imageid", 0);
            selectMode = intent.getBooleanExtra("select_cat", false);
            if (selectMode) {
                // The submit view is looked up here, which works only because onCreate calls
                // setContentView before readIntentExtras.
                findViewById(R.id.submit).setOnClickListener(this);
                findViewById(R.id.submit).setVisibility(View.VISIBLE);
                // In select mode, the stored LastParentMCQId decides whether LoadCategoriesTask
                // loads by that parent instead of by categoryId.
                lastParentId = NotesMcqApplication.getInstance().getPreferences().getString("LastParentMCQId", null);
                selectedItems = new ArrayList<>();
            }
            title = intent.getStringExtra("title");
            parentTitle = intent.getStringExtra("parent_title");
        }
        repository = NotesMcqApplication.getApplicationInstance().getDatabase();
    }

    private void openQuiz(int position) {
        HomeListData data = categories.get(position);
        Intent intent = new Intent(this, MCQActivity.class);
        intent.putExtra("query", buildQuery(data.getId()));
        intent.putExtra("title", data.getTitle());
        intent.putExtra("parent_title", parentTitle);
        // The category's parent id becomes MCQActivity's quiz id, and a positive value there makes
        // it insert a result row.
        intent.putExtra("id", data.getParentId());
        startActivity(intent);
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void bindViews() {
        progressBar = findViewById(R.id.progress_bar);
        noDataView = findViewById(R.id.tv_no_data);
    }

    private void openResults() {
        Intent intent = new Intent(this, ResultListActivity.class);
        intent.putExtra("id", categoryId);
        startActivity(intent);
    }

    private void setupRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new McqCatAdapter(this, categories, this, imageId, selectMode);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    McqCatAdapter adapter;

    private void showNoData() {
        progressBar.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void returnSelection() {
        Intent intent = new Intent();
        // The whole selected list goes back under the key "id", with RESULT_OK, and this screen
        // finishes.
        intent.putExtra("id", selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(final int position) {
        if (!selectMode)
            repository.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    if (repository.hasCategoryChildren(categories.get(position).getId()))
                        openSubCategory(position);
                    else openQuiz(position);
                    return null;
                }
            });
        else {
            // Each tap flips the flag and moves selectedCount by one in the matching direction,
            // keeping the count equal to the number of flagged items.
            if (categories.get(position).isSelect()) {
                selectedCount--;
                categories.get(position).setSelect(false);
            } else {
                selectedCount++;
                categories.get(position).setSelect(true);
            }
            // The whole list is redrawn so the adapter shows the new selection state.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit)
            submitSelection();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_cat);
        readIntentExtras();
        setupActionBar();
        bindViews();
        NotesMcqApplication.getInstance().restoreLastParentId();
        new LoadCategoriesTask().execute();
        AppUtils.loadBannerAd(findViewById(R.id.adViewtop), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_open, menu);
        resultMenuItem = menu.findItem(R.id.action_result);
        resultMenuItem.setVisible(false);
        updateMenuVisibility();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            // The share and result branches fall through and return the value of
            // super.onOptionsItemSelected.
            AppUtils.shareApp(this, null);
        } else if (item.getItemId() == R.id.action_result) {
            openResults();
        }
        return super.onOptionsItemSelected(item);
    }

    class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            repository.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // The lastParentId path is used only in select mode with a valid stored id.
                    // Otherwise the categories under categoryId are loaded.
                    if (selectMode && AppUtils.isValidString(lastParentId))
                        repository.loadCategoriesWhere(true, categories, lastParentId);
                    else
                        repository.loadTypeOneCategories(true, categories, categoryId);
                    // hasResult is checked for categoryId in both modes and read later by
                    // updateMenuVisibility.
                    hasResult = repository.hasResults(categoryId);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (categories.size() > 0) {
                updateMenuVisibility();
                setupRecycler();
            } else {
                showNoData();
            }
        }
    }
}
