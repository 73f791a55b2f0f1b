/*
 * Shows a finger-drawing DrawingView as the whole screen, with an up arrow in the action bar that
 * closes the pad.
 */
package com.pelnerex.mcqnotes.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnerex.mcqnotes.utils.DrawingView;

/**
 * A blank pad for rough work during a quiz, drawn on with a finger.
 */
public class RoughActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new DrawingView(this));
        getSupportActionBar().setTitle("Rough Work");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes this screen, so the user goes back to whatever screen opened the
            // pad.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
