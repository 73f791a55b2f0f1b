/*
 * Runs the home screen. It fills a list with category rows read from the local database and makes
 * sure three kinds of content (notes list, notes content, MCQ content) get downloaded. onCreate
 * sets up the drawer, passes any link extras on to LinkOpener, and starts loads for every content
 * flag in AppPrefs that is unset, but only when online. It then fills the list through
 * HomeLoadTask. This activity is the callback for ContentLoader, and results come back through
 * onLoadFinished. That method reloads the rows after a type 1 load, checks all three flags through
 * hasAllContent, and uses retryCount and pendingRetry to choose between loading again and showing
 * an error dialog.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.adapter.HomeListAdapter;
import com.pelnerex.mcqnotes.dialogs.ErrorDialogFragment;
import com.pelnerex.mcqnotes.beens.HomeListData;
import com.pelnerex.mcqnotes.utils.AppPrefs;
import com.pelnerex.mcqnotes.utils.AppUtils;
import com.pelnerex.mcqnotes.utils.ContentLoader;
import com.pelnerex.mcqnotes.utils.LinkOpener;
import com.pelnerex.mcqnotes.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import latest.hindi.railwaygk.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ContentLoader.LoadCallback {
    /**
     * Holds the last dialog created by showErrorDialog, so that hasAllContent can dismiss it once
     * all content is present.
     */
    ErrorDialogFragment errorDialog;
    private HomeListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The same list object the adapter was built on. HomeLoadTask and onLoadFinished clear and
     * refill it in place, so assigning a new list here would cut it off from the adapter.
     */
    ArrayList<HomeListData> homeItems = new ArrayList<>();
    /**
     * Set when a load failed with retries left; requestContent then shows error 3 instead of
     * starting another load.
     */
    private boolean pendingRetry = false;
    /**
     * Counts callbacks that arrive while content is still missing. Trace from 1 with repeated
     * failures: 2, 3 and 4 set pendingRetry, 5 calls loadContent(type) directly, and after that
     * every callback returns early at the "> 4" check. A success sets it to 0, so the next failure
     * counts up from 1.
     */
    private int retryCount = 1;
    /**
     * Static, so it is shared by every instance of this activity. It blocks a second error dialog
     * until onResume clears it.
     */
    public static boolean errorDialogShown = false;
    /**
     * Opens SubActivity with all ids set to zero and is_fav true, so that screen shows the
     * favourites list instead of a category.
     */
    private void openFavorites() {
        Intent intent = new Intent(this, SubActivity.class);
        intent.putExtra("imageid", 0);
        intent.putExtra("parentid", 0);
        intent.putExtra("id", 0);
        intent.putExtra("title", "Fav List");
        intent.putExtra("is_fav", true);
        startActivity(intent);
    }

    /**
     * Each flag is checked on its own, so up to three loads can start here at once, in the order
     * 1, 2, 4.
     */
    private void loadMissingContent() {
        if (!AppPrefs.isNotesList(this)) {
            loadContent(1);
        }
        if (!AppPrefs.isNotesContent(this)) {
            loadContent(2);
        }
        if (!AppPrefs.isMcqContent(this)) {
            loadContent(4);
        }
    }

    // Starts loading the given content type (1 notes list, 2 notes content, 4 MCQ content); offline shows error 1.
    private void loadContent(int type) {
        // Each online case returns right after starting its load. Offline cases break out to error
        // 1, and an unknown type returns without any dialog.
        switch (type) {
            case 4: {
                if (NetworkChecker.getInstance(MainActivity.this).isOnline()) {
                    ContentLoader.loadMcqContent(this);
                    return;
                }
                break;
            }
            case 2: {
                if (NetworkChecker.getInstance(MainActivity.this).isOnline()) {
                    ContentLoader.loadNotesContent(this);
                    return;
                }
                 break;
            }
            case 1: {
                if (NetworkChecker.getInstance(MainActivity.this).isOnline()) {
                    ContentLoader.loadNotesList(this);
                    return;
                }
                 break;
            }
            default:
                return;
        }
        showErrorDialog(1);
    }

    /**
     * Only the first extra found is handled, in the order app_id, web_url, web_outer_url,
     * you_tube. An intent carrying several of them opens just one.
     */
    private void handleDeepLink() {

        if (getIntent() != null && getIntent().getStringExtra("app_id") != null) {
            LinkOpener.openApp(MainActivity.this, getIntent().getStringExtra("app_id"));
        } else if (getIntent() != null && getIntent().getStringExtra("web_url") != null) {
            LinkOpener.openWebUrl(MainActivity.this, getIntent().getStringExtra("web_url"));
        } else if (getIntent() != null && getIntent().getStringExtra("web_outer_url") != null) {
            LinkOpener.openOuterWebUrl(MainActivity.this, getIntent().getStringExtra("web_outer_url"));
        } else if (getIntent() != null && getIntent().getStringExtra("you_tube") != null) {
            LinkOpener.openYouTube(MainActivity.this, getIntent().getStringExtra("you_tube"));
        }
    }

    private void showErrorDialog(int type) {
        // Once the flag is set, later calls do nothing until onResume resets it, even if the user
        // has already dismissed the dialog.
        if(errorDialogShown) return;
        errorDialogShown = true;
        Bundle bundle = new Bundle();
        bundle.putInt("type_of_error", type);
        errorDialog = new ErrorDialogFragment();
        errorDialog.setArguments(bundle);
        // Shown with an empty tag, so it can only be reached again through errorDialog.
        errorDialog.show(getSupportFragmentManager(), "");
    }

    private void setupDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as listener keeps the toolbar icon in step with the drawer.
        // syncState sets the icon's starting state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the drawer icons draw in their own colours rather than a shared
        // tint.
        navigationView.setItemIconTintList(null);
    }

    private void setupRecycler() {
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new HomeListAdapter(this, homeItems, R.layout.home_list_row);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
    /**
     * Returns true only when all three content flags are set, and then closes any open error
     * dialog. Otherwise it calls requestContent for each missing type, in the order 4, 1, 2,
     * which can start new loads.
     */
    private boolean hasAllContent() {
        if (AppPrefs.isMcqContent(this) &&
                AppPrefs.isNotesList(this) && AppPrefs.isNotesContent(this)) {
            if (errorDialog != null && errorDialog.getDialog() != null) {
                errorDialog.getDialog().dismiss();
            }
            return true;
        } else {
            if (!AppPrefs.isMcqContent(this)) {
                requestContent(4);
            }
            if (!AppPrefs.isNotesList(this)) {
                requestContent(1);
            }
            if (!AppPrefs.isNotesContent(this)) {
                requestContent(2);
            }
        }
        return false;
    }
    @Override
    public void onLoadFinished(boolean success, int type) {
        if (type == 1) {
            homeItems.clear();
            // HomeLoadTask is asynchronous, so the next line notifies the adapter about the list
            // that was just emptied. The reloaded rows only appear in the task's onPostExecute.
            new HomeLoadTask().execute();
            adapter.notifyDataSetChanged();
        }
        // This runs next, so a callback may start further loads through requestContent before
        // the retry count is touched.
        if (hasAllContent())
            return;
        if (retryCount > 4) {
            return;
        }
        else
            retryCount++;

        // Reached only while retryCount was at most 4 before the increment. A success starts the
        // count again, and a failure either loads the same type again (count now 5) or marks a
        // pending retry.
        if (success) {
            retryCount = 0;
        }
        else if(retryCount > 4) {
            loadContent(type);
        }
        else {
            pendingRetry = true;
        }
    }

    /**
     * Loads the rows inside a logged transaction, then on the main thread puts them into homeItems,
     * the list the adapter was built on. The adapter is notified only if something was loaded.
     */
    class HomeLoadTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<HomeListData> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            NotesMcqApplication.getApplicationInstance().getDatabase().runInTransactionLogged(new Callable() {
                @Override
                public Object call() throws Exception {
                    // Fills the task's own list off the main thread. homeItems is not touched
                    // until onPostExecute, which runs on the main thread.
                    NotesMcqApplication.getApplicationInstance().getDatabase().loadCategoriesByParent(true, loaded, 0);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list is cleared even when nothing was loaded, but in that case the adapter is
            // not told, so rows that were already drawn stay on screen until the next notify.
            homeItems.clear();
            homeItems.addAll(loaded);
            if (homeItems.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.nav_notes:
                openFavorites();
                break;
            case R.id.nav_mcq:
                startActivity(new Intent(this, BookmarkQueActivity.class));
                break;
            case R.id.nav_share:
            // Share and invite-friends fall through to the same share action.
            case R.id.nav_invite_friends:
                AppUtils.shareApp(this, "");
                break;
            case R.id.nav_rateus:
                AppUtils.rateApp(this);
                break;
            case R.id.nav_privacy_policy:
                AppUtils.openUrl(this, "https://app.example/privacy-policy/");
                break;
            case R.id.nav_more:
                AppUtils.openMoreApps(this);
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * There are three outcomes. Online with no pending retry, it shows dialog type 2 and starts
     * the load. Online with a pending retry, it shows type 3. Offline, it shows type 1. Because
     * showErrorDialog is guarded, when hasAllContent calls this for several types, only the first
     * call's dialog appears, but each online call still starts its load.
     */
    public void requestContent(int type){
        int errorId;
        if(NetworkChecker.getInstance(this).isOnline()){
            if(!pendingRetry){
                showErrorDialog(2);
                loadContent(type);
                return;
            }
            errorId = 3;
        }else
        {
            errorId = 1;
        }
        showErrorDialog(errorId);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupDrawer();
        handleDeepLink();
        // Offline start-up only shows a toast. Error dialogs come later, from onLoadFinished and
        // requestContent.
        if (NetworkChecker.getInstance(this).isOnline()) {
            loadMissingContent();
        }else {
            Toast.makeText(this, "Internet is not working...", Toast.LENGTH_SHORT).show();
        }

        setupRecycler();
        // Rows already in the database are shown even while content loads are still running.
        new HomeLoadTask().execute();
        AppUtils.loadBannerAd(findViewById(R.id.adViewtop), MainActivity.this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Settings is consumed without any action, while share, rate and privacy also fall
            // through to the superclass.
            return true;
        } else if (id == R.id.action_share) {
            AppUtils.shareApp(this, null);
        } else if (id == R.id.action_rate_us) {
            AppUtils.rateApp(this);
        } else if (id == R.id.nav_privacy_policy) {
            AppUtils.openUrl(this, "https://app.example/privacy-policy/");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the static flag lets the next failure show a dialog again after the user
        // returns to this screen.
        errorDialogShown = false;
    }
}
