package com.adssdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Stand-in for the ads SDK: it loads no ads and shows a plain "Ad" placeholder where one would be.
 */
public class AdsSDK {
    private static AdsSDK instance;
    private int pageCount;

    public AdsSDK(Context context, boolean debug, String packageName) {
        instance = this;
    }

    public static AdsSDK getInstance() {
        return instance;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Puts the placeholder layout into the container, replacing what it held.
     */
    public void showAd(ViewGroup container, int layoutId) {
        if (container == null) return;
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
    }
}
