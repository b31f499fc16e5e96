package com.dalrilix.samsunradarproject.FormPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrilix.samsunradarproject.GoogleMap.MapsActivity;
import com.dalrilix.samsunradarproject.R;
import com.dalrilix.samsunradarproject.Radar.Radar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a new report: a category, a title, a description, a speed limit for radars and a point
 * picked in MapsActivity. It is written to the category's branch with permission false, so it
 * waits in ConfirmationActivity until an admin approves it.
 */
public class FormPageActivity extends AppCompatActivity {

    /** MapsActivity answers with this result code and the doubles "latitude" and "longitude". */
    private static final int LOCATION_RESULT = 2205;

    // Index-aligned with the form_categories array: database branch and the category word that
    // radarRecyclerViewAdapter switches on.
    private static final String[] BRANCHES = {"RadarData", "mapDikkat", "mapKaza", "mapTrafikDurum"};
    private static final String[] CATEGORIES = {"radar", "dikkat", "kazalar", "trafficdurumu"};
    // Index-aligned with the speed_limits array; fragmentRadar has an icon for each.
    private static final int[] SPEED_LIMITS = {30, 50, 70, 90, 110};

    private Spinner categorySpinner, speedSpinner;
    private EditText titleText, descText;
    private TextView locationText;
    /** Stay 0 until a point is picked; MapsActivity also answers 0, 0 when none was marked. */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_page);
        categorySpinner = findViewById(R.id.form_category);
        speedSpinner = findViewById(R.id.form_speed);
        titleText = findViewById(R.id.form_title);
        descText = findViewById(R.id.form_desc);
        locationText = findViewById(R.id.form_location);

        findViewById(R.id.form_pick_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FormPageActivity.this, MapsActivity.class), LOCATION_RESULT);
            }
        });
        findViewById(R.id.form_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return or one without data keeps the earlier point and its text.
        if (resultCode == LOCATION_RESULT && data != null) {
            // A missing extra reads as 0, which sendReport takes as no point picked.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            locationText.setText(getString(R.string.form_location, latitude, longitude));
        }
    }

    /**
     * Checks the title, then the point, and writes nothing unless both are present.
     */
    private void sendReport() {
        String title = titleText.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(this, R.string.form_empty_title, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both coordinates must be 0 to count as unpicked; a point with only one zero coordinate
        // is sent.
        if (latitude == 0 && longitude == 0) {
            Toast.makeText(this, R.string.form_empty_location, Toast.LENGTH_SHORT).show();
            return;
        }
        int category = categorySpinner.getSelectedItemPosition();
        // The category spinner position indexes BRANCHES and CATEGORIES, so form_categories must
        // keep four items in this order.
        DatabaseReference branch = FirebaseDatabase.getInstance().getReference(BRANCHES[category]);
        // push() makes the key on the device. The key is also stored inside the entry so the lists
        // can address it.
        String key = branch.push().getKey();
        // One Date feeds date, time and time_ago, so the three always agree.
        Date now = new Date();

        Radar report = new Radar();
        report.setKey(key);
        report.setTitle(title);
        report.setDesc(descText.getText().toString().trim());
        report.setCategory(CATEGORIES[category]);
        // Only radars carry a speed limit; the other categories keep the default 0.
        if (category == 0) {
            report.setSpeedLimit(SPEED_LIMITS[speedSpinner.getSelectedItemPosition()]);
        }
        report.setLatitude(latitude);
        report.setLongitude(longitude);
        // Written as dd.MM.yyyy and HH:mm; the approval detail joins them as "date | time".
        report.setDate(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(now));
        report.setTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        // Epoch millis, the input DateSinceAgo.getTimeAgo expects.
        report.setTime_ago(now.getTime());
        // The form takes no picture, so every report carries "notfoundresim" as image_url.
        report.setImage_url("notfoundresim");
        report.setReadValue(0);
        report.setPermission(false);
        // Written under the pushed key, so the key child equals the entry's database key.
        branch.child(key).setValue(report);

        // The write is not awaited: the toast and finish come before the database answers.
        Toast.makeText(this, R.string.form_sent, Toast.LENGTH_SHORT).show();
        finish();
    }
}
