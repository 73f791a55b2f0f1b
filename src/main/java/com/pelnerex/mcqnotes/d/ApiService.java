/*
 * Retrofit interface for three GET endpoints, each sending the app id as the "app_id" query
 * parameter and expecting a JSON array; RetrofitClient's Gson converter turns that array into the
 * returned list.
 */
package com.pelnerex.mcqnotes.d;

import com.pelnerex.mcqnotes.beens.MCQContentServer;
import com.pelnerex.mcqnotes.beens.NotesContent;
import com.pelnerex.mcqnotes.beens.NotesList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface ApiService {
    @GET("v2/get-mcq-contents")
    Call<List<MCQContentServer>> getMcqContent(@Query("app_id") String string);

    @GET("v2/get-categories")
    Call<List<NotesList>> getNotesList(@Query("app_id") String string);

    @GET("v2/get-content-data")
    Call<List<NotesContent>> getNotesContent(@Query("app_id") String string);
}
