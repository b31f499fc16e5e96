/*
 * Checks under Robolectric that noticeRecyclerViewAdapter, set on a RecyclerView inside a started
 * ContentActivity, shows each notice's title and age text and passes a tapped row's position to
 * its listener.
 */
package com.dalrilix.samsunradarproject.u130hbarlar;

import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.samsunradarproject.ShowContent.ContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class noticeRecyclerViewAdapterTest {

    /**
     * Fills only the title, the clock time and the epoch-millisecond age, which are the three
     * fields the assertions read back.
     */
    private static Notice notice(String title, String time, long timeAgo) {
        Notice notice = new Notice();
        notice.setTitle(title);
        notice.setTime(time);
        notice.setTime_ago(timeAgo);
        return notice;
    }

    @Test
    public void bindsHeaderAndCardsAndForwardsTaps() {
        long now = System.currentTimeMillis();
        ArrayList<Notice> notices = new ArrayList<>(Arrays.asList(
                notice("Yol çalışması", "11:00", now - 3 * 60000), notice("Sis uyarısı", "07:30", now - 3 * 86400000L)));
        Activity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        noticeRecyclerViewAdapter adapter = new noticeRecyclerViewAdapter(activity, notices);
        final List<Integer> taps = new ArrayList<>();
        adapter.setOnNoticeListener(new noticeRecyclerViewAdapter.onNoticeClickListener() {
            @Override
            public void onNoticeClick(int position) {
                taps.add(position);
            }
        });
        list.setAdapter(adapter);
        // A RecyclerView lays out rows only once it is attached, so it becomes the content view
        // before the texts are read.
        activity.setContentView(list);
        idle();

        assertEquals(Arrays.asList("Yol çalışması", "3 dakika önce , 11:00", "Sis uyarısı", "3 gün önce , 07:30", ""),
                texts(list));
        // Child 1 is the second row view, and the listener must report adapter position 1 for it.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);
    }
}
