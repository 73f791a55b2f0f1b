/*
 * Downloads three content sets through the application's API service, each with an asynchronous
 * Retrofit call that passes the same fixed argument. When a response has a body, every item is
 * written to McqDatabase inside one transaction, the matching AppPrefs flag is set, and
 * LoadCallback gets true. A missing body or a network failure gives false and writes nothing. Each
 * loader tags its report with its own type code, 4 for MCQs, 1 for the notes list and 2 for notes
 * content, so one callback can serve all three.
 */
package com.pelnerex.mcqnotes.utils;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.beens.MCQContentServer;
import com.pelnerex.mcqnotes.beens.NotesContent;
import com.pelnerex.mcqnotes.beens.NotesList;
import com.pelnerex.mcqnotes.database.McqDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.concurrent.Callable;

public class ContentLoader {
    /**
     * isLoaded is true only after every item was inserted and the flag set; type is the fixed code
     * of the loader that reported.
     */
    public interface LoadCallback {
        void onLoadFinished(boolean isLoaded, int type);
    }

    public static void loadMcqContent(final LoadCallback callback){
        NotesMcqApplication.getApplicationInstance().getApiService().getMcqContent("142").enqueue(new Callback<List<MCQContentServer>>() {
            @Override
            public void onResponse(Call<List<MCQContentServer>> call, final Response<List<MCQContentServer>> response) {
                // Retrofit gives a null body for unsuccessful HTTP status codes, which lands in
                // the false branch; an empty list still counts as loaded and sets the flag.
                if(response!=null && response.body()!=null){
                    final McqDatabase database = NotesMcqApplication.getApplicationInstance().getDatabase();
                    // Inserts, the flag and the success callback all run inside the transaction
                    // callable, so if an insert throws, the statements after it are skipped and no
                    // flag is set.
                    database.runInTransaction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for(MCQContentServer mcq: response.body()){
                                database.insertMcq(mcq);
                            }
                            AppPrefs.setMcqContent(NotesMcqApplication.getApplicationInstance(), true);
                            if(callback != null){
                                callback.onLoadFinished(true,4);
                            }
                           return null;
                        }
                    });

                }else{

                    // Nothing is written and the stored flag keeps its previous value.
                    if(callback != null){
                        callback.onLoadFinished(false,4);
                    }
                }
            }

            // Called for transport errors such as no connection or a timeout; reports the same
            // type code with false.
            @Override
            public void onFailure(Call<List<MCQContentServer>> call, Throwable throwable) {

                if(callback != null){
                    callback.onLoadFinished(false,4);
                }
            }
        });
    }

    public static void loadNotesList(final LoadCallback callback){
        NotesMcqApplication.getApplicationInstance().getApiService().getNotesList("142").enqueue(new Callback<List<NotesList>>() {
            @Override
            public void onResponse(Call<List<NotesList>> call, final Response<List<NotesList>> response) {
                if(response!=null && response.body()!=null){
                    final McqDatabase database = NotesMcqApplication.getApplicationInstance().getDatabase();
                    database.runInTransaction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Each notes-list entry is stored through insertCategory, and
                            // setNotesList follows only after the whole list.
                            for(NotesList category: response.body()){
                                database.insertCategory(category);
                            }
                            AppPrefs.setNotesList(NotesMcqApplication.getApplicationInstance(), true);
                            if(callback != null){
                                callback.onLoadFinished(true,1);
                            }
                            return null;
                        }
                    });

                }else{

                    if(callback != null){
                        callback.onLoadFinished(false,1);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NotesList>> call, Throwable throwable) {
                // A failed request reports code 1 with false, leaving the notes_list flag
                // unchanged.
                if(callback != null){
                    callback.onLoadFinished(false,1);
                }
            }
        });
    }

    public static void loadNotesContent(final LoadCallback callback){
        // Same flow as loadMcqContent, reporting 2 in every outcome.
        NotesMcqApplication.getApplicationInstance().getApiService().getNotesContent("142").enqueue(new Callback<List<NotesContent>>() {
            @Override
            public void onResponse(Call<List<NotesContent>> call, final Response<List<NotesContent>> response) {
                if(response!=null && response.body()!=null ){
                    final McqDatabase database = NotesMcqApplication.getApplicationInstance().getDatabase();
                    database.runInTransaction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for(NotesContent content: response.body()){
                                    // Each notes-content item is inserted on its own; the flag
                                    // follows only after the whole list.
                                    database.insertNotesContent(content);
                                }

                            AppPrefs.setNotesContent(NotesMcqApplication.getApplicationInstance(), true);
                            if(callback != null){
                                callback.onLoadFinished(true,2);
                            }
                        return null;
                        }
                    });

                }else{

                    if(callback != null){
                        callback.onLoadFinished(false,2);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NotesContent>> call, Throwable throwable) {

                if(callback != null){
                    callback.onLoadFinished(false,2);
                }
            }
        });
    }


}
