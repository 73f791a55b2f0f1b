/*
 * A composite view that inflates web_image_view and shows up to three parts: a drawable picked by
 * name, an HTML snippet in a transparent WebView, and an upper-cased type label tinted from
 * colorMap. populate fills these parts and hides any part whose input is empty. A finger lift on
 * the WebView or a click on the image reports the type to the ImageTapListener, and
 * setBackgroundColor is redirected to the label.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import latest.hindi.railwaygk.R;

public class WebImageView extends LinearLayout implements View.OnTouchListener, View.OnClickListener {

    private WebView webView;
    private ImageView imageView;
    private TextView titleView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case so the WebView still handles the touch itself; only the lift
        // reports a tap.
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        if(listener != null){
            listener.onImageTap(type);
        }
        return false;
    }

    private String type;

    public HashMap<String, Integer> getColorHashMap() {
        return colorMap;
    }

    public void initColorMap(){
        // All five keys map to the same mcq_share colour; a type outside a to e keeps the label's
        // current background.
        colorMap = new HashMap<>(5);
        colorMap.put("a", ContextCompat.getColor(getContext(), R.color.mcq_share));
        colorMap.put("b", ContextCompat.getColor(getContext(), R.color.mcq_share));
        colorMap.put("c", ContextCompat.getColor(getContext(), R.color.mcq_share));
        colorMap.put("d", ContextCompat.getColor(getContext(), R.color.mcq_share));
        colorMap.put("e", ContextCompat.getColor(getContext(), R.color.mcq_share));

    }

    private HashMap<String, Integer> colorMap;

    public void populate(String text, String img, Context context, ImageTapListener l, String type){
        if(StringUtils.isNotEmpty(img)){
            // img is a drawable resource name looked up at runtime in the given context's package.
            imageView.setImageResource(getResources().getIdentifier(img, "drawable", context.getPackageName()));
            imageView.setVisibility(VISIBLE);
        }else{
            imageView.setVisibility(GONE);
        }
        this.type = type;

        listener = l;
        if(StringUtils.isNotEmpty(text)){
            webView.setVisibility(VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // The localhost base URL is the origin for relative references in the snippet; no
            // history URL is given.
            webView.loadDataWithBaseURL("http://localhost", text, "text/html", "UTF-8",null);
        }else{
            webView.setVisibility(GONE);
        }

        if(StringUtils.isNotEmpty(type)){
            titleView.setVisibility(VISIBLE);
            // Only the label text is upper-cased; the colour lookup uses type as passed, so "a"
            // shows A tinted, while "A" shows A untinted.
            titleView.setText(type.toUpperCase());

            if(getColorHashMap().get(type)!=null){
                titleView.setBackgroundColor(getColorHashMap().get(type));
            }

        }else{
            titleView.setVisibility(GONE);
        }
    }
    private ImageTapListener listener;
    public WebImageView(Context context) {
        super(context);
        initViews();
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        inflate(getContext(), R.layout.web_image_view, this);
        webView = findViewById(R.id.webView);
        imageView = findViewById(R.id.imageView);
        titleView = findViewById(R.id.tv_type);


        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOnTouchListener(this);
        imageView.setOnClickListener(this);

        initColorMap();
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onImageTap(type);
        }
    }

    public interface ImageTapListener{
        void onImageTap(String type);
    }

    /**
     * Calls on this view colour only the title label, not the layout itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        titleView.setBackgroundColor(color);
    }

}
