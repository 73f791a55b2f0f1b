/*
 * Describes one list entry with an id, image id, title, parent id and type, plus a selection flag.
 * It extends the ads SDK base model and is Serializable, so it can be passed whole wherever Java
 * serialization is used.
 */
package com.pelnerex.mcqnotes.beens;

import com.adssdk.BaseAdModelClass;

import java.io.Serializable;

public class HomeListData extends BaseAdModelClass implements Serializable  {

    int id;
    int imageId;
    String title;
    int parentId;
    /**
     * Mutable selection state, read by isSelect and changed only through setSelect.
     */
    boolean isSelect;
    int type;

    public HomeListData() {
    }

    /**
     * Always starts unselected; the no-arg constructor leaves every field at its Java default.
     */
    public HomeListData(int id, int imageId, String title, int parentId,int type) {
        this.id = id;
        this.imageId = imageId;
        this.title = title;
        this.parentId = parentId;
        this.type = type;
        this.isSelect = false;
    }

    public int getId() {
        return id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
