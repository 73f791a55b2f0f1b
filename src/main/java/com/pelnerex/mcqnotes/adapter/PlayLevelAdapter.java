package com.pelnerex.mcqnotes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import latest.hindi.railwaygk.R;

/**
 * Shows a fixed set of 21 levels. Positions from 0 through unlockedCount show their 1-based
 * number; later positions show a lock icon. A click on any level, locked or not, goes to
 * OnLevelClickListener, so the listener must check the lock itself.
 */
public class PlayLevelAdapter extends RecyclerView.Adapter<PlayLevelAdapter.LevelViewHolder> {

  private OnLevelClickListener listener;
  /**
   * Index of the last unlocked position. It defaults to 0, which leaves only the first level open.
   */
  private int unlockedCount;

  /**
   * Does not notify the adapter, so rows already on screen keep their old lock state until they
   * are bound again.
   */
  public void setUnlockedCount(int unlockedCount) {
    this.unlockedCount = unlockedCount;
  }

  public PlayLevelAdapter(OnLevelClickListener listener) {
    this.listener= listener;
  }

  @Override
  public LevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View itemView =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.adapter_play, viewGroup, false);
    return new LevelViewHolder(itemView);
  }



  @Override
  public void onBindViewHolder(LevelViewHolder holder, final int position) {
    holder.position = position;
    // The check is inclusive. With unlockedCount 2, positions 0, 1 and 2 show "1", "2" and "3",
    // and positions 3 through 20 show the lock.
    if(position <= unlockedCount){
      holder.title.setText((position+1)+"");
      holder.lockIcon.setVisibility(View.GONE);
      holder.title.setVisibility(View.VISIBLE);
    }else {
      holder.title.setVisibility(View.GONE);
      holder.lockIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    // The count is fixed at 21 and does not depend on unlockedCount.
    return 21;
  }

  public class LevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView title;
    ImageView lockIcon;

    int position;

    public LevelViewHolder(View itemView) {
      super(itemView);

      title = itemView.findViewById(R.id.tv_title);
      lockIcon = itemView.findViewById(R.id.iv_lock);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // Reports the position stored at bind time, whether or not that level is locked.
      listener.onLevelClick(position);
    }
  }
  public interface OnLevelClickListener {
    void onLevelClick(int position);
  }
}
