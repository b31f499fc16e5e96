/*
 * Drives ConfirmationActivity under Robolectric against entries seeded with the Seed helpers. Each
 * test writes entries to the four approval branches, builds the activity, turns the ViewPager to a
 * tab, clicks buttons in the first row of its list and then checks the latest toast, the stored
 * entries and the rows left. The helpers' idle is called after every action, before anything is
 * checked.
 */
package com.dalrilix.samsunradarproject.Confirmation;

import static com.dalrilix.samsunradarproject.Seed.assertOpenedDetail;
import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.put;
import static com.dalrilix.samsunradarproject.Seed.read;
import static com.dalrilix.samsunradarproject.Seed.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrilix.samsunradarproject.R;
import com.dalrilix.samsunradarproject.Radar.Radar;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationActivityTest {
    /**
     * Index-aligned with the pager's tabs, radar, dikkat, kaza and trafik, and with the branch
     * names FormPageActivity writes to.
     */
    private static final String[] BRANCHES = {"RadarData", "mapDikkat", "mapKaza", "mapTrafikDurum"};
    private static final int[] LISTS = {R.id.confirm_radar_recycler, R.id.confirm_dikkat_recycler,
            R.id.confirm_kaza_recycler, R.id.confirm_trafik_recycler};

    /**
     * Returns the list of the tab just selected, found by its id once the tab has been turned to
     * and idle has run.
     */
    public static RecyclerView showTab(ConfirmationActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.confirmation_viewPager)).setCurrentItem(tab);
        idle();
        return activity.findViewById(LISTS[tab]);
    }

    /**
     * Always clicks in adapter position 0, so each step acts on whatever entry is first at that
     * moment; if that row is not laid out, the view holder is null and the call fails.
     */
    public static void press(RecyclerView list, int button) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
        idle();
    }

    /**
     * Seeds an entry still awaiting approval, with the fixed date, time, description and image
     * that the inspect check expects, and returns the key that put gives back.
     */
    private static String pending(String branch, String title) {
        return put(branch, "title", title, "permission", false, "date", "12.12.2026", "time", "10:00",
                "desc", "Açıklama", "image_url", "notfoundresim");
    }

    @Test
    public void eachTabInspectsApprovesAndDeletesItsPendingEntries() {
        // Keys kept per tab: the entry to approve and the one to delete in each branch.
        String[] approved = new String[4], deleted = new String[4];
        for (int i = 0; i < 4; i++) {
            approved[i] = pending(BRANCHES[i], "Onayla " + i);
            deleted[i] = pending(BRANCHES[i], "Sil " + i);
            // A published entry in each branch, there only to show that permission true keeps it
            // out of the list.
            put(BRANCHES[i], "title", "Yayında", "permission", true, "image_url", "notfoundresim");
        }
        ConfirmationActivity activity = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
        idle();
        for (int i = 0; i < 4; i++) {
            RecyclerView list = showTab(activity, i);
            // Two, not three: the published entry is left out.
            assertEquals(2, list.getAdapter().getItemCount());

            press(list, R.id.incele_material_button);
            // The detail screen receives date and time joined as "12.12.2026 | 10:00".
            assertOpenedDetail(activity, "Onayla " + i, "12.12.2026 | 10:00", "Açıklama", "notfoundresim");

            press(list, R.id.check_material_button);
            assertEquals("İlan Yayına Alındı", ShadowToast.getTextOfLatestToast());
            // Approval changes the stored entry in place, only setting permission to true, so it
            // can still be read at its key.
            assertTrue(read(BRANCHES[i] + "/" + approved[i], Radar.class).isPermission());
            // After approval the row leaves the list and only the entry to delete remains, now in
            // position 0.
            assertEquals(Collections.singletonList("Sil " + i), texts(list));

            press(list, R.id.delete_material_button);
            assertEquals("İhbar başarıyla silindi ", ShadowToast.getTextOfLatestToast());
            // Deleting removes the node from the database, not just its row.
            assertNull(read(BRANCHES[i] + "/" + deleted[i], Radar.class));
            assertEquals(0, list.getAdapter().getItemCount());
        }
        // Although all four tabs approve an entry, only the radar approval writes here, so exactly
        // one notification exists and it carries the radar entry's title.
        Map<?, ?> notifications = read("RadarBildirim", Map.class);
        assertEquals(1, notifications.size());
        RadarNotification notification = read("RadarBildirim/" + notifications.keySet().iterator().next(), RadarNotification.class);
        assertEquals("Onayla 0", notification.getTitle());
    }

    @Test
    public void approvingAnEntryWithoutKeyOnlyWarns() {
        // Written at a fixed path with no key child, so the stored entry has no key of its own.
        Map<String, Object> entry = new HashMap<>();
        entry.put("title", "Anahtarsız");
        entry.put("permission", false);
        entry.put("image_url", "notfoundresim");
        FirebaseDatabase.getInstance().getReference("mapKaza/anahtarsiz").setValue(entry);
        ConfirmationActivity activity = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
        idle();
        RecyclerView list = showTab(activity, 2);
        press(list, R.id.check_material_button);
        // With no key the approval only shows a warning; the entry stays pending and listed.
        assertEquals("Geçerli bir id bulunamadı", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Anahtarsız"), texts(list));
    }

    @Test
    public void entriesWithoutTitleOrImageAreListedWithNoEarlierPicture() {
        for (String branch : BRANCHES) {
            // No title and an image_url of "null": each tab must still list the entry without
            // failing.
            put(branch, "permission", false, "image_url", "null");
        }
        ConfirmationActivity activity = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            assertEquals(1, showTab(activity, i).getAdapter().getItemCount());
        }
        RecyclerView list = showTab(activity, 0);
        ConfirmRecyclerAdapter.MyViewHolder row = (ConfirmRecyclerAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.img_confirm);
        // The picture an earlier entry left in this recycled row.
        image.setImageResource(R.drawable.ic_speed30);
        ((ConfirmRecyclerAdapter) list.getAdapter()).onBindViewHolder(row, 0);
        // Binding an entry without a usable image clears the view instead of keeping ic_speed30.
        assertNull(image.getDrawable());
    }

    @Test
    public void listsTheUserLeftNoLongerFollowTheData() {
        // The controller is kept so the activity can be taken down through pause, stop and destroy
        // afterwards.
        ActivityController<ConfirmationActivity> controller = Robolectric.buildActivity(ConfirmationActivity.class).setup();
        RecyclerView[] lists = new RecyclerView[4];
        for (int i = 0; i < 4; i++) {
            lists[i] = showTab(controller.get(), i);
        }
        // The activity is destroyed before the new entries arrive.
        controller.pause().stop().destroy();
        for (String branch : BRANCHES) {
            pending(branch, "Yeni");
        }
        idle();
        for (RecyclerView list : lists) {
            // All four lists stay empty after destruction, so no tab's listener adds rows once the
            // activity is gone.
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
