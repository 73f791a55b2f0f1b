/*
 * Holds one notes content row: its id, text, optional image, where that image sits and whether the
 * row is a favourite, with plain getters and setters.
 */
package com.pelnerex.mcqnotes.beens;

/**
 * One notes_content row shown on a notes page.
 */
public class DesListData {
    private int id;
    private String img;
    private String content;
    /**
     * Kept as an int, so isImgFirst returns the number itself and callers compare it with 1.
     */
    private int imgFirst;
    private boolean fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 1 when the image goes above the text.
     */
    public int isImgFirst() {
        return imgFirst;
    }

    public void setImgFirst(int imgFirst) {
        this.imgFirst = imgFirst;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
