package com.adssdk;

/**
 * Stand-in for the ads SDK's activity that would show a full-screen ad every few screens; it shows
 * none.
 */
public class PageAdsAppCompactActivity extends AdsAppCompactActivity {
}
