/*
 * Stores the app's categories, note contents, multiple-choice questions, quiz results and calendar
 * days in one local SQLite file, and turns the rows into the list beans the screens use. One
 * helper instance is shared through getInstance. Almost every query and write goes through the
 * static database handle, which within this class is assigned only by the two transaction wrappers
 * and by setNotesFav, so one of them must have run before the other methods are called. Insert
 * methods such as insertMcq throw on failure, so inside runInTransaction one failing row rolls
 * back everything the callable wrote. Several list loaders mix ad entries (model id 1) into their
 * rows, after every third row, and stop at three when ads are limited.
 */
package com.pelnerex.mcqnotes.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.beens.DesListData;
import com.pelnerex.mcqnotes.beens.HomeListData;
import com.pelnerex.mcqnotes.beens.MCQContentServer;
import com.pelnerex.mcqnotes.beens.MCQDataBean;
import com.pelnerex.mcqnotes.beens.NotesContent;
import com.pelnerex.mcqnotes.beens.NotesList;
import com.pelnerex.mcqnotes.beens.ResultData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class McqDatabase extends SQLiteOpenHelper {

    /**
     * Shared handle read by nearly every method. It is static, so it outlives any one helper
     * instance, and the transaction wrappers replace it each time they reopen the database.
     */
    static SQLiteDatabase database;
    private static McqDatabase instance;
    private String categoryTable = "category";
    /**
     * id, title and parent_id also name columns of the result table, so these same constants serve
     * queries on both category and result.
     */
    private String columnId = "id", columnTitle = "title", columnParentId = "parent_id", columnType = "type";
    private String notesContentTable = "notes_content";
    private String columnImg = "img",
            columnContent = "content",
            columnIsImgFirst = "is_img_first",
            columnNotesId = "notes_id";
    private String mcqListTable = "mcq_list";
    private String columnDescription = "description";
    /**
     * Public, like columnIsBookmarked and BOOKMARK_ON, so code outside the class can use these
     * names, for instance in the raw where and orderBy strings that loadMcqs takes.
     */
    public String columnMcqId = "mcq_id";
    private String columnDescriptionImg = "description_img",
            columnQueImg = "que_img",
            columnQue = "que",
            columnAns = "ans",
            columnAnsImg = "ans_img",
            columnOptAImg = "opt_a_img",
            columnOptBImg = "opt_b_img",
            columnOptCImg = "opt_c_img",
            columnOptDImg = "opt_d_img",
            columnOptA = "opt_a",
            columnOptB = "opt_b",
            columnOptC = "opt_c",
            columnOptD = "opt_d",
            columnGroupId = "group_id";
    public String columnIsBookmarked = "is_bookmarked",
            columnBookmarkTime = "bookmark_time";
    private String columnFav = "fav";
    /**
     * Written to is_bookmarked when a bookmark is cleared. loadMcqs treats only BOOKMARK_ON as
     * bookmarked, so any other stored value reads as not bookmarked.
     */
    private int BOOKMARK_OFF = 0;
    public int BOOKMARK_ON = 1;
    private String resultTable = "result";
    private String calenderTable = "calender";
    /**
     * Category rows form a tree through parent_id. The loaders filter on type '0' for favorite
     * notes and on type '1' for option lists.
     */
    private String createCategoryTableSql = "CREATE TABLE IF NOT EXISTS category (" +
            "id INTEGER PRIMARY KEY ," +
            "title VARCHAR, " +
            "parent_id INTEGER,  " +
            "type      INTEGER);";
    /**
     * notes_id holds the id of the category a content row belongs to. fav defaults to 0, is
     * changed by setNotesFav, and findNotesIndex and loadHomeFavorites select the rows where it is
     * '1'.
     */
    private String createNotesContentTableSql = "CREATE TABLE IF NOT EXISTS notes_content (" +
            "id INTEGER PRIMARY KEY ," +
            "content VARCHAR," +
            "img VARCHAR," +
            "is_img_first INTEGER DEFAULT (0)," +
            "notes_id     INTEGER," +
            "fav INTEGER DEFAULT (0));";
    /**
     * mcq_id receives the category id in insertMcq, not a question id. bookmark_time stays 0 until
     * setBookmarked stores the current time in milliseconds.
     */
    private String createMcqListTableSql = "CREATE TABLE IF NOT EXISTS mcq_list (" +
            "id INTEGER PRIMARY KEY, " +
            "description TEXT, " +
            "que_img VARCHAR, " +
            "que TEXT, " +
            "opt_a_img VARCHAR, " +
            "opt_a TEXT, " +
            "opt_b_img VARCHAR, " +
            "opt_b TEXT, " +
            "opt_c_img VARCHAR, " +
            "opt_c TEXT, " +
            "opt_d_img VARCHAR, " +
            "opt_d TEXT, " +
            "ans_img VARCHAR, " +
            "ans TEXT, " +
            "description_img VARCHAR, " +
            "mcq_id INTEGER, " +
            "group_id INTEGER, " +
            "is_bookmarked INTEGER DEFAULT 0, " +
            "bookmark_time VARCHAR DEFAULT 0)";
    /**
     * time is UNIQUE, so a second insert of the same string fails and insertCalendar returns 0 for
     * it.
     */
    private String createCalenderTableSql = "CREATE TABLE IF NOT EXISTS calender (id INTEGER PRIMARY KEY , " +
            ""+ "time VARCHAR NOT NULL  UNIQUE )";
    /**
     * time and time_finish hold millisecond counts as text. The default time_finish of 0 is never
     * greater than a start time, so loadResults reads such a row as an unfinished attempt.
     */
    private String createResultTableSql = "CREATE TABLE IF NOT EXISTS result (id INTEGER PRIMARY KEY  NOT NULL ,"+
            "title VARCHAR,"+
            "parent_id INTEGER,"+
            "correct INTEGER,"+
            "wrong INTEGER,"+
            "skip INTEGER,"+
            "query VARCHAR,"+
            "time VARCHAR, time_finish VARCHAR DEFAULT 0)";
    /**
     * Created by formatDate on first use and reused afterwards.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Private, so instances are created only inside this class. The database file is
     * mcqnotes.sqlite at schema version 1.
     */
    private McqDatabase(Context context) {
        super(context, "mcqnotes.sqlite", null, 1);
    }

    /**
     * Creates the shared helper lazily. The context from the first call is the one kept; later
     * arguments are ignored while an instance exists.
     */
    public static McqDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new McqDatabase(context);
        }
        return instance;
    }

    @SuppressLint({"SimpleDateFormat"})
    private String formatDate(long time) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm: aa");
        }
        return dateFormat.format(new Date(time));
    }

    // Without the flag ads are unlimited, otherwise at most three are inserted.
    private boolean shouldShowAd(boolean limitAds, int adCount) {
        return !limitAds || adCount < 3;
    }

    /**
     * Returns this helper's writable database. If that comes back null, the shared instance is
     * replaced by a new helper built from the application context, but the value returned is still
     * the one this helper produced.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            instance = new McqDatabase(NotesMcqApplication.getApplicationInstance());
        }
        return db;
    }

    /**
     * Whole minutes plus the remainder of seconds. Example: 125000 ms gives minute 2 and second
     * 125, and 125 % 60 = 5, so the text is "2 min ,5 sec". The zero check yields the same 0 that
     * second % 60 would.
     */
    private String formatDuration(long millis) {
        long minute = TimeUnit.MILLISECONDS.toMinutes(millis);
        long second = TimeUnit.MILLISECONDS.toSeconds(millis);

        return String.format("%s min ," + (second != 0 ? (second % 60) : 0) + " sec", minute);
    }

    /**
     * Does the same replacement as openDatabase, then asks this helper for its writable database a
     * second time and returns that.
     */
    private SQLiteDatabase getWritableOrRecreate() {
        if (getWritableDatabase() == null) {
            instance = new McqDatabase(NotesMcqApplication.getApplicationInstance());
        }
        return getWritableDatabase();
    }

    /**
     * Ids of the direct children of parentId, as strings so findNotesIndex can pass them as
     * selection arguments. No children gives an empty array. An exception is only logged and
     * leaves null or a partly filled array.
     */
    private String[] getCategoryIds(int parentId) {
        String[] catIds = null;
        String catQuery = columnParentId + " = " + parentId;
        try {
            Cursor category = database.query(categoryTable, null, catQuery, null, null, null, null);
            catIds = new String[category.getCount()];
            if (category != null && category.getCount() > 0) {
                category.moveToFirst();
                int counter = 0;

                do {
                    catIds[counter++] = category.getInt(category.getColumnIndex(columnId)) + "";

                } while (category.moveToNext());
            }
            category.close();
        } catch (Exception e) {
            Log.e(McqDatabase.class.getCanonicalName(), e.getMessage() + e.getStackTrace().toString());
        }

        return catIds;
    }

    /**
     * Creates a result row when a quiz starts. time must be a decimal count of milliseconds,
     * because loadResults parses it with Long.parseLong. time_finish keeps its default 0 until
     * updateResult runs. Returns the new row id, or 0 when the insert throws.
     */
    public int insertResult(String title, int parentId, String query, String time) {
        long lastId = 0;
        ContentValues cv = new ContentValues(4);
        cv.put(columnTitle, title);
        cv.put(columnParentId, parentId);
        cv.put("query", query);
        cv.put("time", time);
        try {
            lastId = database.insertOrThrow(resultTable, null, cv);
        } catch (Exception e) {
            return 0;
        }

        return (int) lastId;
    }

    /**
     * Groups notes_content rows by notes_id into lists of DesListData, in cursor order within each
     * list, and records each notes_id the first time it appears. Example: rows with notes_id 7, 7,
     * 9 give {7: two entries, 9: one entry} and append 7 then 9 to notesIds, so notesId 9 returns
     * 1. dataMap changes only when at least one row matched; with no rows it keeps its previous
     * contents.
     */
    public int findNotesIndex(boolean isFavories, HashMap<Integer, ArrayList<DesListData>> dataMap, int parentId, int notesId, boolean favOnly, ArrayList<Integer> notesIds){
        Cursor notes;

        HashMap<Integer, ArrayList<DesListData>> map = new HashMap<>();

        // favOnly switches from the children of parentId to every entry marked fav, across
        // all categories.
        if(!favOnly) {
            String[] ids = getCategoryIds(parentId);
            // One ? placeholder per child id, so three ids give "notes_id IN (?,?,?)", bound to
            // the id strings in order.
            String catQueryIn = columnNotesId + " IN (" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")";
            notes = database.query(notesContentTable, null, catQueryIn, ids, null, null, null);
        }else{
            notes = database.query(notesContentTable, null, columnFav + " = '1'", null, null, null, null);
        }
        if(notes != null && notes.getCount() > 0){
            notes.moveToFirst();
            do{
                // A notes_id already in the map gets this entry appended to its list. The first
                // row of a new notes_id starts a list and also records the id in notesIds.
                if(map.containsKey(notes.getInt(notes.getColumnIndex(columnNotesId)))){

                    ArrayList<DesListData> list = map.get(notes.getInt(notes.getColumnIndex(columnNotesId)));
                    DesListData noteContent = new DesListData();
                    noteContent.setId(notes.getInt(notes.getColumnIndex(columnId)));
                    noteContent.setImg(notes.getString(notes.getColumnIndex(columnImg)));
                    noteContent.setContent(notes.getString(notes.getColumnIndex(columnContent)));
                    noteContent.setImgFirst(notes.getInt(notes.getColumnIndex(columnIsImgFirst)));
                    noteContent.setFav(notes.getInt(notes.getColumnIndex(columnFav)) == 1);
                    list.add(noteContent);
                    map.put(notes.getInt(notes.getColumnIndex(columnNotesId)), list);
                }else{
                    ArrayList<DesListData> list = new ArrayList<>();
                    DesListData noteContent = new DesListData();
                    noteContent.setId(notes.getInt(notes.getColumnIndex(columnId)));
                    noteContent.setImg(notes.getString(notes.getColumnIndex(columnImg)));
                    noteContent.setContent(notes.getString(notes.getColumnIndex(columnContent)));
                    noteContent.setImgFirst(notes.getInt(notes.getColumnIndex(columnIsImgFirst)));
                    noteContent.setFav(notes.getInt(notes.getColumnIndex(columnFav)) == 1);
                    list.add(noteContent);
                    map.put(notes.getInt(notes.getColumnIndex(columnNotesId)), list);

                    notesIds.add(notes.getInt(notes.getColumnIndex(columnNotesId)));
                }
            }while (notes.moveToNext());
            // Filled in place, not reassigned, so the caller's own map object receives the grouped
            // result.
            dataMap.clear();
            dataMap.putAll(map);
        }
        notes.close();

        // Position of notesId among the notes ids in the order they were first seen, or 0 when
        // absent, so 0 also stands for the first entry. notesIds is appended to and never cleared
        // here, so any earlier contents shift the index.
        return notesIds.contains(notesId) ? notesIds.indexOf(notesId) : 0;
    }

    /**
     * Copies one server question into mcq_list, with its server id as primary key. The category id
     * goes into mcq_id and both bookmark columns start at 0. insertOrThrow throws if the id
     * already exists, which inside runInTransaction rolls back the whole batch.
     */
    public long insertMcq(MCQContentServer mcq) {
        ContentValues cv = new ContentValues();
        cv.put(columnId, mcq.getId());
        cv.put(columnDescription, mcq.getDescription());
        cv.put(columnQueImg, mcq.getQuestImg());
        cv.put(columnQue, mcq.getQuestion());
        cv.put(columnOptA, mcq.getOption1());
        cv.put(columnOptAImg, mcq.getOption1Img());
        cv.put(columnOptB, mcq.getOption2());
        cv.put(columnOptBImg, mcq.getOption2Img());
        cv.put(columnOptC, mcq.getOption3());
        cv.put(columnOptCImg, mcq.getOption3Img());
        cv.put(columnOptD, mcq.getOption4());
        cv.put(columnOptDImg, mcq.getOption4Img());
        cv.put(columnAns, mcq.getAnswer());
        cv.put(columnAnsImg, mcq.getAnswerImg());
        cv.put(columnDescriptionImg, mcq.getDescriptionImg());
        cv.put(columnMcqId, mcq.getCategoryId());
        cv.put(columnGroupId, mcq.getGroupId());
        // Passed as the string "0". The INTEGER column stores it as the number 0, which loadMcqs
        // reads with getInt.
        cv.put(columnIsBookmarked, "0");
        cv.put(columnBookmarkTime, "0");
        return database.insertOrThrow(mcqListTable, null, cv);
    }

    /**
     * Keeps the id of the source object as primary key, so a repeated id throws. fav is not set,
     * so it takes the default 0 (not a favorite).
     */
    public long insertNotesContent(NotesContent content) {
        ContentValues cv = new ContentValues();
        cv.put(columnId, content.getId());
        cv.put(columnImg, content.getImg());
        cv.put(columnContent, content.getContent());
        cv.put(columnIsImgFirst, content.getIsImgFirst());
        cv.put(columnNotesId, content.getNotesId());
        return database.insertOrThrow(notesContentTable, null, cv);
    }

    /**
     * Builds a WHERE fragment for category in two steps. First it lists the distinct mcq_id
     * values, which are the categories holding questions. Then it replaces that list with the
     * distinct parent_id of those categories, one level up. Example: mcq_id values 4, 4, 6 give
     * "id IN (4,6)"; if categories 4 and 6 both have parent 2, the result is "id IN (2)". If the
     * second query finds nothing, the first fragment is returned.
     */
    public String buildCategoryFilter() {

        StringBuilder catgeoryQuery = new StringBuilder();
        // GROUP BY mcq_id makes each category id appear once in the list.
        Cursor mcqList  = database.query(mcqListTable, new String[]{columnMcqId}, null, null, columnMcqId, null, null);
        if(mcqList != null && mcqList.getCount() > 0){
            if(mcqList.moveToFirst()){
                catgeoryQuery.append(columnId).append(" IN (");
                do{
                    catgeoryQuery.append(mcqList.getInt(mcqList.getColumnIndex(columnMcqId)));
                    // A comma is added only when another row follows, so the list never ends in a
                    // comma.
                    if(mcqList.moveToNext()){
                        catgeoryQuery.append(",");
                    }else {
                        break;
                    }
                }while (true);
                catgeoryQuery.append(")");
            }
        }
        mcqList.close();
        // With no questions stored, the fragment is still empty and the query runs with no WHERE,
        // so every distinct parent_id in category ends up in the result.
        Cursor recursiveCheck = database.query(categoryTable, new String[]{columnParentId}, catgeoryQuery.toString(), null, columnParentId, null, null);
        if(recursiveCheck != null && recursiveCheck.getCount() > 0){
            if(recursiveCheck.moveToFirst()){
                catgeoryQuery = new StringBuilder();
                catgeoryQuery.append(columnId).append(" IN (");
                do{
                    catgeoryQuery.append(recursiveCheck.getInt(recursiveCheck.getColumnIndex(columnParentId)));
                    if(recursiveCheck.moveToNext()){
                        catgeoryQuery.append(",");
                    }else {
                        break;
                    }
                }while (true);
                catgeoryQuery.append(")");
            }
        }
        recursiveCheck.close();
        return catgeoryQuery.toString();
    }

    /**
     * Errors are swallowed, and an id with no row deletes nothing.
     */
    public void deleteResult(int resultId) {
        try {
            database.delete(resultTable, columnId + "=" + resultId, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reopens the shared handle first if it has been closed, then sets fav on one content row; 1
     * makes it a favorite for findNotesIndex and loadHomeFavorites. Update errors are swallowed.
     */
    public void setNotesFav(int notesContentId, int fav) {
        if (!database.isOpen()) {
            database = getWritableOrRecreate();
        }
        ContentValues cv = new ContentValues();
        cv.put(columnFav, fav);
        try {
            database.update(notesContentTable, cv, columnId + "=" + notesContentId, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the score and the finish time for result row rid. finishTime must be millisecond text
     * greater than the stored start time, or loadResults still treats the attempt as unfinished
     * and shows none of these counts.
     */
    public void updateResult(int rid, int correct, int wrong, int skip, String finishTime) {
        ContentValues cv = new ContentValues(4);
        cv.put("skip", skip);
        cv.put("correct", correct);
        cv.put("wrong", wrong);
        cv.put("time_finish", finishTime);
        try {
            database.update(resultTable, cv, columnId + "=" + rid, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Setting a bookmark stores the current time in milliseconds in bookmark_time; clearing it
     * sets both columns back to 0. Unlike the result updates, exceptions here reach the caller.
     */
    public void setBookmarked(int mcqId, boolean isBookmarked) {
        ContentValues cv = new ContentValues(2);
        cv.put(columnIsBookmarked, isBookmarked ? BOOKMARK_ON : BOOKMARK_OFF);
        cv.put(columnBookmarkTime, isBookmarked ? System.currentTimeMillis() : 0);
        database.update(mcqListTable, cv, columnId + "=" + mcqId, null);
    }

    /**
     * The id of the source object is the primary key, so inserting a repeated id throws.
     */
    public void insertCategory(NotesList category) {
        ContentValues cv = new ContentValues();
        cv.put(columnId, category.getId());
        cv.put(columnTitle, category.getTitle());
        cv.put(columnParentId, category.getParentId());
        cv.put(columnType, category.getType());
        database.insertOrThrow(categoryTable, null, cv);
    }

    /**
     * Replaces list with every stored time string, in cursor order. An empty table leaves list as
     * it was.
     */
    public void loadCalendar(ArrayList<String> list) {

        Cursor calender = database.query(calenderTable, null, null, null, null, null, null);
        ArrayList<String> data = null;
        if (calender != null && calender.getCount() > 0) {
            if (calender.moveToFirst()) {
                data = new ArrayList<>(calender.getCount());
                do {
                    data.add(calender.getString(calender.getColumnIndex("time")));
                } while (calender.moveToNext());
            }
        }
        calender.close();

        if (data != null && data.size() > 0) {
            list.clear();
            list.addAll(data);
        }
    }

    /**
     * Loads the result rows of category catId, newest id first. Example: time "1000" and
     * time_finish "126000" mark the attempt complete, with duration formatDuration(125000) = "2
     * min ,5 sec". With time_finish still "0", only id, title, query and the formatted start time
     * are set. list is replaced only when rows exist.
     */
    public void loadResults(ArrayList<ResultData> list, int catId) {

        Cursor category = database.query(resultTable, null, columnParentId + "=" + catId, null, null, null,
                columnId + " DESC");
        ArrayList<ResultData> data = null;
        if (category != null && category.getCount() > 0) {
            if (category.moveToFirst()) {
                data = new ArrayList<>(category.getCount());
                do {
                    ResultData catData = new ResultData();
                    catData.setId(category.getInt(category.getColumnIndex(columnId)));
                    catData.setCatId(catId);
                    catData.setTitle(category.getString(category.getColumnIndex(columnTitle)));
                    catData.setQuery(category.getString(category.getColumnIndex("query")));
                    long startTime = Long.parseLong(category.getString(category.getColumnIndex("time")));
                    long finishTime = Long.parseLong(category.getString(category.getColumnIndex("time_finish")));
                    catData.setTime(formatDate(startTime));
                    // The comparison is strict, so a finish time equal to the start still counts
                    // as unfinished.
                    catData.setComplete(finishTime > startTime);
                    if (catData.isComplete()) {
                        catData.setCorrect(category.getInt(category.getColumnIndex("correct")));
                        catData.setWrong(category.getInt(category.getColumnIndex("wrong")));
                        catData.setSkip(category.getInt(category.getColumnIndex("skip")));
                        catData.setTimeTaken(formatDuration(finishTime - startTime));
                    }
                    data.add(catData);
                } while (category.moveToNext());
            }
        }
        category.close();

        if (data != null && data.size() > 0) {
            list.clear();
            list.addAll(data);
        }
    }

    /**
     * query is appended straight after parent_id, so it must begin with an operator; for example "
     * = 5" selects the children of category 5. list is cleared and refilled only when a row
     * matches.
     */
    public void loadCategoryIds(ArrayList<Integer> list,String query) {
        Cursor category = database.query(categoryTable, null, columnParentId + query, null, null, null, null);

        if (category != null && category.getCount() > 0) {
            if (category.moveToFirst()) {
                list.clear();
                do {
                    list.add(category.getInt(category.getColumnIndex(columnId)));
                } while (category.moveToNext());
            }
        }
        category.close();
    }

    /**
     * where and orderBy are passed through as the raw WHERE and ORDER BY clauses. Results are
     * appended; the list is never cleared here.
     */
    public void loadMcqs(ArrayList<MCQDataBean> list, String where, String orderBy) {
        Cursor mcqRecords = database.query(mcqListTable, null, where,
                null, null, null, orderBy);
        if (mcqRecords != null && mcqRecords.getCount() > 0) {
            if (mcqRecords.moveToFirst()) {
                do {
                    MCQDataBean mcqBean = new MCQDataBean();
                    mcqBean.setId(mcqRecords.getInt(mcqRecords.getColumnIndex(columnId)));
                    mcqBean.setQue(mcqRecords.getString(mcqRecords.getColumnIndex(columnQue)));

                    mcqBean.setQueImage(mcqRecords.getString(mcqRecords.getColumnIndex(columnQueImg)));
                    mcqBean.setDesc(mcqRecords.getString(mcqRecords.getColumnIndex(columnDescription)));
                    mcqBean.setDescImage(mcqRecords.getString(mcqRecords.getColumnIndex(columnDescriptionImg)));

                    mcqBean.setOptA(mcqRecords.getString(mcqRecords.getColumnIndex(columnOptA)));
                    mcqBean.setOptAImage(mcqRecords.getString(mcqRecords.getColumnIndex(columnOptAImg)));

                    mcqBean.setOptB(mcqRecords.getString(mcqRecords.getColumnIndex(columnOptB)));
                    mcqBean.setOptBImage(mcqRecords.getString(mcqRecords.getColumnIndex(columnOptBImg)));

                    mcqBean.setOptC(mcqRecords.getString(mcqRecords.getColumnIndex(columnOptC)));
                    mcqBean.setOptCImage(mcqRecords.getString(mcqRecords.getColumnIndex(columnOptCImg)));

                    mcqBean.setOptD(mcqRecords.getString(mcqRecords.getColumnIndex(columnOptD)));
                    mcqBean.setOptDImage(mcqRecords.getString(mcqRecords.getColumnIndex(columnOptDImg)));

                    mcqBean.setAns(mcqRecords.getString(mcqRecords.getColumnIndex(columnAns)));
                    // Only these question fields reach the bean. ans_img, mcq_id, group_id and
                    // bookmark_time are not read.
                    mcqBean.setBookmarked(mcqRecords.getInt(mcqRecords.getColumnIndex(columnIsBookmarked)) == BOOKMARK_ON);

                    list.add(mcqBean);
                } while (mcqRecords.moveToNext());
            }
        }
        mcqRecords.close();
    }

    /**
     * Points the shared handle at a writable database before beginning the transaction. The insert
     * methods the callable calls use that same handle, so all their writes commit or roll back
     * together.
     */
    public void runInTransaction(Callable<Void> callable) {
        try {
            database = openDatabase();
            database.beginTransaction();
            callable.call();
            // This must come before endTransaction, because ending a transaction without it rolls
            // back the callable's writes.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception ignored) {
            // Ending without marking success rolls back whatever the callable wrote.
            database = openDatabase();
            database.endTransaction();
        }
    }

    /**
     * Home list of the categories of type 0 that have at least one favorite content row, joined on
     * category.id = notes_id. The alias noteid keeps the category id apart from notes_content.id.
     * Each category is listed once, even when it joins several rows. data is replaced only when
     * rows exist.
     */
    public void loadHomeFavorites(boolean limitAds, ArrayList<HomeListData> data) {
        ArrayList<Integer> notesId = new ArrayList<>();
        ArrayList<HomeListData> listData = new ArrayList<>();

        Cursor listId = database.query(categoryTable + " , " + notesContentTable,
                new String[]{"category.id as noteid ,category.*, notes_content.*"},
                categoryTable + "." + columnId + " = " + columnNotesId + " AND " + columnFav + " = '1' AND " + columnType + " = '0'",
                null, null, null, null);
        if (listId != null && listId.getCount() > 0) {
            listId.moveToFirst();
            int j = 0;
            int count = 0;
            do {
                // A category joins once per favorite content row, so only its first row adds an
                // entry.
                if (!notesId.contains(listId.getInt(listId.getColumnIndex("noteid")))) {
                    notesId.add(listId.getInt(listId.getColumnIndex("noteid")));
                    listData.add(new HomeListData(listId.getInt(listId.getColumnIndex("noteid")), 0, listId.getString(listId.getColumnIndex(columnTitle)), -1,
                            listId.getInt(listId.getColumnIndex(columnType))));
                    // j starts at 0, so an ad follows the first distinct category. j then restarts
                    // and counts up again, which puts ads after the 1st, 4th and 7th entries; with
                    // limitAds set there are no more than those three.
                    if (j % 3 == 0 && shouldShowAd(limitAds, count)) {
                        count++;
                        HomeListData model = new HomeListData(listId.getInt(listId.getColumnIndex("noteid")), 0,
                                listId.getString(listId.getColumnIndex(columnTitle)), -1, listId.getInt(listId.getColumnIndex(columnType)));
                        model.setModelId(1);
                        model.setId(listId.getInt(listId.getColumnIndex(columnId)));
                        listData.add(model);
                        j=0;
                    }
                    j++;
                }

            } while (listId.moveToNext());
            data.clear();
            data.addAll(listData);
        }
        listId.close();
    }

    /**
     * Lists the children of parent, copying every column into each item. j starts at 3, so, as in
     * loadHomeFavorites, an ad copy of the child with model id 1 follows the 1st, 4th and 7th
     * children. data is replaced only when children exist.
     */
    public void loadCategoriesByParent(boolean limitAds, ArrayList<HomeListData> data, int parent) {
        ArrayList<HomeListData> listData = new ArrayList<>();
        Cursor category = database.query(categoryTable, null, columnParentId + " = " + parent, null, null, null, null);
        if (category != null && category.getCount() > 0) {
            int i = 0;

            int j = 3;
            category.moveToFirst();
            do {
                listData.add(new HomeListData(category.getInt(category.getColumnIndex(columnId)),
                        category.getInt(category.getColumnIndex(columnType)),
                        category.getString(category.getColumnIndex(columnTitle)), category.getInt(category.getColumnIndex(columnParentId)),
                        category.getInt(category.getColumnIndex(columnType))));
                if (j % 3 == 0 && shouldShowAd(limitAds, i)) {
                    i++;
                    HomeListData model = new HomeListData(category.getInt(category.getColumnIndex(columnId)),
                            category.getInt(category.getColumnIndex(columnType)),
                            category.getString(category.getColumnIndex(columnTitle)),
                            category.getInt(category.getColumnIndex(columnParentId)),
                            category.getInt(category.getColumnIndex(columnType)));
                    model.setModelId(1);
                    listData.add(model);
                    j=0;
                }
                j++;
            } while (category.moveToNext());
            data.clear();
            data.addAll(listData);
        }
        category.close();
    }

    /**
     * Builds id, parent id and title items from type-1 rows, with an ad copy of a row after the
     * 1st, 4th and 7th entries (at most three when limitAds is set). The counters restart on each
     * call, although options keeps entries from earlier calls.
     */
    public void loadCategoriesWhere(boolean limitAds, ArrayList<HomeListData> options, String where) {
        // where is a WHERE fragment that is ANDed with type='1'. Entries are appended to options,
        // which is never cleared here.
        Cursor options_cursor = database.query(categoryTable, null,
                where + " AND type='1'", null, null, null, null);
        if (options_cursor != null && options_cursor.getCount() > 0) {
            if (options_cursor.moveToFirst()) {
                int i = 0;
                int j = 3;
                do {
                    HomeListData listData = new HomeListData();
                    listData.setId(options_cursor.getInt(options_cursor.getColumnIndex(columnId)));
                    listData.setParentId(options_cursor.getInt(options_cursor.getColumnIndex(columnParentId)));
                    listData.setTitle(options_cursor.getString(options_cursor.getColumnIndex(columnTitle)));
                    options.add(listData);

                    if (j % 3 == 0 && shouldShowAd(limitAds, i)) {
                        i++;
                        HomeListData model = new HomeListData();
                        model.setId(options_cursor.getInt(options_cursor.getColumnIndex(columnId)));
                        model.setParentId(options_cursor.getInt(options_cursor.getColumnIndex(columnParentId)));
                        model.setTitle(options_cursor.getString(options_cursor.getColumnIndex(columnTitle)));
                        model.setModelId(1);
                        model.setId(options_cursor.getInt(options_cursor.getColumnIndex(columnId)));
                        options.add(model);
                        j=0;
                    }
                    j++;
                } while (options_cursor.moveToNext());
            }
        }
        options_cursor.close();
    }

    /**
     * Stores one calendar day string. Returns the new row id, or 0 when the insert throws, which
     * includes a time already stored, because the column is UNIQUE.
     */
    public int insertCalendar(String time) {
        long lastId = 0;
        ContentValues cv = new ContentValues(1);
        cv.put("time", time);
        try {
            lastId = database.insertOrThrow(calenderTable, null, cv);
        } catch (Exception e) {
            return 0;
        }

        return (int) lastId;
    }

    /**
     * Same as runInTransaction, rolling back when the callable throws, but prints the exception's
     * stack trace.
     */
    public void runInTransactionLogged(Callable callable) {
        try {
            database = openDatabase();
            database.beginTransaction();
            callable.call();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            database = openDatabase();
            database.endTransaction();
        }
    }

    /**
     * Works like loadCategoriesWhere with the fixed filter parent_id = id AND type='1'. It places
     * ads the same way and appends without clearing options.
     */
    public void loadTypeOneCategories(boolean limitAds, ArrayList<HomeListData> options, int id) {
        Cursor options_cursor = database.query(categoryTable, null, columnParentId + "=" + id + " AND type='1'", null, null, null, null);
        if (options_cursor != null && options_cursor.getCount() > 0) {
            if (options_cursor.moveToFirst()) {
                int i = 0;
                int j = 3;
                do {
                    HomeListData listData = new HomeListData();
                    listData.setId(options_cursor.getInt(options_cursor.getColumnIndex(columnId)));
                    listData.setParentId(options_cursor.getInt(options_cursor.getColumnIndex(columnParentId)));
                    listData.setTitle(options_cursor.getString(options_cursor.getColumnIndex(columnTitle)));
                    options.add(listData);

                    if (j % 3 == 0 && shouldShowAd(limitAds, i)) {
                        i++;
                        HomeListData model = new HomeListData();
                        model.setId(options_cursor.getInt(options_cursor.getColumnIndex(columnId)));
                        model.setParentId(options_cursor.getInt(options_cursor.getColumnIndex(columnParentId)));
                        model.setTitle(options_cursor.getString(options_cursor.getColumnIndex(columnTitle)));
                        model.setModelId(1);
                        model.setId(options_cursor.getInt(options_cursor.getColumnIndex(columnId)));
                        options.add(model);
                        j=0;
                    }
                    j++;
                } while (options_cursor.moveToNext());
            }
        }
        options_cursor.close();
    }

    /**
     * True when any category has parent as its parent_id. The finally block closes the cursor
     * after the count has been read.
     */
    public boolean hasCategoryChildren(int parent) {
        Cursor category = database.query(categoryTable, null, columnParentId + "=" + parent, null, null, null, null);
        try {
            return category != null && category.getCount() > 0;
        } finally {
            category.close();
        }
    }

    /**
     * True when at least one result row is stored under catId.
     */
    public boolean hasResults(int catId) {
        Cursor category = database.query(resultTable, null, columnParentId + "=" + catId, null, null, null, null);
        try {
            return category != null && category.getCount() > 0;
        } finally {
            category.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createCategoryTableSql);
        sqLiteDatabase.execSQL(createNotesContentTableSql);
        sqLiteDatabase.execSQL(createMcqListTableSql);
        sqLiteDatabase.execSQL(createCalenderTableSql);
        sqLiteDatabase.execSQL(createResultTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
