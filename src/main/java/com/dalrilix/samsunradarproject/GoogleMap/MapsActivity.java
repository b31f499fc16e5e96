/*
 * Lets the user pick one point, either by tapping the map or by choosing an autocomplete place,
 * and returns its coordinates to the calling activity. onCreate starts the Places client and asks
 * for location permission. Only when both fine and coarse location are held does initMap request
 * the map; onMapReady then wires the tap listener and the confirm button. Both ways of choosing
 * write the same latitudeValue and longitudeValue fields and replace any earlier marker. The
 * confirm button and the back key open the same confirmation dialog, whose positive button packs
 * those fields into the result and finishes.
 */
package com.dalrilix.samsunradarproject.GoogleMap;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.dalrilix.samsunradarproject.R;

import java.util.Arrays;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private Button map_confirm_button;

    public static final String TAG = "MapsActivity";

    //permission code
    private Boolean mLocationPermissionGranted = false;
    public static final int LOCATION_REQUEST_CODE = 1234;

    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(
            new LatLng(-40, -168), new LatLng(71, 136)
    );
    private AutoCompleteTextView mSearch;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private static final float DEFAULT_ZOOM = 15f;
    /**
     * Hold the last chosen point. Both stay 0.0 until a tap or a place selection, so confirming
     * without a choice returns 0.0, 0.0.
     */
    private double latitudeValue, longitudeValue;
    private boolean controlMapCheck = false;
    private LatLng samplePoint = new LatLng(41.2915812,36.2434869);
    int AUTOCOMPLETE_REQUEST_CODE = 1;


    @Override
    protected void onResume() {
        super.onResume();
        // Removes every marker, including the sample one from onMapReady, whenever the activity
        // returns to the foreground. On first start the map is not ready yet, so mMap is null and
        // nothing is cleared.
        if(mMap!=null){
            mMap.clear();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        map_confirm_button = findViewById(R.id.maps_confirm_button);

        String apiKey = getString(R.string.google_maps_api_key);
        // Places must be initialized with the key before createClient or the autocomplete fragment
        // can serve requests.
        Places.initialize(getApplicationContext(),apiKey);

        Places.createClient(this);

        // Also drives map loading: initMap runs from here if permission is already held, otherwise
        // later from onRequestPermissionsResult.
        getLocationPermission();

        //Initialize the AutoComplate support fragment.
        AutocompleteSupportFragment autocompleteSupportFragment =
                (AutocompleteSupportFragment)
                        getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // LAT_LNG must be among the requested fields, because Places fills in only the fields
        // asked for and onPlaceSelected reads getLatLng.
        autocompleteSupportFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));

        // Restricts autocomplete predictions to Turkey, by ISO country code.
        autocompleteSupportFragment.setCountry("TR");

        Toast.makeText(this,"Haritaya bir kez dokunarak istediğiniz noktayı işaretleyebilirsiniz",Toast.LENGTH_LONG).show();

        // Setup a place selection listener

        autocompleteSupportFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                // A place picked before onMapReady (or without location permission) is kept, but
                // there is no map yet to mark it on.
                LatLng latLng = place.getLatLng();

                latitudeValue = latLng.latitude;
                longitudeValue = latLng.longitude;

                Log.e(TAG,"TEST" + latLng.latitude + latLng.longitude);
                if (mMap == null) {
                    return;
                }

                // Clearing first leaves only the newly selected place marked.
                mMap.clear();
                mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                // This immediate move supersedes the animation just started, so the camera ends
                // centred on the place at zoom 15.36, closer than the 9.36 used for map taps.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) 15.36));


                initMapMarker(mMap,latLng);

                Log.e(TAG,   place.getName() + latitudeValue + longitudeValue);


            }

            @Override
            public void onError(Status status) {

                // On error the fields keep whatever point was chosen before.
                Log.i(TAG, "An error occurred: " + status);

            }
        });




    }

    /**
     * Returns the chosen point under the double extras "latitude" and "longitude" with result code
     * 2205, which the caller has to match, and closes the picker at once.
     */
    private void initResultValues() {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("latitude", latitudeValue);
        returnIntent.putExtra("longitude",longitudeValue);
        Log.d(TAG,"latitude" + latitudeValue + longitudeValue);
        setResult(2205, returnIntent);
        finish();

    }

    /**
     * Marks latLng on mMap; both callers clear the map first, so one selection marker remains.
     */
    private void initMapMarker(GoogleMap googleMap,LatLng latLng){
        mMap.addMarker(new MarkerOptions().position(latLng).title("Radar Noktası Başarıyla Seçildi"));

    }

    /**
     * Centres on latLng at the given zoom and adds a titled marker unless the title is exactly "My
     * Location"; title must not be null, since equals is called on it.
     */
    private void moveCamera(LatLng latLng, float zoom, String title){
        Log.d(TAG,"moveCamera: moving the camera to: lat: " + latLng.latitude + ", lng: " + latLng.longitude);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,zoom));
        if(!title.equals("My Location")){
           MarkerOptions markerOptions = new MarkerOptions()
                   .position(latLng)
                   .title(title);
           mMap.addMarker(markerOptions);
        }

    }

    /**
     * Reached only once both location permissions are held. getMapAsync hands the ready map to
     * onMapReady on this activity.
     */
    private void initMap(){
        Log.d(TAG,"İnitializing Map");
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(MapsActivity.this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG,"OnMapReady: Ready;");
        mMap = googleMap;
        mMap.setTrafficEnabled(true);
        // The my-location layer needs location permission, which initMap's callers have already
        // confirmed.
        mMap.setMyLocationEnabled(true);


        // The sample marker is only a hint: it does not set latitudeValue or longitudeValue, so
        // its point is not returned unless the user taps there.
        mMap.addMarker(new MarkerOptions().position(samplePoint).title("Örnek Radar Noktası(Haritadan uygun bir nokta seçiniz)"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(samplePoint,(float) 9.36));


        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);

                markerOptions.title("Radar Noktası Seçildi");

                Toast.makeText(MapsActivity.this,"Radar Noktası Başarıyla Seçildi",Toast.LENGTH_SHORT).show();
                Log.d(TAG,"Latitiude and Logitude" + latLng.latitude + latLng.longitude);

                latitudeValue = latLng.latitude;
                longitudeValue = latLng.longitude;

                // Clearing first keeps exactly one marker, replacing the sample or an earlier
                // pick. The camera ends on the tap point at zoom 9.36 because moveCamera overrides
                // the animation.
                mMap.clear();
                mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) 9.36));
                mMap.addMarker(markerOptions);

            }
        });

        // The confirm button gets its listener only here, so before the map is ready, or without
        // permission, pressing it does nothing.
        map_confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog();
            }
        });


    }

    private void getLocationPermission(){
        Log.d(TAG,"Getting Location Permission");
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        // If fine location is granted but coarse is not, neither branch runs, so no request is
        // made and the map is not loaded.
        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                mLocationPermissionGranted = true;
                initMap();
            }

        }
        else{
            // The answer arrives in onRequestPermissionsResult under LOCATION_REQUEST_CODE.
            ActivityCompat.requestPermissions(MapsActivity.this,permissions,LOCATION_REQUEST_CODE);

        }
    }

    private void createDialog(){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MapsActivity.this);

        alertBuilder.setMessage("Kullanıcılarımıza daha net konum bilgisi vermek istiyoruz :) ");
        alertBuilder.setTitle("RADAR Konumundan emin misiniz?");
        // Not cancelable, so the user has to press a button; the negative one only closes the
        // dialog and keeps the picker open.
        alertBuilder.setCancelable(false);
        alertBuilder.setIcon(R.drawable.ic_location_on_black_24dp);
        alertBuilder.setNegativeButton("TEKRAR KONTROL ETMELİYİM", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                   dialogInterface.cancel();
                   Log.e(TAG,"CHECK false");
            }
        });

        alertBuilder.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              Log.e(TAG,"CHECK TRUE");

              initResultValues();
            }
        });

        AlertDialog alert = alertBuilder.create();
        alert.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG,"onRequestPermissionResult called :");
        // Reset first, so a denied or interrupted request leaves the flag false.
        mLocationPermissionGranted = false;

        switch (requestCode){
            case LOCATION_REQUEST_CODE: {

                // An empty grantResults, as when the request is interrupted, leaves the map
                // unloaded. Otherwise every entry must be granted: a single denial returns before
                // initMap.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG,"onRequestPermissionResult Failed :");
                            mLocationPermissionGranted = false;
                            return;

                        }
                    }
                    Log.d(TAG,"onRequestPermissionResult granted:");
                    mLocationPermissionGranted = true;
                    initMap();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly. The activity finishes only through the dialog's positive
        // button, which always sets a result.
        createDialog();

    }
}
