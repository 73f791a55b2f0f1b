/*
 * Shows note pages in a swipeable pager with ad pages mixed in, plus bookmark, share, font-size
 * and day/night controls. onCreate reads the intent extras (parent id, starting content id,
 * favourites-only flag), binds the views and toolbar, then starts LoadPagesTask, which queries
 * McqDatabase off the UI thread. When the query finishes, buildPageList turns the grouped results
 * into the pages list, and setupPager installs a DescriptionPagerAdapter at currentIndex.
 * currentIndex is shared state: the query, buildPageList and onPageSelected all set it, and
 * toggleBookmark reads it to pick the page to flip. Display settings are stored in AppPrefs and
 * applied by notifying the adapter.
 */
package com.pelnerex.mcqnotes.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.adapter.DescriptionPagerAdapter;
import com.pelnerex.mcqnotes.beens.DesListData;
import com.pelnerex.mcqnotes.beens.DescData;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.utils.AppPrefs;
import com.pelnerex.mcqnotes.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import latest.hindi.railwaygk.R;

public class DescriptionActivity extends PageAdsAppCompactActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private int parentId = 0;
    private int contentId = 0;
    private ViewPager viewPager;
    private McqDatabase repository;
    /**
     * Pager content in display order. Entries with modelId 1 are ad pages, created without
     * entries; every other entry holds one page's DesListData list.
     */
    private ArrayList<DescData> pages = new ArrayList<>();

    /**
     * Content page ids in order, handed to the query and then walked by buildPageList.
     */
    private ArrayList<Integer> pageIds = new ArrayList<>();
    /**
     * Position in pages, counting the ad pages too, so it matches the pager position.
     */
    private int currentIndex = 0;
    private DescriptionPagerAdapter pagerAdapter;
    private boolean dayMode;
    private FloatingActionButton fabMain;
    private FloatingActionButton fabShare;
    private FloatingActionButton fabFont;
    private FloatingActionButton fabMode;
    private boolean favOnly = false;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use checks it first.
     */
    private MenuItem bookmarkItem;

    /**
     * If the extras are missing, finish() is called but execution carries on: the repository is
     * still fetched and the ids stay 0.
     */
    public void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parentId = bundle.getInt("parentid");
            contentId = bundle.getInt("id");
            favOnly = bundle.getBoolean("is_fav");
        }else{
            finish();
        }
        repository = NotesMcqApplication.getApplicationInstance().getDatabase();
    }

    /**
     * Rebuilds pages from scratch in pageIds order, looking up each id's entries in pagesByParent.
     * index counts pager positions including ad pages, and count tracks content pages since the
     * last ad.
     */
    private void buildPageList(HashMap<Integer, ArrayList<DesListData>> pagesByParent, ArrayList<Integer> pageIds) {
        pages = new ArrayList<>();
        int index = 0;
        int count = 0;
        for (int id : pageIds) {
            DescData descData = new DescData();
            descData.setDesListData(pagesByParent.get(id));
            pages.add(descData);
            // If no id equals contentId, currentIndex keeps the value it already held, such as the
            // index returned by the query.
            if (id == contentId) {
                currentIndex = index;
            }
            // an ad page follows the first page and then every third page
            if(count % 3 == 0) {
                DescData modelData = new DescData();
                modelData.setModelId(1);
                pages.add(modelData);
                // The extra increment makes room for the ad slot. Trace for ids a, b, c, d: a at
                // 0, ad at 1, b at 2, c at 3, d at 4, ad at 5.
                index++;
                count = 1;
            }else{
                count++;
            }
            index++;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the selected position as currentIndex. The bookmark action is shown only for content
     * pages, and its icon follows the first entry's favourite flag.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // modelId 1 marks the ad pages inserted by buildPageList; only content pages get the
        // bookmark action.
        if(pages != null && (pages.get(position).getModelId() != 1)){
            if(bookmarkItem != null) {
                bookmarkItem.setVisible(true);
            }
            setBookmarkIcon(pages.get(position).getDesListData().get(0).isFav());
        }else{
            if(bookmarkItem != null) {
                bookmarkItem.setVisible(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        // Must run before the task starts, because LoadPagesTask reads parentId, contentId,
        // favOnly and repository.
        readExtras();
        bindViews();
        setupToolbar();
        AppUtils.loadBannerAd(findViewById(R.id.adViewtop), DescriptionActivity.this);
        // dayMode is read before loading starts, so setupPager hands the stored mode to the
        // adapter.
        dayMode = AppPrefs.isDayMode(this);
        // The pager stays without an adapter until onPostExecute runs.
        new LoadPagesTask().execute();

    }

    /**
     * Runs the query on a background thread, then builds pages and the pager on the UI thread.
     * pagesByParent belongs to the task, while pageIds and currentIndex are activity fields
     * written from the background thread.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadPagesTask  extends AsyncTask<Void, Void, Void>{

        HashMap<Integer, ArrayList<DesListData>> pagesByParent = new HashMap<>();
        @Override
        protected Void doInBackground(Void... voids) {

            repository.runInTransactionLogged(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // findNotesIndex receives the map and pageIds, which onPostExecute reads
                    // afterwards, and its return value becomes the starting index.
                    currentIndex = repository.findNotesIndex(false, pagesByParent, parentId, contentId, favOnly, pageIds);

                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty result leaves the pager without an adapter.
            if(pagesByParent.size() > 0) {
                buildPageList(pagesByParent, pageIds);
                // Sets the starting icon from the first entry of the current page. Each step is
                // guarded, since the page may be an ad page without entries.
                if (pages != null && pages.size() > 0 && pages.get(currentIndex) != null &&
                        pages.get(currentIndex).getDesListData() != null && pages.get(currentIndex).getDesListData().size() > 0) {
                    setBookmarkIcon(pages.get(currentIndex).getDesListData().get(0).isFav());
                }
                setupPager();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmark_share, menu);
        bookmarkItem = menu.findItem(R.id.action_bookmark);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true at once; share and bookmark fall through to the superclass, whose
        // result is returned.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (id == R.id.action_share) {
            AppUtils.shareApp(DescriptionActivity.this ,null );
        }else if(id == R.id.action_bookmark){
            toggleBookmark();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ad pages, pages without entries and pages not loaded yet cannot be bookmarked. The icon flips
     * first, then the page is replaced and the new state is stored for each of its entries.
     */
    private void toggleBookmark() {
        if (pages == null || pages.size() <= currentIndex || pages.get(currentIndex).getModelId() == 1 || pages.get(currentIndex).getDesListData() == null || pages.get(currentIndex).getDesListData().size() <= 0) {
            return;
        }
        boolean isFav = pages.get(currentIndex).getDesListData().get(0).isFav();
        setBookmarkIcon(!isFav);
        DescData pageBean = new DescData();
        ArrayList<DesListData> desListData = new ArrayList<DesListData>();

        // Each entry is copied with its content, id, image and image-first flag, and only the
        // favourite flag is inverted.
        for(int i =0;i< pages.get(currentIndex).getDesListData().size();i++){
            DesListData listData = new DesListData();
            listData.setContent(pages.get(currentIndex).getDesListData().get(i).getContent());
            listData.setId(pages.get(currentIndex).getDesListData().get(i).getId());
            listData.setImg(pages.get(currentIndex).getDesListData().get(i).getImg());
            listData.setImgFirst(pages.get(currentIndex).getDesListData().get(i).isImgFirst());
            listData.setFav(!isFav);
            desListData.add(listData);
        }
        pageBean.setDesListData(desListData);
        // The copy replaces the page in pages, and refreshPager tells the adapter to pick up the
        // change.
        pages.set(currentIndex, pageBean);
        refreshPager();
        // Stores the new state: a page that was a favourite stores 0, otherwise 1.
        for (DesListData entry : pages.get(currentIndex).getDesListData())
            NotesMcqApplication.getApplicationInstance().getDatabase().setNotesFav(entry.getId(), isFav ? 0 : 1);
    }

    private void setBookmarkIcon(boolean isFav) {
        if(bookmarkItem != null) {
            bookmarkItem.setIcon(isFav ? R.drawable.bookmark : R.drawable.un_bookmark);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Persists the choice, updates dayMode and asks the adapter to redraw.
     */
    private void applyTheme(boolean isDay) {
        AppPrefs.setDayMode(this, isDay);
        dayMode = isDay;
        refreshPager();
    }

    private void bindViews() {
        viewPager = findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(this);
        fabMain = findViewById(R.id.fb_main);
        fabShare = findViewById(R.id.fb_share);
        fabFont = findViewById(R.id.fb_font);
        fabMode = findViewById(R.id.fb_mode);

        fabMain.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabFont.setOnClickListener(this);
        fabMode.setOnClickListener(this);
    }

    @SuppressLint("RestrictedApi")
    private void setFabsVisibility(int visible) {
        fabShare.setVisibility(visible);
        fabFont.setVisibility(visible);
        fabMode.setVisibility(visible);
    }

    /**
     * fabShare's visibility stands in for all three secondary buttons. The main icon shows cross
     * while they are open and zoom_in while they are closed.
     */
    private void toggleFabs() {
        int visibility;
        if (fabShare.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
            fabMain.setImageResource(R.drawable.zoom_in);
        } else {
            visibility = View.VISIBLE;
            fabMain.setImageResource(R.drawable.cross);
        }
        setFabsVisibility(visibility);
    }

    private void refreshPager() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void showModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dlg_select_mode, null);
        CheckBox dayCheck = view.findViewById(R.id.dlg_cb_day);
        CheckBox nightCheck = view.findViewById(R.id.dlg_cb_night);
        // The checkboxes start from the stored mode.
        if (AppPrefs.isDayMode(this)) {
            dayCheck.setChecked(true);
        } else {
            nightCheck.setChecked(true);
        }
        view.findViewById(R.id.dlg_rl_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the mode that is already active does nothing; otherwise the theme is
                // applied and the two checkboxes are swapped by hand.
                if (!AppPrefs.isDayMode(DescriptionActivity.this)) {
                    applyTheme(true);
                    dayCheck.setChecked(true);
                    nightCheck.setChecked(false);
                }

            }
        });
        view.findViewById(R.id.dlg_rl_night).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPrefs.isDayMode(DescriptionActivity.this)) {
                    applyTheme(false);
                    dayCheck.setChecked(false);
                    nightCheck.setChecked(true);
                }
            }
        });

        builder.setView(view);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    private void setupPager() {

        // Does nothing when currentIndex is past the end of pages.
        if (pages == null || pages.size() <= currentIndex) {
            return;
        }
        pagerAdapter = new DescriptionPagerAdapter(this, dayMode, pages);
        viewPager.setAdapter(pagerAdapter);
        // If currentIndex lands on an ad page, the page after it is shown instead.
        if(pages.get(currentIndex).getModelId() != 1){
            viewPager.setCurrentItem(currentIndex);
        }else{
            viewPager.setCurrentItem(currentIndex + 1);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the floating buttons and also the font dialog's minus and plus buttons, which
        // showFontDialog registers with this listener.
        switch (view.getId()) {
            case R.id.fb_main:
                toggleFabs();
                break;

            case R.id.fb_share:
                AppUtils.shareApp(DescriptionActivity.this ,null );
                break;

            case R.id.fb_mode:
                showModeDialog();
                break;

            case R.id.fb_font:
                showFontDialog();
                break;

            case R.id.dlg_minus_font:
                // Each tap changes the stored web font by 10, with no bound here; refreshPager
                // redraws the pages.
                AppPrefs.setWebFont(this, AppPrefs.getWebFont(this) - 10);
                refreshPager();
                break;

            case R.id.dlg_plus_font:
                AppPrefs.setWebFont(this, AppPrefs.getWebFont(this) + 10);
                refreshPager();
                break;
        }
    }

    private void showFontDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_font, null);
        // Both buttons route to onClick, so font changes apply while the dialog stays open.
        view.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        view.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        builder.setView(view);
        builder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Description Activity");
    }
}
