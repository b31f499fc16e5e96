/*
 * Drives MapsActivity, the point picker FormPageActivity opens, under Robolectric. A point is
 * marked by a click on the map's view or by a search in the autocomplete fragment's text field;
 * the confirm button or the back key then opens a dialog. A positive answer must finish the
 * activity with result code 2205 and the point in the latitude and longitude extras, and a
 * negative one must keep the screen. Marker titles are read from the map's view through the
 * helpers' texts.
 */
package com.dalrilix.samsunradarproject.GoogleMap;

import static com.dalrilix.samsunradarproject.Seed.grantLocation;
import static com.dalrilix.samsunradarproject.Seed.idle;
import static com.dalrilix.samsunradarproject.Seed.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dalrilix.samsunradarproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private static MapsActivity start() {
        // Permission is granted before the activity is built; the last test skips this to show
        // picking still works without it.
        grantLocation();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View mapView(MapsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    private static void search(MapsActivity activity, String text) {
        // The search fragment's root view is treated as the text field; the search is started by
        // sending IME_ACTION_SEARCH to it.
        EditText field = (EditText) activity.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the confirm dialog with the given view and presses one of its buttons. */
    private static void confirm(View opener, MapsActivity activity, int button) {
        // A null opener stands for the back key, which has to open the same dialog as the button.
        if (opener != null) {
            opener.performClick();
        } else {
            activity.onBackPressed();
        }
        // The latest dialog must be the confirm dialog and be showing before a button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    private static void assertResult(MapsActivity activity, double latitude, double longitude) {
        assertTrue(activity.isFinishing());
        assertEquals(2205, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // -1 as the default makes a missing extra fail the check rather than pass as 0.
        assertEquals(latitude, result.getDoubleExtra("latitude", -1), 0);
        assertEquals(longitude, result.getDoubleExtra("longitude", -1), 0);
    }

    @Test
    public void mapTapMarksThePointAndConfirmReturnsIt() {
        MapsActivity activity = start();
        // Before any pick the map carries one sample marker with the instruction title.
        assertEquals(Collections.singletonList("Örnek Radar Noktası(Haritadan uygun bir nokta seçiniz)"), texts(mapView(activity)));
        // A click on the map's view marks the point whose coordinates are checked below.
        mapView(activity).performClick();
        assertEquals("Radar Noktası Başarıyla Seçildi", ShadowToast.getTextOfLatestToast());
        // The sample marker is replaced, leaving a single marker for the picked point.
        assertEquals(Collections.singletonList("Radar Noktası Seçildi"), texts(mapView(activity)));
        confirm(activity.findViewById(R.id.maps_confirm_button), activity, AlertDialog.BUTTON_POSITIVE);
        assertResult(activity, 41.2915812, 36.2434869);
    }

    @Test
    public void placeSearchMarksThePointAndBackKeyConfirms() {
        MapsActivity activity = start();
        // Coordinates typed as "41.35, 36.25" are taken as the place found, and that point is
        // marked.
        search(activity, "41.35, 36.25");
        assertEquals(Collections.singletonList("Radar Noktası Başarıyla Seçildi"), texts(mapView(activity)));
        confirm(null, activity, AlertDialog.BUTTON_POSITIVE);
        assertResult(activity, 41.35, 36.25);
    }

    @Test
    public void failedSearchAndCancelledDialogKeepTheScreen() {
        MapsActivity activity = start();
        // A search that finds nothing marks no point, and cancelling the dialog leaves the
        // activity running.
        search(activity, "Atakum");
        confirm(null, activity, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // The sample marker is still the only one.
        assertEquals(1, texts(mapView(activity)).size());
        confirm(activity.findViewById(R.id.maps_confirm_button), activity, AlertDialog.BUTTON_POSITIVE);
        // Confirming with no point returns 0 and 0, which FormPageActivity treats as no location.
        assertResult(activity, 0, 0);
    }

    @Test
    public void placePickedWithoutLocationPermissionIsReturned() {
        // Built without grantLocation, so the point comes only from the search.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        search(activity, "41.35, 36.25");
        confirm(null, activity, AlertDialog.BUTTON_POSITIVE);
        assertResult(activity, 41.35, 36.25);
    }
}
