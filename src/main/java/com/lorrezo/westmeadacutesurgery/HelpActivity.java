package com.lorrezo.westmeadacutesurgery;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Help page: how the screens of the app are used. Same page as InfoActivity, with its own text.
 */
public class HelpActivity extends InfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after InfoActivity's onCreate, so these two texts replace the info title and text
        // it has just set.
        TextView titleTextView = findViewById(R.id.titleTextViewAtTextPage);
        titleTextView.setText(R.string.help_title);
        TextView textView = findViewById(R.id.textViewAtTextPage);
        textView.setText(R.string.help_text);
    }
}
