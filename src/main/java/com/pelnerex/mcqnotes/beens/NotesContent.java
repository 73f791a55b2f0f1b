/*
 * Gson model for one notes content record: each field is bound to a snake_case JSON key and marked
 * for exposure, with a getter and setter for every field.
 */
package com.pelnerex.mcqnotes.beens;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotesContent {

    /**
     * Boxed Integer fields stay null when the JSON key is missing, so unboxing them without a
     * check throws NullPointerException.
     */
    @SerializedName("app_id")
    @Expose
    private Integer appId;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: null, a String, a Double for
     * numbers, or a map for objects.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("is_img_first")
    @Expose
    private Integer isImgFirst;
    @SerializedName("notes_id")
    @Expose
    private Integer notesId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    /**
     * Returns the raw Integer from the is_img_first key; it is not converted to a boolean here and
     * may be null.
     */
    public Integer getIsImgFirst() {
        return isImgFirst;
    }

    public Integer getNotesId() {
        return notesId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsImgFirst(Integer isImgFirst) {
        this.isImgFirst = isImgFirst;
    }

    public void setNotesId(Integer notesId) {
        this.notesId = notesId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
