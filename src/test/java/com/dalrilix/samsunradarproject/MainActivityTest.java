package com.dalrilix.samsunradarproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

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
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(MainActivity.active);
        assertFalse(fm.findFragmentByTag("radar").isHidden());
        assertTrue(fm.findFragmentByTag("news").isHidden());
        assertTrue(fm.findFragmentByTag("notice").isHidden());

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.nav_news);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fm.findFragmentByTag("news").isHidden());
        assertTrue(fm.findFragmentByTag("radar").isHidden());

        navigation.setSelectedItemId(R.id.nav_kayip);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KayipCalintiActivity.class.getName(), started.getComponent().getClassName());
        navigation.setSelectedItemId(R.id.nav_confirmation);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.id.nav_news, navigation.getSelectedItemId());

        controller.stop();
        assertFalse(MainActivity.active);
    }
}
