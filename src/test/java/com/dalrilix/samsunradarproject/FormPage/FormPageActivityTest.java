/*
 * Fills FormPageActivity's spinners and fields under Robolectric, feeds it a picked point the way
 * MapsActivity answers, presses send and checks the toast, whether the form finished and what was
 * written to the database. One test reads back a full stored report; the other checks that a blank
 * title or a missing point writes nothing.
 */
package com.dalrilix.samsunradarproject.FormPage;

import static com.dalrilix.samsunradarproject.Seed.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalrilix.samsunradarproject.GoogleMap.MapsActivity;
import com.dalrilix.samsunradarproject.R;
import com.dalrilix.samsunradarproject.Radar.Radar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormPageActivityTest {

    /** Fills the form; a null point leaves it unpicked. Returns the started form, not yet sent. */
    private static FormPageActivity fill(String title, int category, int speed, double[] point) {
        // A new activity per call, so latitude and longitude start at 0 each time.
        FormPageActivity form = Robolectric.buildActivity(FormPageActivity.class).setup().get();
        ((Spinner) form.findViewById(R.id.form_category)).setSelection(category);
        ((Spinner) form.findViewById(R.id.form_speed)).setSelection(speed);
        ((EditText) form.findViewById(R.id.form_title)).setText(title);
        ((EditText) form.findViewById(R.id.form_desc)).setText("Köprü çıkışı");
        // A null point skips picking, leaving 0 and 0, which the form rejects as no location.
        if (point != null) {
            form.findViewById(R.id.form_pick_location).performClick();
            // The click must have started MapsActivity for a result; the recorded intent is taken
            // and checked before the answer is fed back.
            Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
            assertEquals(MapsActivity.class.getName(), pick.getComponent().getClassName());
            // 2205 must match FormPageActivity's LOCATION_RESULT, since its onActivityResult tests
            // the result code, not the request code.
            shadowOf(form).receiveResult(pick, 2205,
                    new Intent().putExtra("latitude", point[0]).putExtra("longitude", point[1]));
        }
        return form;
    }

    @Test
    public void sendsAReportForApproval() {
        long before = System.currentTimeMillis();
        // Speed index 4 picks SPEED_LIMITS[4], which is 110; category 0 sends the report to
        // RadarData.
        FormPageActivity form = fill("Radar var", 0, 4, new double[]{41.28, 36.33});
        form.findViewById(R.id.form_send).performClick();
        assertEquals("İhbarınız onaya gönderildi", ShadowToast.getTextOfLatestToast());
        // A sent report closes the form.
        assertTrue(form.isFinishing());

        Map<?, ?> branch = read("RadarData", Map.class);
        // Exactly one child, named by the key that push generated.
        assertEquals(1, branch.size());
        String key = (String) branch.keySet().iterator().next();
        Radar report = read("RadarData/" + key, Radar.class);
        // The form stores that same key inside the entry before writing it.
        assertEquals(key, report.getKey());
        assertEquals("Radar var", report.getTitle());
        assertEquals("Köprü çıkışı", report.getDesc());
        assertEquals("radar", report.getCategory());
        assertEquals(110, report.getSpeedLimit());
        assertEquals(41.28, report.getLatitude(), 0);
        assertEquals(36.33, report.getLongitude(), 0);
        assertEquals("notfoundresim", report.getImage_url());
        assertFalse(report.isPermission());
        // time_ago is taken at send time, so it cannot be earlier than the clock read at the
        // start.
        assertTrue(report.getTime_ago() >= before);
        // Date and time follow the patterns dd.MM.yyyy and HH:mm.
        assertTrue(report.getDate().matches("\\d\\d\\.\\d\\d\\.\\d{4}") && report.getTime().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void refusesAReportWithoutTitleOrPoint() {
        // The title of two spaces is empty after trim, so the title check stops sending even
        // though a point was picked.
        fill("  ", 1, 0, new double[]{41.28, 36.33}).findViewById(R.id.form_send).performClick();
        assertEquals("Lütfen bir başlık yazınız", ShadowToast.getTextOfLatestToast());
        FormPageActivity unpicked = fill("Kontrol", 1, 0, null);
        unpicked.findViewById(R.id.form_send).performClick();
        // With a title but no point, the location check stops it and the form stays open.
        assertEquals("Lütfen haritadan bir konum seçiniz", ShadowToast.getTextOfLatestToast());
        assertFalse(unpicked.isFinishing());
        // Category 1 writes to mapDikkat, and neither refused attempt created anything there.
        assertNull(read("mapDikkat", Map.class));
    }
}
