/*
 * Carries one quiz question from the database to the screens: the question, four options and a
 * description, each with a text field and an image field, plus the answer and a bookmark flag. It
 * is a plain mutable holder whose setters are filled one by one by the code that reads the row.
 * Nothing here checks that the fields agree with each other.
 */
package com.pelnerex.mcqnotes.beens;

/**
 * One mcq_list row as the quiz and bookmark screens show it.
 */
public class MCQDataBean {
    private int id;
    private String que;
    /**
     * Each image field is set separately from its text field and stays null if its setter is never
     * called.
     */
    private String queImage;
    private String desc;
    private String descImage;
    private String optA;
    private String optAImage;
    private String optB;
    private String optBImage;
    private String optC;
    private String optCImage;
    private String optD;
    private String optDImage;
    /**
     * ans is free text, and nothing here ties it to optA through optD; any matching against the
     * options happens where the bean is used.
     */
    private String ans;
    /**
     * Starts false until setBookmarked is called, so a freshly built bean reads as not bookmarked.
     */
    private boolean bookmarked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getQueImage() {
        return queImage;
    }

    public void setQueImage(String queImage) {
        this.queImage = queImage;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescImage() {
        return descImage;
    }

    public void setDescImage(String descImage) {
        this.descImage = descImage;
    }

    public String getOptA() {
        return optA;
    }

    public void setOptA(String optA) {
        this.optA = optA;
    }

    public String getOptAImage() {
        return optAImage;
    }

    public void setOptAImage(String optAImage) {
        this.optAImage = optAImage;
    }

    public String getOptB() {
        return optB;
    }

    public void setOptB(String optB) {
        this.optB = optB;
    }

    public String getOptBImage() {
        return optBImage;
    }

    public void setOptBImage(String optBImage) {
        this.optBImage = optBImage;
    }

    public String getOptC() {
        return optC;
    }

    public void setOptC(String optC) {
        this.optC = optC;
    }

    public String getOptCImage() {
        return optCImage;
    }

    public void setOptCImage(String optCImage) {
        this.optCImage = optCImage;
    }

    public String getOptD() {
        return optD;
    }

    public void setOptD(String optD) {
        this.optD = optD;
    }

    public String getOptDImage() {
        return optDImage;
    }

    public void setOptDImage(String optDImage) {
        this.optDImage = optDImage;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
