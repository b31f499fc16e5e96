/*
 * Shows approved radar reports and map notices in one scrolling list, with a banner ad above it.
 * onCreateView registers a value listener on the RadarData query, and that listener's first
 * snapshot registers listeners on the three map branches. Each of the four listeners stores its
 * own rows and calls showNotices, which joins them into radarData behind a fresh
 * radarRecyclerViewAdapter. A click maps the adapter position back into that joined list and opens
 * ContentActivity. Every listener goes through listen, so onDestroyView can remove them all and
 * reset adapter for the next view.
 */
package com.dalrilix.samsunradarproject.u130hbarlar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dalrilix.samsunradarproject.R;
import com.dalrilix.samsunradarproject.Radar.Radar;
import com.dalrilix.samsunradarproject.ShowContent.ContentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class fragmentNotice extends Fragment implements radarRecyclerViewAdapter.onRadarClickListener {

    private static final String TAG = "fragmentNotice";

    private Context mContext;
    /**
     * Holds the RadarData rows while a snapshot is read, then the joined list that showNotices
     * hands to the adapter. OnRadarClick indexes into it, so its order must match the displayed
     * rows.
     */
    private ArrayList<Radar> radarData;
    /** The latest approved rows of RadarData (newest first) and of the three map branches. */
    private ArrayList<Radar> radarRows, dikkatData = new ArrayList<>(), kazaData = new ArrayList<>(), trafikData = new ArrayList<>();
    private BottomNavigationView mBottomNavigationView;
    ContentLoadingProgressBar mProgress;
    /**
     * Intent extra keys read by the screen that OnRadarClick opens. The other keys there are
     * string literals and must match that screen's reads as well.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "image_url";
    public static final String EXTRA_DATE = "date";

    private RecyclerView recyclerView;
    private radarRecyclerViewAdapter adapter;
    private AdView mAdView;

    private DatabaseReference mRef;
    /** This view's database listeners with their queries, removed when the view is destroyed. */
    private final Map<ValueEventListener, Query> listeners = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.social_fragment, container, false);
        mAdView = rootView.findViewById(R.id.adViewIhbar);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        // Every callback is empty, so a failed, opened or clicked ad changes nothing in the
        // fragment.
        mAdView.setAdListener(new AdListener()
        {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        recyclerView = rootView.findViewById(R.id.notice_recycler_view);
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRef = FirebaseDatabase.getInstance().getReference().child("RadarData");
        final DatabaseReference mRef2 = FirebaseDatabase.getInstance().getReference().child("mapDikkat");
        final DatabaseReference mRef3 = FirebaseDatabase.getInstance().getReference().child("mapKaza");
        final DatabaseReference mRef4 = FirebaseDatabase.getInstance().getReference().child("mapTrafikDurum");
        // Each branch is filtered on its permission child, so only children whose permission
        // equals true reach the listeners. The same filter applies to RadarData below.
        final Query sorgu2 = mRef2.orderByChild("permission").equalTo(true);
        final Query sorgu3 = mRef3.orderByChild("permission").equalTo(true);
        final Query sorgu4 = mRef4.orderByChild("permission").equalTo(true);
        Log.e(TAG, "onDataChange girmeden önce : new Arraylist");
        Query sorgu = mRef.orderByChild("permission").equalTo(true);
        // The listener stays registered while the view lives, so this runs again on every change
        // under RadarData, not just once.
        listen(sorgu, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.d(TAG, "onDataChange : new Arraylist");

                // A fresh list on each RadarData change, so earlier rows are dropped.
                radarData = new ArrayList<>();
                // Children arrive in the query's order, and each one is read into a Radar by the
                // database's bean mapping.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Radar radar = snapshot.getValue(Radar.class);
                    Log.e(TAG,"Radar bilgisi listeye eklendi ");
                    radarData.add(radar);
                }
                // The three map listeners are registered once, on the first RadarData snapshot
                // (the adapter is set at its end). Each keeps its own list and, on every change,
                // shows the whole list again.
                if (adapter == null) {
                    listen(sorgu2, new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Replaced rather than cleared on each change, so removed rows
                            // disappear and showNotices joins only this branch's current rows.
                            dikkatData = new ArrayList<>();
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                Radar radar = snapshot.getValue(Radar.class);
                                Log.e(TAG,"MREF2");
                                Log.e(TAG,"Radar bilgisi listeye eklendi ");
                                dikkatData.add(radar);
                            }
                            showNotices();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                    listen(sorgu3, new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Same as the dikkat listener, for the kaza branch.
                            kazaData = new ArrayList<>();
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                Radar radar = snapshot.getValue(Radar.class);
                                Log.e(TAG,"Radar bilgisi listeye eklendi ");
                                kazaData.add(radar);
                                Log.e(TAG,"MREF3");
                            }
                            showNotices();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                    listen(sorgu4, new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Same again, for the traffic state branch.
                            trafikData = new ArrayList<>();
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                Radar radar = snapshot.getValue(Radar.class);
                                Log.e(TAG,"Radar bilgisi listeye eklendi ");
                                trafikData.add(radar);
                                Log.e(TAG,"MREF3");
                            }
                            showNotices();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
                Log.e("MainActivity","fragment Notice Cliasti");
                Log.e(TAG,"Value:" + radarData.size());
                Log.e(TAG, "onDataChange : Grdiktensonra");
                // Puts the last child returned first, so it becomes the header row. With rows a,
                // b, c the list becomes c, b, a.
                Collections.reverse(radarData);
                // showNotices copies radarRows before joining, so the map rows are never added
                // into this list itself.
                radarRows = radarData;
                showNotices();
                Log.d(TAG, "Location permission calling:");

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }


        });
        Log.d(TAG, "onDataChange : new return rootview");
        return rootView;
    }

    /**
     * addValueEventListener returns the listener it was given, so the key is that listener and the
     * value is the query it must later be removed from.
     */
    private void listen(Query query, ValueEventListener listener) {
        listeners.put(query.addValueEventListener(listener), query);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches every registered listener, so no snapshot arrives after the view is gone and
        // calls showNotices on the old RecyclerView.
        for (Map.Entry<ValueEventListener, Query> entry : listeners.entrySet()) {
            entry.getValue().removeEventListener(entry.getKey());
        }
        // Lets the next onCreateView start with an empty registry.
        listeners.clear();
        // A new view registers the three map listeners again on its first RadarData snapshot.
        adapter = null;
    }

    /** Lists the RadarData rows, the first as the header, then the dikkat, kaza and trafik rows. */
    private void showNotices() {
        // Requires radarRows to be set, which the RadarData listener does before its own call. The
        // map lists hold their branch's last snapshot and start empty. With 3 RadarData rows and
        // 2, 1 and 0 map rows, the joined list has 6 entries and the first RadarData row is the
        // header. If RadarData has no rows, the first dikkat row becomes the header instead.
        radarData = new ArrayList<>(radarRows);
        radarData.addAll(dikkatData);
        radarData.addAll(kazaData);
        radarData.addAll(trafikData);
        // A new adapter is built on every call, even when only one branch changed. It also makes
        // adapter non-null, which stops the RadarData callback from registering the map listeners
        // again.
        adapter = new radarRecyclerViewAdapter(getContext(), radarData);
        adapter.notifyDataSetChanged();
        // radarRecyclerViewAdapter stores this listener in a static field, so this call sets it
        // for every instance.
        adapter.setOnRadarClickListener(fragmentNotice.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void OnRadarClick(int position) {
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        // position comes from the adapter built on the latest radarData, so it indexes the same
        // joined list.
        Radar radarItem = radarData.get(position);
        intent.putExtra(EXTRA_TITLE, radarItem.getTitle());
        // The date extra joins date and time with " | ", and readValue is sent as a string.
        intent.putExtra(EXTRA_DATE, radarItem.getDate() + " | " + radarItem.getTime());
        intent.putExtra("desc", radarItem.getDesc());
        intent.putExtra("image", radarItem.getImage_url());
        intent.putExtra("readValue", String.valueOf(radarItem.getReadValue()));
        intent.putExtra("EXTRA_FRAGMENT", "radarFragment");
        startActivity(intent);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // mContext is the host activity, taken from getActivity rather than from the context
        // passed in.
        mContext = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "OnPause");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "OnResume");
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "Ondestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "OnDetach");
    }

}
