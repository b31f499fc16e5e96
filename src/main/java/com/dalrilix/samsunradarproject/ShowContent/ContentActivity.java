/*
 * Shows a single entry taken entirely from the starting intent's string extras, with an up arrow
 * in the toolbar that closes the screen. Nothing is read from the database here, so it shows
 * exactly what the opener put in the intent, and an absent extra leaves its view empty.
 */
package com.dalrilix.samsunradarproject.ShowContent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dalrilix.samsunradarproject.R;

/**
 * Shows one entry opened from the news, notices, lost-and-stolen or approval lists: the extras
 * title, date, desc, image (a URL) and, from the public lists, readValue.
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        Toolbar toolbar = findViewById(R.id.content_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.content_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.content_date)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.content_desc)).setText(intent.getStringExtra("desc"));
        TextView readView = findViewById(R.id.content_read);
        // The count must be put as a String extra; an extra of another type, such as an int, makes
        // getStringExtra return null and the count is hidden.
        String readValue = intent.getStringExtra("readValue");
        if (readValue != null) {
            readView.setText(getString(R.string.read_count, readValue));
        } else {
            // GONE rather than INVISIBLE, so an entry opened without a count, as from the approval
            // lists, leaves no blank space.
            readView.setVisibility(View.GONE);
        }
        // Glide loads the URL off the main thread and, through with(this), ties the request to
        // this activity's lifecycle so it stops when the activity is destroyed.
        Glide.with(this).load(intent.getStringExtra("image")).into((ImageView) findViewById(R.id.content_image));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing instead of navigating to a parent returns to whichever list opened this
        // screen; true marks the up press as handled.
        finish();
        return true;
    }
}
