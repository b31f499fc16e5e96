/*
 * Exercises the radar map tab of the main screen. It checks which database entries become markers
 * and what their text reads, and the toggle buttons for night style, traffic and map type. It also
 * covers the marker dialog, the buttons that open the report form, and the path where location
 * permission is refused. The last test follows approvals and deletions made while the main screen
 * sits stopped behind ConfirmationActivity. Expected marker texts are read from the TextViews
 * under the map fragment's view.
 */
package com.dalrilix.samsunradarproject.Radar;

import static com.dalrilix.samsunradarproject.Confirmation.ConfirmationActivityTest.press;
import static com.dalrilix.samsunradarproject.Confirmation.ConfirmationActivityTest.showTab;
import static com.dalrilix.samsunradarproject.Seed.grantLocation;
import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.put;
import static com.dalrilix.samsunradarproject.Seed.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrilix.samsunradarproject.Confirmation.ConfirmationActivity;
import com.dalrilix.samsunradarproject.FormPage.FormPageActivity;
import com.dalrilix.samsunradarproject.MainActivity;
import com.dalrilix.samsunradarproject.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class fragmentRadarTest {

    /**
     * The map fragment is a child of the fragment tagged radar. The permission test expects it to
     * be null when the map was never built.
     */
    private static SupportMapFragment mapFragment(MainActivity activity) {
        return (SupportMapFragment) activity.getSupportFragmentManager().findFragmentByTag("radar")
                .getChildFragmentManager().findFragmentById(R.id.map_radar);
    }

    private static GoogleMap map(MainActivity activity) {
        // getMapAsync hands the map over through a callback, so this one-slot array carries it out
        // of the anonymous class.
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment(activity).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Runs the pending callback; without this the slot would still be null when it is read.
        idle();
        return map[0];
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int background(MainActivity activity, int id) {
        // The cast assumes the button background is a plain ColorDrawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void marksApprovedEntriesOfEveryBranch() {
        grantLocation();
        // Three hours back, which shows as "(3 saat önce)" in the snippet. Entries without
        // time_ago show empty parentheses instead.
        long threeHoursAgo = System.currentTimeMillis() - 3 * 3600000;
        put("RadarData", "title", "Radar 30", "permission", true, "latitude", 41.3, "longitude", 36.3,
                "speedLimit", 30, "time", "10:00", "time_ago", threeHoursAgo);
        // Unapproved, so it is absent from the expected texts.
        put("RadarData", "title", "Bekleyen radar", "permission", false, "latitude", 41.3, "longitude", 36.3);
        // Approved but without coordinates, and also absent.
        put("RadarData", "title", "Konumsuz radar", "permission", true);
        put("mapSabitRadar", "title", "Sabit", "permission", true, "latitude", 41.2, "longitude", 36.2, "time", "08:00");
        put("mapKaza", "title", "Kaza", "permission", true, "latitude", 41.1, "longitude", 36.1, "time", "08:10");
        put("mapDikkat", "title", "Dikkat", "permission", true, "latitude", 41.0, "longitude", 36.0, "time", "08:20");
        put("mapDikkat", "title", "Bekleyen dikkat", "permission", false, "latitude", 41.0, "longitude", 36.0);
        // The permission is stored as the string "true" rather than a boolean. It is not expected
        // on the map, so only the boolean counts as approved.
        put("mapTrafikDurum", "title", "Metin onayli", "permission", "true", "latitude", 40.9, "longitude", 35.9);
        put("mapTrafikDurum", "title", "Trafik", "permission", true, "latitude", 40.9, "longitude", 35.9, "time", "08:30");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // One marker per approved placed entry, in branch order RadarData, mapSabitRadar, mapKaza,
        // mapDikkat, mapTrafikDurum.
        assertEquals(Arrays.asList("Radar 30\nEklenme Saati: 10:00 (3 saat önce)", "Sabit\nEklenme Saati: 08:00 ()",
                "Kaza\nEklenme Saati: 08:10 ()", "Dikkat\nEklenme Saati: 08:20 ()", "Trafik\nEklenme Saati: 08:30 ()"),
                texts(mapFragment(activity).getView()));
    }

    @Test
    public void buttonsToggleTheMapOpenTheDialogAndTheForm() {
        grantLocation();
        put("RadarData", "title", "Radar 70", "permission", true, "latitude", 41.3, "longitude", 36.3,
                "speedLimit", 70, "time", "10:00",
                "image_url", "notfoundresim");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        GoogleMap map = map(activity);
        // The colour a toggle button shows while its toggle is off.
        int primary = activity.getResources().getColor(R.color.colorPrimary);

        // Each toggle flips on the first click and back on the second, with a black background
        // marking the on state.
        click(activity, R.id.light_map_open);
        assertEquals("Gece Modu : AKTİF", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.BLACK, background(activity, R.id.light_map_open));
        click(activity, R.id.light_map_open);
        assertEquals("Gece Modu : KAPALI", ShadowToast.getTextOfLatestToast());
        assertEquals(primary, background(activity, R.id.light_map_open));

        click(activity, R.id.traffic_state);
        assertTrue(map.isTrafficEnabled());
        assertEquals(Color.BLACK, background(activity, R.id.traffic_state));
        click(activity, R.id.traffic_state);
        assertFalse(map.isTrafficEnabled());
        assertEquals(primary, background(activity, R.id.traffic_state));

        // The map type alternates between hybrid and normal on each click.
        click(activity, R.id.change_map_type);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        click(activity, R.id.change_map_type);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        ((ViewGroup) mapFragment(activity).getView()).getChildAt(0).performClick();
        // Clicking the first child under the map view is expected to show an AlertDialog whose
        // message is that marker's snippet.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Eklenme Saati: 10:00 ()", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Both buttons start FormPageActivity. Each getNextStartedActivity call consumes one
        // started intent.
        click(activity, R.id.add_ihbar_map);
        assertEquals(FormPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.send_ihbar);
        assertEquals(FormPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a fresh main screen and takes the permission request it made during setup. It answers
     * that request with the given results, one per permission in the request's order, and then
     * idles so any map setup can run.
     */
    private static MainActivity answerLocationRequest(int[] results) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return activity;
    }

    @Test
    public void buildsTheMapOnlyWhenLocationIsGranted() {
        // No grantLocation here, so setup has to ask for the permissions itself.
        put("RadarData", "title", "Radar 90", "permission", true, "latitude", 41.3, "longitude", 36.3, "speedLimit", 90);
        // With the second result denied, the test expects a toast and no map fragment.
        MainActivity denied = answerLocationRequest(new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Gerekli izinler sağlanmadığı için Harita kurulamadı!", ShadowToast.getTextOfLatestToast());
        assertNull(mapFragment(denied));

        // Denying only the third result still builds the map.
        MainActivity granted = answerLocationRequest(new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The entry has no time field, so the snippet shows null.
        assertEquals(Collections.singletonList("Radar 90\nEklenme Saati: null ()"), texts(mapFragment(granted).getView()));
    }

    /**
     * A tall screen lets the notice RecyclerView lay out every row, so texts() can see all of
     * them.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void changesWhileTheMainScreenLivesShowEachApprovedEntryOnce() {
        grantLocation();
        put("RadarData", "title", "Radar", "permission", true, "latitude", 41.3, "longitude", 36.3, "speedLimit", 50, "time", "09:00");
        String sabit = put("mapSabitRadar", "title", "Sabit", "permission", true, "latitude", 41.2, "longitude", 36.2, "time", "09:10");
        put("mapKaza", "title", "Kaza", "permission", true, "latitude", 41.1, "longitude", 36.1, "time", "09:20");
        put("mapDikkat", "title", "Dikkat", "permission", true, "latitude", 41.0, "longitude", 36.0, "time", "09:30");
        put("mapTrafikDurum", "title", "Trafik", "permission", true, "latitude", 40.9, "longitude", 35.9, "time", "09:40");
        // The two pending entries are expected to appear once the two confirmation presses approve
        // them.
        put("RadarData", "title", "Yeni radar", "permission", false, "latitude", 41.4, "longitude", 36.4, "time", "10:00",
                "image_url", "notfoundresim");
        put("mapDikkat", "title", "Yeni dikkat", "permission", false, "latitude", 41.5, "longitude", 36.5, "time", "10:10",
                "image_url", "notfoundresim");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = main.get();
        GoogleMap map = map(activity);
        // Traffic is switched on before leaving, to check later that the same live map kept it.
        click(activity, R.id.traffic_state);

        // The admin's path: the main screen stays created in the background while Onay approves.
        main.pause().stop();
        // Presses the approve button once on the first tab and once on the second, using helpers
        // from the confirmation test.
        ConfirmationActivity confirmation = Robolectric.buildActivity(ConfirmationActivity.class).setup().get();
        press(showTab(confirmation, 0), R.id.check_material_button);
        press(showTab(confirmation, 1), R.id.check_material_button);
        // Removes the sabit radar directly in the database, so its marker must be gone afterwards.
        FirebaseDatabase.getInstance().getReference("mapSabitRadar").child(sabit).removeValue();
        // Brings the main screen back to the front. idle then delivers the listener callbacks
        // queued while it was stopped.
        main.restart().start().resume();
        idle();

        // The same GoogleMap instance comes back, so the updates reached the existing map rather
        // than a rebuilt one.
        assertSame(map, map(activity));
        assertTrue(map.isTrafficEnabled());
        // Each approved entry appears once: the two newly approved ones sit within their branches
        // and the deleted Sabit is gone.
        assertEquals(Arrays.asList("Radar\nEklenme Saati: 09:00 ()", "Yeni radar\nEklenme Saati: 10:00 ()",
                "Kaza\nEklenme Saati: 09:20 ()", "Dikkat\nEklenme Saati: 09:30 ()",
                "Yeni dikkat\nEklenme Saati: 10:10 ()", "Trafik\nEklenme Saati: 09:40 ()"), texts(mapFragment(activity).getView()));
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_notice);
        idle();
        // In the notice list the newer radar entry comes first, while the two dikkat entries keep
        // their write order.
        assertEquals(Arrays.asList("Yeni radar", " , 10:00", "Radar", "", " , 09:00", "Dikkat", "", " , 09:30",
                "Yeni dikkat", "", " , 10:10", "Kaza", "", " , 09:20", "Trafik", "", " , 09:40"),
                texts(activity.findViewById(R.id.notice_recycler_view)));
    }
}
