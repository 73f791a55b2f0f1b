/*
 * Holds a list of DesListData entries in a model that extends the ads SDK's base class.
 */
package com.pelnerex.mcqnotes.beens;

import com.adssdk.BaseAdModelClass;

import java.util.ArrayList;

public class DescData extends BaseAdModelClass {
    /**
     * Null until setDesListData is called.
     */
    private ArrayList<DesListData> desListData;

    public ArrayList<DesListData> getDesListData() {
        return desListData;
    }

    public void setDesListData(ArrayList<DesListData> desListData) {
        this.desListData = desListData;
    }
}
