package com.pelnerex.mcqnotes.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adssdk.NativePagerAdapter;
import com.pelnerex.mcqnotes.beens.DesListData;
import com.pelnerex.mcqnotes.beens.DescData;
import com.pelnerex.mcqnotes.utils.AppPrefs;

import java.util.ArrayList;

import latest.hindi.railwaygk.R;

/**
 * Pager adapter on the ad SDK's NativePagerAdapter. Each page is one DescData, and its DesListData
 * entries are stacked in order inside a LinearLayout. Each entry picks one of three layouts: image
 * then HTML, HTML only, or HTML then image. Images are looked up by drawable name at runtime. HTML
 * is wrapped in a themed page whose base URL is the app's assets folder.
 */
public class DescriptionPagerAdapter extends NativePagerAdapter {
  private ArrayList<DescData> items;
  private Context context;
  private LayoutInflater inflater;
  private Boolean dayMode = true;

  public DescriptionPagerAdapter(Activity context, Boolean dayMode, ArrayList <DescData> items) {
    super(items, R.layout.native_pager_ad_app_install, context);
    this.context = context;
    this.items = items;
    inflater = LayoutInflater.from(context);
    this.dayMode = dayMode;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  protected View customInstantiateItem(ViewGroup container, int position) {
    View itemView = inflater.inflate(R.layout.des_pager_list_row, container, false);
    // Each DesListData entry adds one child view, so an empty list produces an empty page.
    ArrayList<DesListData> desListData = items.get(position).getDesListData();
    LinearLayout ll_desContainer = itemView.findViewById(R.id.ll_des_pager);
    for (DesListData data : desListData) {
      View view;
      WebView webView;
      // isImgFirst is checked first. A null image sends the entry to the HTML-only layout only
      // when isImgFirst is not 1.
      if (data.isImgFirst() == 1) {
        view = inflater.inflate(R.layout.imgview_webview, container, false);
        webView = view.findViewById(R.id.iv_content);
        ImageView imageView = view.findViewById(R.id.iv_img);
        // getIdentifier resolves the drawable by its name at runtime, returning 0 when no drawable
        // has that name.
        int imgRes =
            context
                .getResources()
                .getIdentifier(data.getImg(), "drawable", context.getPackageName());
        imageView.setImageResource(imgRes);

        loadHtml(data.getContent(), webView);

      } else if (data.getImg() == null) {
        view = inflater.inflate(R.layout.only_webview, container, false);
        webView = view.findViewById(R.id.iv_content);

        loadHtml(data.getContent(), webView);
      } else {
        view = inflater.inflate(R.layout.webview_img_view, container, false);
        webView = view.findViewById(R.id.iv_content);

        ImageView imageView = view.findViewById(R.id.iv_img);
        int imgRes =
            context
                .getResources()
                .getIdentifier(data.getImg(), "drawable", context.getPackageName());
        imageView.setImageResource(imgRes);
        // In the image-after layout, the HTML is skipped when content is null or the literal text
        // "null".
        if (data.getContent() != null && !data.getContent().equalsIgnoreCase("null")) {
          loadHtml(data.getContent(), webView);
        }
      }
      // Entries are appended in list order, so the list decides the vertical order on the page.
      ll_desContainer.addView(view);
    }

    return itemView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // customInstantiateItem returns the page view itself, so the page object and its view are the
    // same instance.
    return view.equals(object);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Parcelable saveState() {
    // Returning null here and restoring nothing means page state is not kept across recreation.
    return null;
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {}


  private void loadHtml(String content, WebView webView) {

    // Text zoom is the percentage stored in AppPrefs, applied to every WebView.
    webView.getSettings().setTextZoom(AppPrefs.getWebFont(context));

    String color = "#FFF", bgColor = "#000"; // by default dark theme
    // The theme comes from AppPrefs at load time, not from the dayMode field: day mode gives black
    // text on white, otherwise white on black.
    if (AppPrefs.isDayMode(context)) {
      color = "#000";
      bgColor = "#FFF";
    }

    webView.loadDataWithBaseURL(
        "file:///android_asset/", buildHtml(content, color, bgColor), "text/html", "UTF-8", null);
  }

  private String buildHtml(String content, String color, String bgColor) {
    // content is inserted without escaping, so it may carry its own markup. The img rule limits
    // images to the page width.
    return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">@font-face { font-family: 'roboto_regular'; src: url('rr.ttf'); } body{color: "
            + color
            + "; font-family:roboto_regular; background-color: "
            + bgColor
            + ";}img{display: inline;height: auto;max-width: 100%;}</style><head><body>"
            + content
            + "</body></html>";
  }
}
