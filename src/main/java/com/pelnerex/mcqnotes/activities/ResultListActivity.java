/*
 * Lists the saved quiz results for the category id passed in the intent. LoadResultsTask reads
 * them in the background each time the screen resumes. The results list is shared with the
 * adapter, which showList creates on the first non-empty load and only notifies after that. Each
 * row can ask to be deleted (after a confirmation dialog), to show its result in ResultActivity,
 * or to start its quiz again in MCQActivity.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.adapter.ResultAdapter;
import com.pelnerex.mcqnotes.beens.ResultData;
import com.pelnerex.mcqnotes.database.McqDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import latest.hindi.railwaygk.R;

public class ResultListActivity extends AppCompatActivity implements ResultAdapter.OnResultActionListener {
    private ProgressBar progressBar;
    private TextView emptyText;
    private ArrayList<ResultData> results = new ArrayList<>();
    private String title = "Saved Result";
    private int categoryId;
    private ResultAdapter adapter;
    private McqDatabase database;

    private void initialize() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, the id is 0, and that value is passed to loadResults.
            categoryId = intent.getIntExtra("id", 0);
        }
        database = NotesMcqApplication.getApplicationInstance().getDatabase();
    }

    class LoadResultsTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<ResultData> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // Loads into the task's own list, so the shared results list is never changed off the
            // main thread.
            database.runInTransactionLogged(new Callable() {
                @Override
                public Object call() throws Exception {
                    database.loadResults(loaded, categoryId);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter's list changes here, on the main thread.
            results.clear();
            results.addAll(loaded);
            if (results.size() > 0) {
                showList();
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Runs on the calling thread, which is the dialog's click handler, because it changes results
     * and notifies the adapter. The index must still match the row that was confirmed, since
     * removing a row moves every later row down by one.
     */
    private void deleteResult(final int id, final int index) {
        database.runInTransactionLogged(new Callable() {
            @Override
            public Object call() throws Exception {
                database.deleteResult(id);
                results.remove(index);
                adapter.notifyDataSetChanged();
                if (results.size() < 1) showEmptyState();
                return null;
            }
        });
    }

    private void confirmDelete(final int id, final int pos) {
        AlertDialog.Builder builder;
        // From Lollipop on, the device's default alert theme is used. Older versions use the
        // activity's theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Delete");
        // The message uses the title of the row being deleted, read before it is removed.
        builder.setMessage("Are you sure you want to " + results.get(pos).getTitle() + " result?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteResult(id, pos);
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void findViews() {
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.tv_no_data);
    }

    private void showList() {
        emptyText.setVisibility(View.GONE);
        // The first call builds the RecyclerView and adapter and hides the progress bar. Later
        // calls only notify. If the first load is empty, showEmptyState hides the progress bar,
        // and the adapter is created on a later non-empty load.
        if (adapter == null) {
            RecyclerView recyler = findViewById(R.id.recycler_view);
            recyler.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ResultAdapter(results, this);
            recyler.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemAction(int pos, boolean isResult, boolean isDelete) {
        // Rows are looked up by position, so pos has to refer to the current contents of results.
        ResultData data = results.get(pos);
        if (isDelete) {
            confirmDelete(data.getId(), pos);
            return;
        }
        Intent intent;
        int id;
        String key;
        // Both branches end with a single key and value written below. The result view gets "skip"
        // with the skipped count, and the quiz gets "id" with this screen's category id.
        if (isResult) {
            intent = new Intent(ResultListActivity.this, ResultActivity.class);
            intent.putExtra("title", title);
            // The raw time is passed on, and ResultActivity adds its own label. No "id" extra is
            // set, so ResultActivity does not save the result again.
            intent.putExtra("time", data.getTime());
            intent.putExtra("correct", data.getCorrect());
            intent.putExtra("wrong", data.getWrong());
            id = data.getSkip();
            key = "skip";
        } else {
            intent = new Intent(ResultListActivity.this, MCQActivity.class);
            // The stored query goes back to MCQActivity so the same quiz can be played again.
            intent.putExtra("query", data.getQuery());
            intent.putExtra("title", data.getTitle());
            intent.putExtra("parent_title", title);
            id = categoryId;
            key = "id";
        }
        intent.putExtra(key, id);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_cat);
        initialize();
        setupActionBar();
        findViews();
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
        // Loading again on every resume picks up results saved or deleted elsewhere. The list is
        // replaced as a whole in onPostExecute.
        new LoadResultsTask().execute();
    }
}
