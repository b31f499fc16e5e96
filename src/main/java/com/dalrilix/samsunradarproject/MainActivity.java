/*
 * Keeps three screen fragments in one container and, on each bottom navigation choice, shows the
 * chosen one and hides the other two in a single transaction; the two remaining items start
 * separate activities instead. The fragments are added once, on a fresh start, and are always
 * found again by their tags. A public static flag follows onStart and onStop so other code can
 * tell whether this activity is visible.
 */
package com.dalrilix.samsunradarproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrilix.samsunradarproject.Confirmation.ConfirmationActivity;
import com.dalrilix.samsunradarproject.KayipCalinti.KayipCalintiActivity;
import com.dalrilix.samsunradarproject.News.fragmentNews;
import com.dalrilix.samsunradarproject.Radar.fragmentRadar;
import com.dalrilix.samsunradarproject.u130hbarlar.fragmentNotice;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Hosts the news, radar map and notices screens under a bottom navigation, which also opens the
 * lost-and-stolen list and the approval screen. The three screens stay added and are only hidden,
 * so their database listeners keep an attached fragment.
 */
public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {

    /** True while the app is in the foreground; MyFireBaseMessagingService only notifies when false. */
    public static boolean active = false;

    /**
     * The same tags are used when adding in onCreate and when looking up on selection; a new
     * screen needs both its tag here and an add there, or findFragmentByTag returns null for it.
     */
    private static final String[] SCREENS = {"news", "radar", "notice"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(this);
        // Only on a fresh start: after a recreation the fragment manager restores the three tagged
        // fragments itself, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            // commitNow adds them synchronously, so the fragments can already be found by tag when
            // setSelectedItemId below calls the listener.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new fragmentNews(), "news")
                    .add(R.id.fragment_container, new fragmentRadar(), "radar")
                    .add(R.id.fragment_container, new fragmentNotice(), "notice")
                    .commitNow();
            // This runs onNavigationItemSelected for radar, which hides news and notice; until
            // then all three are shown on top of each other.
            navigation.setSelectedItemId(R.id.nav_radar);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_kayip) {
            startActivity(new Intent(this, KayipCalintiActivity.class));
            // Returning false keeps the current screen's item highlighted, since the list opens as
            // its own activity and this one stays underneath.
            return false;
        } else if (id == R.id.nav_confirmation) {
            startActivity(new Intent(this, ConfirmationActivity.class));
            return false;
        }
        // Any other id, including nav_radar, falls back to the radar screen.
        String shown = id == R.id.nav_news ? "news" : id == R.id.nav_notice ? "notice" : "radar";
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (String screen : SCREENS) {
            if (screen.equals(shown)) {
                transaction.show(manager.findFragmentByTag(screen));
            } else {
                transaction.hide(manager.findFragmentByTag(screen));
            }
        }
        // An ordinary commit, so the show and hide take effect on a later frame, not before this
        // method returns.
        transaction.commit();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart and cleared in onStop, so the flag stays true while the activity is only
        // partly covered and turns false once another activity, such as the lost-and-stolen list
        // opened from the menu, covers it fully.
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }
}
