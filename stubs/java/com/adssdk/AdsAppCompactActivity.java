package com.adssdk;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the ads SDK's base activity; it adds nothing to AppCompatActivity.
 */
public class AdsAppCompactActivity extends AppCompatActivity {
}
