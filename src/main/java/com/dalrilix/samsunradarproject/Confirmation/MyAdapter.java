/*
 * Supplies ConfirmationActivity's ViewPager with one approval page per position, creating a new
 * fragment each time one is asked for and reporting the tab count given at construction.
 */
package com.dalrilix.samsunradarproject.Confirmation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of ConfirmationActivity, in the order of its tabs: radar, dikkat, kaza and trafik.
 */
public class MyAdapter extends FragmentPagerAdapter {
    private final int totalTabs;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        // With this flag only the page on screen is moved to the resumed state; the neighbouring
        // pages the pager keeps stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.totalTabs = totalTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new RadarConfirmFragment();
            case 1:
                return new DikkatFragment();
            case 2:
                return new KazaConfirmFragment();
            // Catches position 3 and any higher one, so a totalTabs above four would repeat the
            // trafik page.
            default:
                return new TrafikDurumFragment();
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
