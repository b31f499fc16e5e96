/*
 * Checks the main screen's navigation and lifecycle: which of the three tagged fragments is
 * visible at start and after a tab switch, and which bottom items start other activities instead.
 * It also checks the static active flag across setup and stop, and how the list adapters of a
 * recreated screen react to later database writes. The main looper is drained before each check so
 * that fragment transactions and listener callbacks have already run.
 */
package com.dalrilix.samsunradarproject;

import static com.dalrilix.samsunradarproject.Seed.grantLocation;
import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.samsunradarproject.Confirmation.ConfirmationActivity;
import com.dalrilix.samsunradarproject.KayipCalinti.KayipCalintiActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheRadarMapAndNavigates() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Drains posted work so that fragment transactions committed during setup are applied
        // before hidden state is read.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        // active is a static flag, expected true once setup has finished and false again after
        // stop.
        assertTrue(MainActivity.active);
        assertFalse(fm.findFragmentByTag("radar").isHidden());
        assertTrue(fm.findFragmentByTag("news").isHidden());
        assertTrue(fm.findFragmentByTag("notice").isHidden());

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.nav_news);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fm.findFragmentByTag("news").isHidden());
        assertTrue(fm.findFragmentByTag("radar").isHidden());

        // These two items start activities instead of swapping fragments. Each
        // getNextStartedActivity call consumes one intent, so the second check sees only the
        // second start.
        navigation.setSelectedItemId(R.id.nav_kayip);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KayipCalintiActivity.class.getName(), started.getComponent().getClassName());
        navigation.setSelectedItemId(R.id.nav_confirmation);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), started.getComponent().getClassName());
        // Selecting those two items leaves nav_news, the last fragment tab chosen, as the selected
        // item.
        assertEquals(R.id.nav_news, navigation.getSelectedItemId());

        // Stop alone, without destroy, is expected to clear the flag.
        controller.stop();
        assertFalse(MainActivity.active);
    }

    /**
     * Reads the adapter size of a RecyclerView found in the controller's current activity, so
     * after a recreate it counts the new screen's list.
     */
    private static int count(ActivityController<MainActivity> controller, int list) {
        return ((RecyclerView) controller.get().findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void aRecreatedMainScreenFollowsTheDataOnlyInItsNewScreens() {
        grantLocation();
        // The only entry written before any screen exists, so both the old and the new notice
        // lists are expected to include it.
        put("RadarData", "title", "Radar", "permission", true, "latitude", 41.3, "longitude", 36.3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        RecyclerView oldNews = controller.get().findViewById(R.id.news_recycler_view);
        RecyclerView oldNotices = controller.get().findViewById(R.id.notice_recycler_view);
        controller.recreate();
        idle();
        // These writes come after the recreate, so only the new news and notice lists should count
        // them.
        put("NewsData", "title", "Haber");
        put("mapKaza", "title", "Kaza", "permission", true, "latitude", 41.1, "longitude", 36.1);
        idle();

        assertEquals(0, oldNews.getAdapter().getItemCount());
        // The old notice list keeps the one radar entry it loaded before the recreate but gains
        // nothing afterwards.
        assertEquals(1, oldNotices.getAdapter().getItemCount());
        assertEquals(1, count(controller, R.id.news_recycler_view));
        // Two items: the radar entry written before setup plus the kaza entry written afterwards.
        assertEquals(2, count(controller, R.id.notice_recycler_view));
    }
}
