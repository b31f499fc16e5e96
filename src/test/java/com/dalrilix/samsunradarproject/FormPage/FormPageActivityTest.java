package com.dalrilix.samsunradarproject.FormPage;

import static com.dalrilix.samsunradarproject.Seed.grantLocation;
import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.read;
import static com.dalrilix.samsunradarproject.Seed.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrilix.samsunradarproject.Confirmation.ConfirmationActivity;
import com.dalrilix.samsunradarproject.GoogleMap.MapsActivity;
import com.dalrilix.samsunradarproject.MainActivity;
import com.dalrilix.samsunradarproject.R;
import com.dalrilix.samsunradarproject.Radar.Radar;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormPageActivityTest {

    /** Fills the form; a null point leaves it unpicked. Returns the started form, not yet sent. */
    private static FormPageActivity fill(String title, int category, int speed, double[] point) {
        FormPageActivity form = Robolectric.buildActivity(FormPageActivity.class).setup().get();
        ((Spinner) form.findViewById(R.id.form_category)).setSelection(category);
        ((Spinner) form.findViewById(R.id.form_speed)).setSelection(speed);
        ((EditText) form.findViewById(R.id.form_title)).setText(title);
        ((EditText) form.findViewById(R.id.form_desc)).setText("Köprü çıkışı");
        if (point != null) {
            form.findViewById(R.id.form_pick_location).performClick();
            Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
            assertEquals(MapsActivity.class.getName(), pick.getComponent().getClassName());
            shadowOf(form).receiveResult(pick, 2205,
                    new Intent().putExtra("latitude", point[0]).putExtra("longitude", point[1]));
        }
        return form;
    }

    @Test
    public void sendsAReportForApproval() {
        long before = System.currentTimeMillis();
        FormPageActivity form = fill("Radar var", 0, 4, new double[]{41.28, 36.33});
        form.findViewById(R.id.form_send).performClick();
        assertEquals("İhbarınız onaya gönderildi", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        Map<?, ?> branch = read("RadarData", Map.class);
        assertEquals(1, branch.size());
        String key = (String) branch.keySet().iterator().next();
        Radar report = read("RadarData/" + key, Radar.class);
        assertEquals(key, report.getKey());
        assertEquals("Radar var", report.getTitle());
        assertEquals("Köprü çıkışı", report.getDesc());
        assertEquals("radar", report.getCategory());
        assertEquals(110, report.getSpeedLimit());
        assertEquals(41.28, report.getLatitude(), 0);
        assertEquals(36.33, report.getLongitude(), 0);
        assertEquals("notfoundresim", report.getImage_url());
        assertFalse(report.isPermission());
        assertTrue(report.getTime_ago() >= before);
        assertTrue(report.getDate().matches("\\d\\d\\.\\d\\d\\.\\d{4}") && report.getTime().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void refusesAReportWithoutTitleOrPoint() {
        fill("  ", 1, 0, new double[]{41.28, 36.33}).findViewById(R.id.form_send).performClick();
        assertEquals("Lütfen bir başlık yazınız", ShadowToast.getTextOfLatestToast());
        FormPageActivity unpicked = fill("Kontrol", 1, 0, null);
        unpicked.findViewById(R.id.form_send).performClick();
        assertEquals("Lütfen haritadan bir konum seçiniz", ShadowToast.getTextOfLatestToast());
        assertFalse(unpicked.isFinishing());
        assertNull(read("mapDikkat", Map.class));
    }

    @Test
    public void approvedReportReachesTheMapAndTheNotices() {
        grantLocation();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.pause().stop();
        fill("Hız kontrol", 0, 1, new double[]{41.28, 36.33}).findViewById(R.id.form_send).performClick();
        fill("Zincirleme kaza", 2, 0, new double[]{41.30, 36.35}).findViewById(R.id.form_send).performClick();

        ConfirmationActivity confirmation = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
        idle();
        RecyclerView radarTab = confirmation.findViewById(R.id.confirm_radar_recycler);
        assertEquals("[Hız kontrol]", texts(radarTab).toString());
        radarTab.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_material_button).performClick();
        idle();
        assertEquals(0, radarTab.getAdapter().getItemCount());
        ((ViewPager) confirmation.findViewById(R.id.confirmation_viewPager)).setCurrentItem(2);
        idle();
        RecyclerView kazaTab = confirmation.findViewById(R.id.confirm_kaza_recycler);
        assertEquals("[Zincirleme kaza]", texts(kazaTab).toString());
        kazaTab.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_material_button).performClick();
        idle();

        // The main screen was in the background while both were approved.
        main.restart().start().resume();
        idle();
        MainActivity activity = main.get();
        SupportMapFragment map = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_radar);
        String markers = texts(map.getView()).toString();
        assertTrue(markers, markers.contains("Hız kontrol\nEklenme Saati") && markers.contains("Zincirleme kaza\nEklenme Saati"));
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_notice);
        idle();
        List<String> notices = texts(activity.findViewById(R.id.notice_recycler_view));
        assertTrue(notices.toString(), notices.contains("Hız kontrol") && notices.contains("Zincirleme kaza"));
    }
}
