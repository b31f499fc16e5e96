/*
 * Fills four branches with approved and pending entries and opens the notice tab of the main
 * screen. It checks the rows' texts and which icon each row shows, identified by drawable resource
 * id. It also checks what a tapped row sends to the detail screen. The tall-screen qualifier keeps
 * every row bound, since findViewHolderForAdapterPosition returns null for positions that have no
 * view holder.
 */
package com.dalrilix.samsunradarproject.u130hbarlar;

import static com.dalrilix.samsunradarproject.Seed.assertOpenedDetail;
import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.put;
import static com.dalrilix.samsunradarproject.Seed.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.samsunradarproject.MainActivity;
import com.dalrilix.samsunradarproject.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class fragmentNoticeTest {

    /**
     * Returns the resource id the row's ImageView drawable was created from. It throws if that
     * position has no bound view holder.
     */
    private static int icon(RecyclerView list, int position, int id) {
        ImageView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsApprovedEntriesOfFourBranchesAndOpensTheTappedOne() {
        put("RadarData", "title", "Radar", "permission", true, "time", "10:00");
        // Pending entries, like the pending kaza below, are expected to be absent.
        put("RadarData", "title", "Bekleyen radar", "permission", false);
        put("mapDikkat", "title", "Polis kontrol", "permission", true, "category", "dikkat", "time", "10:10");
        put("mapKaza", "title", "Kaza", "permission", true, "category", "kazalar", "time", "10:20",
                "date", "12.12.2026", "desc", "Sol şerit kapalı", "image_url", "kaza.png");
        put("mapKaza", "title", "Bekleyen kaza", "permission", false, "category", "kazalar");
        put("mapTrafikDurum", "title", "Yoğun trafik", "permission", true, "category", "trafficdurumu", "time", "10:30");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_notice);
        idle();

        RecyclerView list = activity.findViewById(R.id.notice_recycler_view);
        // The radar row has one text fewer than the category rows, so the flattened list is
        // uneven.
        assertEquals(Arrays.asList("Radar", " , 10:00", "Polis kontrol", "", " , 10:10", "Kaza", "", " , 10:20",
                "Yoğun trafik", "", " , 10:30"), texts(list));
        // The radar row's icon is checked on ilanHeaderImg. The other rows are checked on
        // ilanKategori, with one drawable per category value.
        assertEquals(R.drawable.radar_icon_red, icon(list, 0, R.id.ilanHeaderImg));
        assertEquals(R.drawable.ic_alert, icon(list, 1, R.id.ilanKategori));
        assertEquals(R.drawable.ic_trafikkazamap, icon(list, 2, R.id.ilanKategori));
        assertEquals(R.drawable.ic_trafficstatemap, icon(list, 3, R.id.ilanKategori));

        // Position 2 is the kaza entry, the only one with date, desc and image set.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The readValue extra is "0" for an entry that stored none.
        assertOpenedDetail(activity, "Kaza", "12.12.2026 | 10:20", "Sol şerit kapalı", "kaza.png", "0");
    }
}
