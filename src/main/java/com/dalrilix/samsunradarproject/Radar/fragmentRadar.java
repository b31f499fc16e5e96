/*
 * Shows approved road reports from a Firebase Realtime Database as markers on a Google map inside
 * a fragment, with buttons that switch night style, traffic and hybrid view and open a report
 * form. Every change of the approved "RadarData" query rebuilds radarData and runs the chain
 * isServicesOK, getLocationPermission, initMap, then onMapReady, which centres the camera and
 * calls getMap. The first getMap of a view sets control and has initOTHERS subscribe to four more
 * nodes, whose callbacks redraw the whole map through getMap. Every database listener is
 * registered through listen, so onDestroyView can detach them all and reset control.
 * mLocationPermissionGranted gates the drawing of those four extra report types.
 */
package com.dalrilix.samsunradarproject.Radar;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalrilix.samsunradarproject.DateSinceAgo;
import com.dalrilix.samsunradarproject.FormPage.FormPageActivity;
import com.dalrilix.samsunradarproject.GoogleMap.MapsActivity;
import com.dalrilix.samsunradarproject.R;
import com.dalrilix.samsunradarproject.u130hbarlar.radarRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnMapReadyCallback so initMap can pass this fragment to getMapAsync, and the
 * info-window listener so onMapReady can register it for marker taps.
 */
public class fragmentRadar extends Fragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    private static final String TAG = "fragmentRadar";
    /**
     * Request code handed to the Play Services error dialog in isServicesOK.
     */
    private static final int ERROR_DIALOG_REQUEST = 9001;

    /**
     * Null until onMapReady runs; each toggle button checks it and only logs when the map is not
     * ready yet.
     */
    private GoogleMap mMap;
    /**
     * Taken from the host activity in onAttach; used for toasts, the interstitial ad and the
     * permission checks.
     */
    private Context mContext;

    //db
    private DatabaseReference mRef;
    /**
     * Replaced by a new list on each RadarData change. getMap reads it, which works because the
     * map is only built after the first onDataChange has filled it.
     */
    private ArrayList<Radar> radarData;
    /**
     * This and the next three lists stay null until their node first reports; initOthersMapMarker
     * skips a null list, so markers of a node that has not arrived yet are simply absent.
     */
    private ArrayList<Radar> mSabitData;
    private ArrayList<Radar> kazaData;
    private ArrayList<Radar> dikkatData;
    private ArrayList<Radar> trafikData;
    /**
     * Set true by getLocationPermission when both location permissions are already held, or by
     * onRequestPermissionsResult after a grant.
     */
    private boolean mLocationPermissionGranted;

    //layout var
    public static int p;

    /**
     * Child SupportMapFragment, found or created in initMap.
     */
    private SupportMapFragment mapFragment;
    private View rootView;
    private ImageView lightImagebutton;
    private ImageView trafficState;
    private ImageView maptype;
    private ImageView sendRadar;
    private ImageView mapZoom;

    /**
     * Toggle flags for the night style, traffic and map type buttons: false means the default look
     * (standard style, traffic off, normal map), and each tap on a ready map flips the flag.
     */
    private boolean isPressed;
    private boolean isPressedTraffic;
    private boolean isPressedMapType;
    private boolean isPressedZoom;
    private boolean mapRequestCONTROL;
    /**
     * False until the first getMap of a view; passed to getMap as firebaseControl to choose
     * between registering the extra listeners and just redrawing their lists.
     */
    private boolean control = false;
    /** This view's database listeners with their queries, removed when the view is destroyed. */
    private final Map<ValueEventListener, Query> listeners = new HashMap<>();
    //Admob Reklam
    private AdView adviewRadar;
    /**
     * Created only when mContext is set; after each close it loads a new ad so that a later show
     * has one ready.
     */
    private InterstitialAd mRadarInterstitialAd;


    public static final String EXTRA_TITLE="title";
    public static final String EXTRA_DESC="desc";
    public static final String EXTRA_IMG="image";
    public static final String EXTRA_DATE="date";
    // RecyclerView ve adapter değişkenleri
    private RecyclerView recyclerView;
    private radarRecyclerViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.radar_fragment, container, false);
        Log.d(TAG, "fragmentRadar: OncreateView");

        // The "permission" == true query means only approved entries reach the map. This listener
        // fires once with the current data and again on every change while the view lives. Each
        // time, it rebuilds radarData and re-runs the whole chain: services check, permission
        // check, initMap, onMapReady, getMap.
        mRef = FirebaseDatabase.getInstance().getReference().child("RadarData");
        listen(mRef.orderByChild("permission").equalTo(true), new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A fresh list each time, so entries removed from the query or no longer approved
                // drop out of the next getMap.
                radarData = new ArrayList<>();
                for (DataSnapshot snapshot: dataSnapshot.getChildren()) {
                    // Firebase maps each child's fields onto a Radar object.
                    Radar info = snapshot.getValue(Radar.class);
                    Log.d(TAG, "Radar bilgisi listeye eklendi ");
                    radarData.add(info);
                }

                // If Play Services are missing or need user action, no permission check and no map
                // build happen on this change; the list is still kept for the next run.
                if(isServicesOK()){
                    getLocationPermission();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a cancelled read only a toast is shown; nothing is drawn.
                Toast.makeText(mContext, "Radar bilgileri alınamadı!", Toast.LENGTH_SHORT).show();
            }
        });

        // onAttach has already set mContext by the time onCreateView runs, so the ad is normally
        // created here.
        if (mContext != null) {
            mRadarInterstitialAd = new InterstitialAd(mContext);
            mRadarInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mRadarInterstitialAd.loadAd(new AdRequest.Builder().build());
            mRadarInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // An interstitial can be shown once per load, so a new request follows every
                    // close.
                    mRadarInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
        // This button opens the report form directly, without trying to show the interstitial
        // first.
        ImageView addRadar = rootView.findViewById(R.id.add_ihbar_map);
        addRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),FormPageActivity.class ));

            }
        });
        //Layoutlar için xml ide yaratılan itemler
        sendRadar = rootView.findViewById(R.id.send_ihbar);
        lightImagebutton = rootView.findViewById(R.id.light_map_open);
        isPressed = false;
        trafficState = rootView.findViewById(R.id.traffic_state);
        isPressedTraffic = false;
        maptype = rootView.findViewById(R.id.change_map_type);
        isPressedMapType = false;



        // The interstitial is shown only if it has finished loading, and the form activity is
        // started either way.
        sendRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRadarInterstitialAd.isLoaded())
                    mRadarInterstitialAd.show();
                else
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                Intent intent = new Intent(getContext(), FormPageActivity.class);
                startActivity(intent);
            }
        });

        //Gece modu açma
        lightImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMap != null) {
                    // isPressed true means the dark style is currently on, so this branch goes
                    // back to the standard style.
                    if (isPressed) {
                        sendMapStyle(mMap, R.raw.standart_mapstyle);
                        lightImagebutton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        Toast.makeText(mContext, "Gece Modu : KAPALI", Toast.LENGTH_SHORT).show();

                    } else {
                        sendMapStyle(mMap, R.raw.map_dark_style);
                        lightImagebutton.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                        Toast.makeText(mContext, "Gece Modu : AKTİF", Toast.LENGTH_SHORT).show();
                        // The interstitial is offered only when switching night mode on, not when
                        // switching it off.
                        if (mRadarInterstitialAd.isLoaded())
                            mRadarInterstitialAd.show();
                        else
                            Log.d("TAG", "The interstitial wasn't loaded yet.");

                    }
                    // The flag flips only when the map exists, so it stays in step with the style
                    // actually shown.
                    isPressed = !isPressed;
                } else {
                    Log.d(TAG, "oooooPPPSS");
                }
            }
        });

        //Trafik durumu gösterimini açma
        trafficState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap != null) {
                    // isPressedTraffic true means the traffic layer is on; this branch turns it
                    // off.
                    if (isPressedTraffic) {
                        mMap.setTrafficEnabled(false);
                        Toast.makeText(mContext, "Trafik Durumu : GÖSTERME", Toast.LENGTH_SHORT).show();
                        trafficState.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    } else {
                        mMap.setTrafficEnabled(true);
                        trafficState.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                        Toast.makeText(mContext, "Trafik Durumu : GÖSTER", Toast.LENGTH_SHORT).show();
                    }
                    // Same rule as the night flag: only flipped once the map exists.
                    isPressedTraffic = !isPressedTraffic;
                } else {
                    Log.d(TAG, "oooooPPPSS");
                }
            }
        });

        //Map görünüm tipini değiştirme
        maptype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap != null) {
                    // isPressedMapType true means the hybrid view (satellite imagery with labels)
                    // is on; this branch returns to the normal map.
                    if (isPressedMapType) {
                        sendMapType(mMap , GoogleMap.MAP_TYPE_NORMAL);
                        maptype.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        Toast.makeText(mContext, "Görünüm : Normal Görünüm", Toast.LENGTH_SHORT).show();

                    } else {
                        maptype.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                        sendMapType(mMap , GoogleMap.MAP_TYPE_HYBRID);
                        Toast.makeText(mContext, "Görünüm : Uydu Görünümü", Toast.LENGTH_SHORT).show();
                    }
                    isPressedMapType = !isPressedMapType;
                } else {
                    Log.d(TAG, "oooooPPPSS");
                }

            }
        });

        //Admob Reklam
        adviewRadar = rootView.findViewById(R.id.adViewRadarFragment);
        // The banner loads once per view creation; its listener callbacks hold no code.
        AdRequest adRequest = new AdRequest.Builder().build();
        adviewRadar.loadAd(adRequest);
        adviewRadar.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });



        return rootView;
    }

    /**
     * addValueEventListener returns the listener it was given, which becomes the key mapped to its
     * query. Keys are listener objects, so each registration must pass a new listener, as every
     * call here does with an anonymous class.
     */
    private void listen(Query query, ValueEventListener listener) {
        listeners.put(query.addValueEventListener(listener), query);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each listener is removed from the same query it was added to, which stops further
        // callbacks into a view that no longer exists.
        for (Map.Entry<ValueEventListener, Query> entry : listeners.entrySet()) {
            entry.getValue().removeEventListener(entry.getKey());
        }
        // A later view starts with an empty registry and registers its own listeners.
        listeners.clear();
        // A new view registers the other report types again from its first getMap.
        control = false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so the toggle buttons, initOthersMapMarker and onInfoWindowClick can use the map
        // later.
        this.mMap = googleMap;

        // Marker info-window taps come back to onInfoWindowClick on this fragment.
        mMap.setOnInfoWindowClickListener(this);

        //initHARITA
        LatLng SAMSUN = new LatLng(41.2910314, 36.3001086);
        // moveCamera jumps to the fixed Samsun point at once; animateCamera then zooms to level
        // 9.1 around the same point.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(SAMSUN));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(SAMSUN, 9.1f));
        // Showing the user's location needs location permission; this is only reached through
        // initMap, which runs after getLocationPermission or onRequestPermissionsResult found both
        // location permissions granted.
        mMap.setMyLocationEnabled(true);

                //Map radarlar eleniyor
                getMap(googleMap, control);


    }

    /**
     * Adds one marker per radar entry. The icon is chosen by speed limit: 30, 50, 70, 90 and 110
     * each have their own icon, and any other value falls back to the 70 icon. The map is cleared
     * first, so entries deleted or taken back lose their markers. After the radar markers, the first
     * call (firebaseControl false) has initOTHERS load the other report types; later calls redraw
     * their latest lists.
     */
    private void getMap(GoogleMap mMap, boolean firebaseControl) {
        // clear removes every marker, the extra report types included, which is why all four extra
        // lists are drawn again below on each call.
        mMap.clear();
        Log.d(TAG, "onMapReady :Radar size:" + radarData.size());
        //Radar siteminden veri geliyor
        for (int k = 0; k < radarData.size(); k++) {
            // A zero latitude or longitude is taken as a missing position, so for example an entry
            // at 41.29, 0 gets no marker.
            if (radarData.get(k).getLatitude() != 0 && radarData.get(k).getLongitude() != 0) {
                Log.d(TAG, "onMapReady:lagitude: " + radarData.get(k).getLatitude() + "longitude:" + radarData.get(k).getLongitude());
                // Example: a limit of 50 takes the 50 icon, while 60 matches none of the branches
                // and ends in the else branch with the 70 icon.
                if (radarData.get(k).getSpeedLimit() == 30) {
                    BitmapDescriptor pin=bitmapDescriptorFromVector(getActivity(),R.drawable.ic_speed30);
                    initMapMarker(mMap,radarData,k,pin);


                } else if (radarData.get(k).getSpeedLimit() == 50) {
                    BitmapDescriptor pin=bitmapDescriptorFromVector(getActivity(),R.drawable.ic_speed50);
                    initMapMarker(mMap,radarData,k,pin);

                } else if (radarData.get(k).getSpeedLimit() == 70) {
                    BitmapDescriptor pin=bitmapDescriptorFromVector(getActivity(),R.drawable.ic_speed70);
                    initMapMarker(mMap,radarData,k,pin);

                } else if (radarData.get(k).getSpeedLimit() == 90) {
                    BitmapDescriptor pin=bitmapDescriptorFromVector(getActivity(),R.drawable.ic_speed90);
                    initMapMarker(mMap,radarData,k,pin);

                } else if (radarData.get(k).getSpeedLimit() == 110) {
                    BitmapDescriptor pin=bitmapDescriptorFromVector(getActivity(),R.drawable.ic_speed110);
                    initMapMarker(mMap,radarData,k,pin);

                }
                // bilinmeyen hızlara 70 olan ikon eklendi
                else {
                    BitmapDescriptor pin=bitmapDescriptorFromVector(getActivity(),R.drawable.ic_speed70);
                    initMapMarker(mMap,radarData,k,pin);
                }
            }            }
        // On redraws some lists may still be null; initOthersMapMarker skips those.
        if (firebaseControl) {
            initOthersMapMarker(mSabitData, bitmapDescriptorFromVector(getActivity(), R.drawable.ic_sabitkameramap));
            initOthersMapMarker(kazaData, bitmapDescriptorFromVector(getActivity(), R.drawable.ic_trafikkazamap));
            initOthersMapMarker(dikkatData, bitmapDescriptorFromVector(getActivity(), R.drawable.ic_alert));
            initOthersMapMarker(trafikData, bitmapDescriptorFromVector(getActivity(), R.drawable.ic_trafficstatemap));
        } else {
            // control is set before initOTHERS so that the next onMapReady of this view, caused by
            // a RadarData change, takes the redraw branch instead of registering four more
            // listeners.
            control = true;
            initOTHERS();
        }
    }

    /**
     * Loads four further approved report types, once per view. Each node has its own list and
     * icon; on every change of a node the whole map is redrawn through getMap.
     */
    private void initOTHERS() {
        Log.e(TAG, "İnitOhers" );
        //Sadece controllu olan sabit radarlar eleniyor
        listen(FirebaseDatabase.getInstance().getReference().child("mapSabitRadar").orderByChild("permission").equalTo(true),
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Rebuilt on every change, like radarData, then the whole map is drawn
                        // again.
                        mSabitData = new ArrayList<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()) {
                            Radar sabitradar = snapshot.getValue(Radar.class);
                            Log.d(TAG, " Sabit Radar bilgisi listeye eklendi ");
                            mSabitData.add(sabitradar);
                        }
                        // getActivity() is passed as the Context for drawing the icon; the
                        // listener is removed with the view, so the fragment is still attached.
                        getMap(mMap, true);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });

        //Sadece controllu olan Trafik Kaza olayları  eleniyor
        listen(FirebaseDatabase.getInstance().getReference().child("mapKaza").orderByChild("permission").equalTo(true),
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        kazaData = new ArrayList<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()) {
                            Radar kaza = snapshot.getValue(Radar.class);
                            Log.d(TAG, "Kaza map bilgisi listeye eklendi ");
                            kazaData.add(kaza);
                        }
                        // Each extra node redraws radars and all four report lists, not only its
                        // own.
                        getMap(mMap, true);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });
        //Sadece controllu olan Trafik Dikkat(Polis Kontrol) lere eleniyor
        listen(FirebaseDatabase.getInstance().getReference().child("mapDikkat").orderByChild("permission").equalTo(true),
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        dikkatData = new ArrayList<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()) {
                            Radar dikkat = snapshot.getValue(Radar.class);
                            Log.d(TAG, "Radar Dikkat bilgisi listeye eklendi ");
                            dikkatData.add(dikkat);
                        }
                        // Same full redraw as the other extra nodes.
                        getMap(mMap, true);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });
        //Sadece controllu olan Trafik Durum bilgileri eleniyor
        listen(FirebaseDatabase.getInstance().getReference().child("mapTrafikDurum").orderByChild("permission").equalTo(true),
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        trafikData = new ArrayList<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()) {
                            Radar trafik = snapshot.getValue(Radar.class);
                            Log.d(TAG, "Trafik Durum bilgisi listeye eklendi ");
                            trafikData.add(trafik);
                        }
                        // Same full redraw as the other extra nodes.
                        getMap(mMap, true);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });
    }

    /**
     * Draws markers on the mMap field, not on a parameter. The map must already be ready, which
     * holds when this is reached via onMapReady. Nothing is drawn unless
     * mLocationPermissionGranted is true, nor for a node whose data has not arrived yet. The same
     * zero-coordinate skip rule as getMap applies.
     */
    private void initOthersMapMarker(ArrayList<Radar> mSabitData , BitmapDescriptor map) {
        // The parameter shadows the field of the same name and receives any of the four report
        // lists.
        if (mLocationPermissionGranted && mSabitData != null) {
            for (int g = 0; g < mSabitData.size(); g++) {
                if (mSabitData.get(g).getLatitude() != 0 && mSabitData.get(g).getLongitude() != 0) {
                    // Markers use the same title and snippet layout as radars, built by
                    // initMapMarker.
                    initMapMarker(mMap,mSabitData,g,map);
                }
            }
        }else {
            Log.e(TAG, "mLocationPermissiongranted: FALSE");
        }
    }
    /**
     * Does nothing when the fragment has no activity; otherwise sets the map type and turns 3D
     * buildings on with every change.
     */
    private void sendMapType(GoogleMap mMap, int mapType) {
        try {
            if (getActivity() !=null) {

                mMap.setMapType(mapType);
                mMap.setBuildingsEnabled(true);


            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }
    }

    /**
     * Loads a JSON style from a raw resource. setMapStyle returns false when the style cannot be
     * parsed, which is logged; a missing resource throws NotFoundException, which is caught and
     * logged.
     */
    private void sendMapStyle(GoogleMap mMap, int mapStyle) {
        try {
            if (getActivity() !=null) {

                boolean success = mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), mapStyle));

                if (!success) {
                    Log.e(TAG, "Style parsing failed.");
                }
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }
    }
    /**
     * Marker icons take bitmaps, so the vector drawable is drawn onto an ARGB_8888 bitmap of its
     * intrinsic pixel size. getMap calls this once per radar marker, making a new bitmap each
     * time.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }



 /**
  * The title comes from the entry, and the snippet joins its time with a relative age from
  * DateSinceAgo.getTimeAgo; onInfoWindowClick later shows that snippet as the dialog text.
  */
 private void initMapMarker(GoogleMap mMap, ArrayList<Radar> radarData, int index , BitmapDescriptor pin){
     LatLng location = new LatLng(radarData.get(index).getLatitude(), radarData.get(index).getLongitude());
     mMap.addMarker(new MarkerOptions().position(location)
             .title(radarData.get(index).getTitle())
             .icon(pin)
             .snippet("Eklenme Saati: "+radarData.get(index).getTime() + " (" + DateSinceAgo.getTimeAgo(radarData.get(index).getTime_ago())+")"));

 }

    /**
     * Reuses the child map fragment if the layout or an earlier call already placed one, otherwise
     * creates it. commitAllowingStateLoss lets the transaction run even after state is saved, at
     * the cost of it not being restored. Each call asks for onMapReady again, so every RadarData
     * change leads to a new getMap.
     */
    private void initMap(){

        Log.d(TAG, "İnitializing MAP :");
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_radar);
        if(mapFragment == null){
            Log.d(TAG, "init() -> Map Fragment : null");
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            mapFragment = SupportMapFragment.newInstance();
            ft.replace(R.id.map_radar,mapFragment).commitAllowingStateLoss();
        }
        mapFragment.getMapAsync(this);
    }

    private void getLocationPermission() {
        Log.d(TAG, "Getting Location Permission");
        // The order fine, coarse, write storage matters: onRequestPermissionsResult reads the
        // results by index in this order.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Database callbacks can arrive at any time, so the checks require a context and an
        // attached fragment before touching permissions or child fragments.
        if (mContext != null) {
            if (isAdded()) {
                // If fine location is granted but coarse is not, neither inner branch runs: no
                // request is made and the map is not built.
                if (ContextCompat.checkSelfPermission(mContext
                        , Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(mContext
                            , Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "Permission true initializing map");
                        mLocationPermissionGranted = true;
                        initMap();
                    }
                } else {
                    Log.d(TAG, "Location permission calling onRequest...");
                    // Requesting through the fragment sends the answer to this fragment's
                    // onRequestPermissionsResult.
                    requestPermissions(permissions, MapsActivity.LOCATION_REQUEST_CODE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        Log.d(TAG, "onRequestPermissionResult called :");
        // Reset first, so any result other than a location grant leaves the flag false.
        // initOthersMapMarker then draws nothing.
        mLocationPermissionGranted = false;

        switch (requestCode) {
            case MapsActivity.LOCATION_REQUEST_CODE:{
                // The arrays come back empty when the permission request is interrupted, which
                // leads to the denied toast.
                if (permissions.length > 0) {
                    // This relies on the result arrays keeping the order of the request in
                    // getLocationPermission: fine, coarse, then write storage. Both location
                    // permissions must be granted; the map does not need write storage.
                    if (permissions[0].equals(android.Manifest.permission.ACCESS_FINE_LOCATION)
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[1].equals(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                            // Only the name of the third entry is compared here, not its grant
                            // result, so a storage denial still builds the map.
                            if (permissions[2].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                Log.d(TAG, "onRequestPermissionResult granted:");
                                mLocationPermissionGranted = true;
                                //initHARITA and fcm start receiver
                                Log.d(TAG, "subscribeToTopic : RADAR");
                                // Subscribing to the "Radar" FCM topic happens only after the
                                // location grant, in the same place as map setup.
                                FirebaseMessaging.getInstance().subscribeToTopic("Radar");
                                // The map is built here rather than by calling
                                // getLocationPermission again, since the grant has just been
                                // confirmed.
                                initMap();

                            } else {
                                mLocationPermissionGranted = false;
                                Log.d(TAG, "onRequestPermissionResult Denied :");
                                Toast.makeText(mContext, "Gerekli izinler sağlanmadığı için Harita kurulamadı!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mLocationPermissionGranted = false;
                            Log.d(TAG, "onRequestPermissionResult Denied :");
                            Toast.makeText(mContext, "Gerekli izinler sağlanmadığı için Harita kurulamadı!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mLocationPermissionGranted = false;
                        Log.d(TAG, "onRequestPermissionResult Denied :");
                        Toast.makeText(mContext, "Gerekli izinler sağlanmadığı için Harita kurulamadı!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mLocationPermissionGranted = false;
                    Log.d(TAG, "onRequestPermissionResult Denied :");
                    Toast.makeText(mContext, "Gerekli izinler sağlanmadığı için Harita kurulamadı!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
    @Override
    public void onInfoWindowClick(Marker marker) {
        // A marker whose snippet is the text "This is you" only closes its info window; any other
        // marker opens the dialog below.
        if (marker.getSnippet().equals("This is you")) {
            marker.hideInfoWindow();
        } else {
            // Centres on the tapped marker, then zooms in to 13.1, closer than the 9.1 start view.
            LatLng markerPosition = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(markerPosition));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 13.1f));


            AlertDialog.Builder infoDialog = new AlertDialog.Builder(getActivity());

            // The later setIcon call replaces the earlier one, so the dialog shows the location
            // icon; the dialog can be closed by its button, back or an outside tap.
            infoDialog.setMessage(marker.getSnippet())
                    .setTitle(marker.getTitle()).setIcon(R.drawable.ic_speed30)
                    .setCancelable(true)
                    .setIcon(R.drawable.ic_location_on_black_24dp)


                    .setNegativeButton("AYRIL",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = infoDialog.create();
            alert.show();

        }
    }

    /**
     * Returns true only when Play Services report SUCCESS. A resolvable error shows the Play
     * Services dialog and returns false; any other error shows a toast and also returns false.
     */
    public boolean isServicesOK() {
        Log.d(TAG, "isServicesOk: Google Play Services checking:");

        int available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        if (available == ConnectionResult.SUCCESS) {
            Log.d(TAG, "isServicesOk : Google Play Services is working");
            return true;
        } else if (GoogleApiAvailability.getInstance().isUserResolvableError(available)) {
            Log.d(TAG, "isServicesOk: an error occured but we can fix it:");
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), available, ERROR_DIALOG_REQUEST);
            dialog.show();
        } else {
            Toast.makeText(getContext(), "Harita İsteği Yapamazsınız!!", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    void checkGps() {
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mapRequestCONTROL = false;

        Log.d(TAG, "onAttach");
        // mContext is taken from the host activity rather than from the context argument.
        mContext = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "OnPause");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "OnDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: Active : false");
    }
    /**
     * The dialog cannot be dismissed by back or an outside tap; its positive button opens the
     * system location settings and its negative button closes it.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage("Enable GPS to use application")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
}
