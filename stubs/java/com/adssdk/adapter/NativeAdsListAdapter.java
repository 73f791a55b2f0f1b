package com.adssdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.BaseAdModelClass;

import java.util.ArrayList;

/**
 * Stand-in for the ads SDK's list adapter: a row whose model has modelId 1 shows the ad
 * placeholder layout, every other row is created and bound by the subclass.
 */
public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 1;
    private final ArrayList<? extends BaseAdModelClass> items;
    private final int adLayoutId;

    /**
     * recyclerView is not used by the stand-in.
     */
    public NativeAdsListAdapter(Activity activity, ArrayList<? extends BaseAdModelClass> items, int adLayoutId, RecyclerView recyclerView) {
        this.items = items;
        this.adLayoutId = adLayoutId;
    }

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getModelId() == 1 ? TYPE_AD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(adLayoutId, parent, false)) {
            };
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_AD) {
            onAbstractBindViewHolder(holder, position);
        }
    }
}
