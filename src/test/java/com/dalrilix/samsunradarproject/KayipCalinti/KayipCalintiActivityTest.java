/*
 * Drives the lost-and-stolen screen under Robolectric against entries written through Seed. It
 * checks which entries the list shows and in what order, what a tapped row sends to the detail
 * screen, and how the stored read count changes. It also checks that after a recreate only the new
 * list's adapter picks up later writes.
 */
package com.dalrilix.samsunradarproject.KayipCalinti;

import static com.dalrilix.samsunradarproject.Seed.assertOpenedDetail;
import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.put;
import static com.dalrilix.samsunradarproject.Seed.read;
import static com.dalrilix.samsunradarproject.Seed.texts;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.samsunradarproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KayipCalintiActivityTest {

    @Test
    public void listsApprovedNoticesNewestFirstAndOpensTheTappedOne() {
        // This is 25 hours back, so the expected row text for this entry is "dün , 18:00" rather
        // than a count of minutes or hours.
        long dayAgo = System.currentTimeMillis() - 25 * 3600000L;
        String key = put("KayipCalinti", "title", "Çalıntı plaka", "permission", true, "date", "10.12.2026",
                "time", "18:00", "time_ago", dayAgo, "desc", "55 ABC 55", "image_url", "plaka.png");
        // Stored with permission false, so it is left out of the expected list.
        put("KayipCalinti", "title", "Onaysız ilan", "permission", false);
        // Written last with no date or time_ago, and expected as the first row.
        put("KayipCalinti", "title", "Kayıp cüzdan", "permission", true, "time", "09:00");
        KayipCalintiActivity activity = Robolectric.buildActivity(KayipCalintiActivity.class).setup().get();
        idle();

        RecyclerView list = activity.findViewById(R.id.kayip_calinti_recycler);
        // texts() flattens every TextView of every row in layout order, so rows need not
        // contribute the same number of strings.
        assertEquals(Arrays.asList("Kayıp cüzdan", "", "Çalıntı plaka", "dün , 18:00", ""), texts(list));

        // Child 1 is the second row on screen, which is the plate entry.
        list.getChildAt(1).performClick();
        // The detail date joins date and time with a bar. readValue is "0" because the entry
        // stored none, and the extra carries the count before the tap.
        assertOpenedDetail(activity, "Çalıntı plaka", "10.12.2026 | 18:00", "55 ABC 55", "plaka.png", "0");
        // The tap is expected to write back the incremented count, so 0 becomes 1.
        assertEquals(1, read("KayipCalinti/" + key, KayipCalinti.class).getReadValue());
    }

    @Test
    public void onlyTheRecreatedListFollowsTheData() {
        ActivityController<KayipCalintiActivity> controller = Robolectric.buildActivity(KayipCalintiActivity.class).setup();
        idle();
        RecyclerView old = controller.get().findViewById(R.id.kayip_calinti_recycler);
        controller.recreate();
        // Written only after the recreate, so just the new screen's list is expected to count it.
        put("KayipCalinti", "title", "Kayıp anahtar", "permission", true);
        idle();

        // The old adapter stays empty even though its activity was set up before the write.
        assertEquals(0, old.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.kayip_calinti_recycler)).getAdapter().getItemCount());
    }
}
