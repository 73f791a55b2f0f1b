/*
 * The same image-and-HTML view as WebImageView, but built from the layout_web_image layout and
 * with no type label. populate shows the named drawable and the HTML text, hiding either when
 * empty, and stores the listener and type. A finger lift on the WebView or a click on the image
 * then reports that type to the PlainImageTapListener.
 */
package com.pelnerex.mcqnotes.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import latest.hindi.railwaygk.R;

public class WebImageViewWithoutCard extends LinearLayout implements View.OnTouchListener, View.OnClickListener {

    private WebView webView;
    private ImageView imageView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event returns false so the WebView still handles it; only the lift reports a tap.
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        if(listener != null){
            listener.onImageTap(type);
        }
        return false;
    }

    /**
     * Never shown; it is only handed back to the listener on a tap.
     */
    private String type;

    public void populate(String text, String img, Context context, PlainImageTapListener l, String type){
        if(StringUtils.isNotEmpty(img)){
            imageView.setImageResource(getResources().getIdentifier(img, "drawable", context.getPackageName()));
            imageView.setVisibility(VISIBLE);
        }else{
            imageView.setVisibility(GONE);
        }
        this.type = type;

        // Each populate replaces the listener, so only the latest one hears taps.
        listener = l;
        if(StringUtils.isNotEmpty(text)){
            webView.setVisibility(VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL("http://localhost", text, "text/html", "UTF-8",null);
        }else{
            webView.setVisibility(GONE);
        }
    }
    private PlainImageTapListener listener;
    public WebImageViewWithoutCard(Context context) {
        super(context);
        initViews();
    }

    public WebImageViewWithoutCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebImageViewWithoutCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Run by every constructor so the child views exist before populate is called.
     */
    private void initViews(){
        inflate(getContext(), R.layout.layout_web_image, this);
        webView = findViewById(R.id.webView);
        imageView = findViewById(R.id.imageView);


        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOnTouchListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onImageTap(type);
        }
    }

    public interface PlainImageTapListener{
        void onImageTap(String type);
    }


}
