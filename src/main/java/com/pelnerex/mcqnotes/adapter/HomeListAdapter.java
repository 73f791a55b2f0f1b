package com.pelnerex.mcqnotes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.R;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.pelnerex.mcqnotes.activities.DailyTestActivity;
import com.pelnerex.mcqnotes.activities.DifficultyTestActivity;
import com.pelnerex.mcqnotes.activities.MCQCatActivity;
import com.pelnerex.mcqnotes.activities.MainActivity;
import com.pelnerex.mcqnotes.activities.PlayActivity;
import com.pelnerex.mcqnotes.activities.SpeedTestActivity;
import com.pelnerex.mcqnotes.activities.SubActivity;
import com.pelnerex.mcqnotes.beens.HomeListData;
import com.pelnerex.mcqnotes.utils.AppPrefs;
import com.pelnerex.mcqnotes.utils.NetworkChecker;

import java.util.ArrayList;

/**
 * Home menu list on NativeAdsListAdapter. Each HomeListData row shows its title and the drawable
 * named "code" followed by its imageId. The imageId also picks what a tap opens: 0 notes, 1 MCQ
 * categories, 2 speed test, 3 difficulty test, 4 daily test, 5 play, and anything else shows a
 * toast. Before opening, checkNotesContent or checkMcqContent tests the AppPrefs download flags.
 * When content is missing they ask the hosting MainActivity to fetch it, and nothing opens on that
 * tap. The context is cast to MainActivity, so the adapter must be hosted by one.
 */
public class HomeListAdapter extends NativeAdsListAdapter {
  private Context context;
  private ArrayList<HomeListData> items;
  /**
   * Layout used for menu rows; the base class receives the ad card layout separately.
   */
  private int layoutId;

  public HomeListAdapter(Activity activity, ArrayList<HomeListData> items, int layoutId) {
    super(activity, items, R.layout.ads_native_unified_card, null);
    this.items = items;
    context = activity;
    this.layoutId = layoutId;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Only HomeViewHolder rows are bound here; holders of any other type are left alone.
    if (holder instanceof HomeViewHolder) {
      HomeViewHolder homeViewHolder = ((HomeViewHolder) holder);
      homeViewHolder.title.setText(items.get(position).getTitle());

      // For example, imageId 3 loads the drawable named "code3".
      homeViewHolder.image.setImageResource(
          context
              .getResources()
              .getIdentifier(
                  "code" + items.get(position).getImageId(),
                  "drawable",
                  context.getPackageName()));

      // A new listener is attached on every bind and reads the item at the captured position when
      // tapped.
      homeViewHolder.container.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              if (items.get(position).getImageId() == 0) {
                if (checkNotesContent()) {
                  Intent intent = new Intent(context, SubActivity.class);
                  // SubActivity receives the raw imageId. MCQCatActivity instead receives a
                  // resolved drawable resource id under the same key.
                  intent.putExtra("imageid", items.get(position).getImageId());
                  intent.putExtra("parentid", items.get(position).getParentId());
                  intent.putExtra("id", items.get(position).getId());
                  intent.putExtra("title", items.get(position).getTitle());
                  intent.putExtra("is_fav", false);

                  context.startActivity(intent);
                }
              } else if (items.get(position).getImageId() == 1) {
                openCategory(position);

              } else if (items.get(position).getImageId() == 2) {
                if (!checkMcqContent()) return;
                context.startActivity(new Intent(context, SpeedTestActivity.class));

              } else if (items.get(position).getImageId() == 3) {
                if (!checkMcqContent()) return;
                context.startActivity(new Intent(context, DifficultyTestActivity.class));
              } else if (items.get(position).getImageId() == 4) {
                if (!checkMcqContent()) return;
                context.startActivity(new Intent(context, DailyTestActivity.class));

              } else if (items.get(position).getImageId() == 5) {
                if (!checkMcqContent()) return;
                context.startActivity(new Intent(context, PlayActivity.class));
              } else {
                Toast.makeText(context, "Other ids", Toast.LENGTH_SHORT).show();
              }
            }
          });
    }
  }

  /**
   * Passes the item's id, its title as both title and parent_title, and the resource id of its
   * "code" drawable as imageid.
   */
  private void openCategory(int position) {
    if (!checkMcqContent()) return;

    HomeListData item = items.get(position);

    Intent intent = new Intent(context, MCQCatActivity.class);
    intent.putExtra("id", items.get(position).getId());
    intent.putExtra("title", item.getTitle());
    intent.putExtra("parent_title", item.getTitle());
    intent.putExtra(
        "imageid",
        context
            .getResources()
            .getIdentifier(
                "code" + items.get(position).getImageId(),
                "drawable",
                context.getPackageName()));

    context.startActivity(intent);
  }

  /**
   * Returns true only when the MCQ content flag is set. Otherwise nothing opens. When online it
   * asks MainActivity for content 4, and when offline it shows a toast.
   */
  private boolean checkMcqContent() {
    if (AppPrefs.isMcqContent(context)) return true;

    // Online: asks MainActivity for content 4. Offline: shows a toast. Either way the caller opens
    // nothing.
    if (NetworkChecker.getInstance(context).isOnline()) {
      if (!AppPrefs.isMcqContent(context)) {
        ((MainActivity) context).requestContent(4);
      }
      return false;
    } else {
      Toast.makeText(context, "Internet is not working...", Toast.LENGTH_SHORT).show();
      return false;
    }
  }

  @Override
  protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
    // Uses the layout passed in, so the same adapter can render different row styles.
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new HomeViewHolder(itemView);
  }

  /**
   * Opens notes only when both the notes list flag and the notes content flag are set. Online, it
   * requests 1 for a missing list and 2 for missing content, so one tap can issue both requests.
   * For example, with the list present and the content absent, only requestContent(2) is called.
   */
  private boolean checkNotesContent() {

    if (AppPrefs.isNotesList(context) && AppPrefs.isNotesContent(context)) return true;

    if (NetworkChecker.getInstance(context).isOnline()) {
      if (!AppPrefs.isNotesList(context)) {
        ((MainActivity) context).requestContent(1);
      }
      if (!AppPrefs.isNotesContent(context)) {
        ((MainActivity) context).requestContent(2);
      }
      return false;
    } else {
      Toast.makeText(context, "Internet is not working...", Toast.LENGTH_SHORT).show();
      return false;
    }
  }

  public class HomeViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private ImageView image;
    private LinearLayout container;

    HomeViewHolder(View view) {
      super(view);
      // title uses the ad SDK's R import; the image and container ids come from the app's R.
      title = view.findViewById(R.id.title);
      image = view.findViewById(latest.hindi.railwaygk.R.id.iv_homeImages);
      container = view.findViewById(latest.hindi.railwaygk.R.id.ll_home);
    }
  }
}
