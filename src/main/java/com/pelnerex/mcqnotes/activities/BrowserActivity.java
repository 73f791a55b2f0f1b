/*
 * Shows a web page in an in-app WebView. It loads the address passed in the "webUrl" extra, or a
 * built-in default when that extra is missing or empty. Link clicks keep loading in the same view,
 * and a progress bar tracks each load until it reaches 100.
 */
package com.pelnerex.mcqnotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.adssdk.AdsAppCompactActivity;
import com.pelnerex.mcqnotes.utils.AppUtils;

import latest.hindi.railwaygk.R;

public class BrowserActivity extends AdsAppCompactActivity {

    private String url = "http://google.com";
    private ProgressBar progressBar;
    WebView webView;

    private void setupWebView() {
        progressBar = findViewById(R.id.progressBar);

        Intent intent = getIntent();
        String linkUrl = "";
        if (intent != null) {
            linkUrl = intent.getStringExtra("webUrl");
        }

        // A null or empty extra leaves the default address in place.
        if (linkUrl != null && !TextUtils.isEmpty(linkUrl)) {
            url = linkUrl;
        }

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the page is done, so the view is shown and the bar hidden. Any lower
                // value, including the start of a new navigation, shows the bar again.
                if (newProgress == 100) {
                    webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Script is enabled for loaded pages, and built-in zoom controls allow scaling.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        setupWebView();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils.loadBannerAd(findViewById(R.id.ll_ad), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated gives an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
