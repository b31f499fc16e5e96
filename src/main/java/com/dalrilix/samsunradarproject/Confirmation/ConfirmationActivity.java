/*
 * Sets up the approval screen: a toolbar with an up arrow, a TabLayout whose tabs are declared in
 * the layout, and a ViewPager driven by MyAdapter, which is given the tab count. Two listeners
 * keep the tabs and the pager in step: a tab tap moves the pager, and a swipe selects the matching
 * tab. Every time the activity is created it also sets autoEnter to true in the FormPageShared
 * preferences.
 */
package com.dalrilix.samsunradarproject.Confirmation;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.dalrilix.samsunradarproject.R;

public class ConfirmationActivity extends AppCompatActivity {
    private static final String MY_PREFS_NAME = "FormPageShared";

    public static final String TAG = "ConfirmationActivity";
    TabLayout tabLayout;
    TabItem radarItem, dikkatItem, kazaItem, trafikItem;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        Toolbar confirmToolbar = findViewById(R.id.confirmationToolbar);
        setSupportActionBar(confirmToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, and it runs again on every onCreate.
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("autoEnter", true);
        editor.apply();

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.confirmation_viewPager);
        radarItem = findViewById(R.id.tab_radar);
        dikkatItem = findViewById(R.id.tabBlood);
        kazaItem = findViewById(R.id.tabKayip);
        trafikItem = findViewById(R.id.tabSikayet);

        // Fill gravity stretches the tabs across the whole width of the TabLayout.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count is read after setContentView, so it counts the TabItems declared in the
        // layout; adding a tab there changes the number MyAdapter receives.
        final MyAdapter adapter = new MyAdapter(ConfirmationActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // This direction handles tab to pager; the listener attached below handles pager to tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Selects the tab that matches the page after a swipe, so the two widgets do not drift
        // apart.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
