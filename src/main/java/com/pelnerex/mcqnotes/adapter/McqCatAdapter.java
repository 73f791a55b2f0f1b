package com.pelnerex.mcqnotes.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.R;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.pelnerex.mcqnotes.beens.HomeListData;

import java.util.ArrayList;

/**
 * MCQ category list on NativeAdsListAdapter. Every row shows its title next to the same icon,
 * iconResId. When showRadio is set, a radio drawable reflects the item's isSelect. Taps report the
 * bound position to OnItemClickListener. The adapter never changes isSelect itself, so a radio
 * only updates when its row is bound again.
 */
public class McqCatAdapter extends NativeAdsListAdapter {

  private ArrayList<HomeListData> items;
  private OnItemClickListener listener;
  private int iconResId;
  /**
   * When false, the arrow view keeps whatever image its layout declares.
   */
  boolean showRadio;

  public McqCatAdapter(
      Activity activity,
      ArrayList<HomeListData> items,
      OnItemClickListener onItemClickListener,
      int iconResId,
      boolean showRadio) {
    super(activity, items, R.layout.ads_native_unified_card, null);
    this.items = items;
    this.listener = onItemClickListener;
    this.iconResId = iconResId;
    this.showRadio = showRadio;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof McqCatViewHolder) {
      McqCatViewHolder mcqCatViewHolder = ((McqCatViewHolder) holder);
      // Stored so that the holder's click can report the row.
      mcqCatViewHolder.position = position;
      mcqCatViewHolder.title.setText(items.get(position).getTitle());
      if(showRadio)
      mcqCatViewHolder.arrow.setImageResource(items.get(position).isSelect()
              ? latest.hindi.railwaygk.R.drawable.radio_button_on
              :  latest.hindi.railwaygk.R.drawable.radio_button_off);
    }
  }

  @Override
  protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View itemView =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(latest.hindi.railwaygk.R.layout.adapter_mcq_cat, viewGroup, false);
    return new McqCatViewHolder(itemView);
  }

  public class McqCatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView title;
    ImageView icon, arrow;
    int position;

    public McqCatViewHolder(View itemView) {
      super(itemView);

      // title uses the ad SDK's R import; the other ids come from the app's R.
      title = itemView.findViewById(R.id.title);
      icon = itemView.findViewById(latest.hindi.railwaygk.R.id.iv_homeImages);
      arrow = itemView.findViewById(latest.hindi.railwaygk.R.id.iv_arrow);
      // The icon is set once per holder at creation, so every row shows the same icon.
      icon.setImageResource(iconResId);

      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      listener.onItemClick(position);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }
}
