package com.pelnerex.mcqnotes.d;

import com.pelnerex.mcqnotes.beens.MCQContentServer;
import com.pelnerex.mcqnotes.beens.NotesContent;
import com.pelnerex.mcqnotes.beens.NotesList;

import i.q.d_2;
import i.q.p;

import java.util.List;

/**
 * Paths are relative, with no host; all three calls send only the app_id string under the "app_id"
 * name.
 */
public interface ApiService {
    @d_2("v2/get-mcq-contents")
    i.b_2<List<MCQContentServer>> fetchMcqContents(@p("app_id") String string);

    @d_2("v2/get-categories")
    i.b_2<List<NotesList>> fetchCategories(@p("app_id") String string);

    @d_2("v2/get-content-data")
    i.b_2<List<NotesContent>> fetchContentData(@p("app_id") String string);
}
