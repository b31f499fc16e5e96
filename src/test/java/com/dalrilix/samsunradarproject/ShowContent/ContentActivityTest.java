/*
 * Starts the detail screen from a hand-built intent and checks that each extra lands in its
 * TextView. It checks that the read-count line appears only when a readValue extra is present, and
 * that up navigation finishes the activity.
 */
package com.dalrilix.samsunradarproject.ShowContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrilix.samsunradarproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    /**
     * A null readValue leaves the extra out entirely rather than storing a null string; that
     * missing extra is the case the hidden read line is checked against.
     */
    private static ContentActivity open(String readValue) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("title", "Radar uyarısı").putExtra("date", "12.12.2026 | 10:00")
                .putExtra("desc", "Atakum sahil yolu").putExtra("image", "radar.png");
        if (readValue != null) {
            intent.putExtra("readValue", readValue);
        }
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static TextView text(ContentActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsTheEntryAndItsReadCountOnlyWhenGiven() {
        ContentActivity activity = open("7");
        assertEquals("Radar uyarısı", text(activity, R.id.content_title).getText().toString());
        assertEquals("12.12.2026 | 10:00", text(activity, R.id.content_date).getText().toString());
        assertEquals("Atakum sahil yolu", text(activity, R.id.content_desc).getText().toString());
        // The read line is "Okunma: " followed by the extra exactly as it was given.
        assertEquals("Okunma: 7", text(activity, R.id.content_read).getText().toString());
        // Up navigation is expected to finish the screen.
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());

        // Without readValue the read line is GONE, not merely empty.
        assertEquals(View.GONE, text(open(null), R.id.content_read).getVisibility());
    }
}
