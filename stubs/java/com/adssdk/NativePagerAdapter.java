package com.adssdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Stand-in for the ads SDK's pager adapter: a page whose model has modelId 1 shows the ad
 * placeholder layout, every other page comes from customInstantiateItem.
 */
public abstract class NativePagerAdapter extends PagerAdapter {
    private final ArrayList<? extends BaseAdModelClass> items;
    private final int adLayoutId;
    private final LayoutInflater inflater;

    public NativePagerAdapter(ArrayList<? extends BaseAdModelClass> items, int adLayoutId, Activity activity) {
        this.items = items;
        this.adLayoutId = adLayoutId;
        this.inflater = LayoutInflater.from(activity);
    }

    protected abstract View customInstantiateItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = items.get(position).getModelId() == 1
                ? inflater.inflate(adLayoutId, container, false)
                : customInstantiateItem(container, position);
        container.addView(view);
        return view;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so changed data and settings show at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
