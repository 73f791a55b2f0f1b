package com.adssdk;

import java.io.Serializable;

/**
 * Stand-in for the ads SDK's list model: an item whose modelId is 1 is shown as an ad placeholder.
 */
public class BaseAdModelClass implements Serializable {
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
