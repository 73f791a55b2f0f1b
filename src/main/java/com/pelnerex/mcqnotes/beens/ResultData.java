/*
 * Mutable holder for one quiz attempt. It keeps the query string, a title, a time string and a
 * completion flag, and for a complete attempt the correct, wrong and skipped counts and the time
 * taken.
 */
package com.pelnerex.mcqnotes.beens;

/**
 * One saved quiz result: the score fields are set only for a complete one.
 */
public class ResultData {
    private int id;
    private int catId;
    private String title;
    private String query;
    /**
     * time and timeTaken are plain strings, kept in whatever form the caller formats them.
     */
    private String time;
    private boolean complete;
    /**
     * For an incomplete result these stay 0 and timeTaken stays null, since only their setters
     * fill them.
     */
    private int correct;
    private int wrong;
    private int skip;
    private String timeTaken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }
}
