/*
 * Opens the main screen on its news tab with two entries. It checks the list's newest-first order
 * and the relative-age text of each row. It also checks what tapping a row passes to the detail
 * screen and writes back as the read count.
 */
package com.dalrilix.samsunradarproject.News;

import static com.dalrilix.samsunradarproject.Seed.assertOpenedDetail;
import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.put;
import static com.dalrilix.samsunradarproject.Seed.read;
import static com.dalrilix.samsunradarproject.Seed.texts;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.samsunradarproject.MainActivity;
import com.dalrilix.samsunradarproject.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class fragmentNewsTest {

    @Test
    public void listsNewestFirstAndOpensTheTappedOne() {
        long now = System.currentTimeMillis();
        // Written first and two hours old, so it is expected as the second row.
        put("NewsData", "title", "Eski haber", "date", "01.12.2026", "time", "09:00", "time_ago", now - 2 * 3600000);
        // The stored readValue of 4 lets the test see the increment the tap causes.
        String key = put("NewsData", "title", "Yeni haber", "date", "12.12.2026", "time", "10:00",
                "time_ago", now - 5 * 60000, "desc", "Atakum yolu", "image_url", "haber.png", "readValue", 4);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_news);
        idle();

        RecyclerView list = activity.findViewById(R.id.news_recycler_view);
        // A five-minute-old entry shows its age and time in one text, while the two-hour-old row
        // splits them into "2 saat önce" and " , 09:00".
        assertEquals(Arrays.asList("Yeni haber", "5 dakika önce , 10:00", "Eski haber", "2 saat önce", " , 09:00"),
                texts(list));

        list.getChildAt(0).performClick();
        // News joins date and time with a dash rather than the bar the notice screens use. The
        // extra carries the stored 4 from before the tap.
        assertOpenedDetail(activity, "Yeni haber", "12.12.2026 - 10:00", "Atakum yolu", "haber.png", "4");
        // One tap turns the stored 4 into 5.
        assertEquals(5, read("NewsData/" + key, News.class).getReadValue());
    }
}
