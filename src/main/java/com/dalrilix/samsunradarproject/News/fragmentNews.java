/*
 * Shows news items read from the "NewsData" node of Firebase Realtime Database in a vertical list,
 * together with a banner ad. onCreateView shows a progress bar and attaches a value listener. Each
 * snapshot rebuilds newsData in reverse order, installs a new adapter with this fragment as its
 * click handler, and hides the progress bar. Clicking a row raises that item's readValue in the
 * database, then opens ContentActivity with the item's fields as extras. newsData is shared
 * between the listener and the click handler, so click positions index the same reversed list the
 * adapter displays.
 */
package com.dalrilix.samsunradarproject.News;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.google.firebase.database.ValueEventListener;
import com.dalrilix.samsunradarproject.R;
import com.dalrilix.samsunradarproject.ShowContent.ContentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class fragmentNews extends Fragment implements NewsRecyclerViewAdapter.OnItemClickListener{

    private static final String TAG ="fragmentNews";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DATE = "date";

    BottomNavigationView mBottomNavigationView;
    ContentLoadingProgressBar mProgress;
    private AdView mAdView;

    //UI References
    private RecyclerView recyclerView;
    private ArrayList<News> newsData;
    private NewsRecyclerViewAdapter adapter;

    //FireBase Arguments
    private DatabaseReference mRef;
    private ValueEventListener newsListener;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment, container,false);
        mProgress =rootView.findViewById(R.id.news_progressbar);
        // Stays visible until the first snapshot arrives or the read is cancelled.
        mProgress.show();

        //BottomNavigationView
        mBottomNavigationView = rootView.findViewById(R.id.bottom_navigation);
        //AdMob
        mAdView= rootView.findViewById(R.id.adViewNewsFragment);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // All of the callbacks are empty, so ad events do not change anything in the fragment.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        //Setting up the Recycler View
        recyclerView = rootView.findViewById(R.id.news_recycler_view) ;
        // Tells the RecyclerView that its own size does not depend on how many items the adapter
        // holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));

        mRef = FirebaseDatabase.getInstance().getReference().child("NewsData");

        // This listener keeps firing on every change under NewsData, so the list and adapter are
        // rebuilt each time, until the view is destroyed.
        newsListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                //copy data from dataSnapShot
                newsData =new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()){
                    // Maps each child onto News, so the child's fields must match what News
                    // exposes to Firebase.
                    News news =snapshot.getValue(News.class);
                    Log.d(TAG,"<---Fragment News getting Firebase values:--->");
                    newsData.add(news);

                }

                // newest entries first
                Collections.reverse(newsData);
                // Every change produces a fresh list and a fresh adapter instead of updating the
                // old ones in place.
                adapter = new NewsRecyclerViewAdapter(getContext(),newsData);
                adapter.notifyDataSetChanged();
                //Click listener
                adapter.setOnItemClickListener(fragmentNews.this);
                recyclerView.setAdapter(adapter);
                mProgress.hide();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On failure the list keeps whatever it last showed, and the user gets only a
                // toast.
                Log.w(TAG, "Failed to read value", error.toException());
                mProgress.hide();
                Toast.makeText(getContext(), "Haberler yüklenemedi!", Toast.LENGTH_SHORT).show();
            }

        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener that was added in onCreateView. Without this, later changes would
        // keep rebuilding a list whose views no longer exist.
        mRef.removeEventListener(newsListener);
    }
    @Override
    public void onItemClick(int position) {
        // The read count is written before the detail screen opens.
        updateReadValue(position);
        Intent detailIntent  = new Intent(getActivity(),ContentActivity.class);
        News newsItem = newsData.get(position);
        detailIntent.putExtra(EXTRA_TITLE,newsItem.getTitle());
        // Unlike the list, the detail screen gets the stored date rather than a relative time,
        // joined to the clock time with " - ".
        String since_ago = newsItem.getDate()+" - "+newsItem.getTime();
        detailIntent.putExtra(EXTRA_DATE,since_ago);
        detailIntent.putExtra("desc",newsItem.getDesc());
        detailIntent.putExtra("image",newsItem.getImage_url());
        // Sends the count held locally, which does not yet include this click's increment.
        detailIntent.putExtra("readValue",String.valueOf(newsItem.getReadValue()));

        startActivity(detailIntent);
    }

    /**
     * Returns true on every path. Items without a key are skipped because there is no database
     * path to write to.
     */
    private boolean updateReadValue(int position) {
        if (newsData.get(position).getKey() == null){
            return true;
        }
        // This local mRef shadows the fragment's field and points at the single item's node.
        DatabaseReference mRef = FirebaseDatabase.getInstance().getReference("NewsData")
                .child(newsData.get(position).getKey());
        Map<String,Object>readCount = new HashMap<>();
        if (newsData.get(position).getReadValue() == 0){
            readCount.put("readValue",1);
            mRef.updateChildren(readCount);
        }
        // Writes the local count plus one. For example, a readValue of 4 stores 5.
        int readNumber = newsData.get(position).getReadValue()+1;
        Log.d(TAG,"UpdateReadValue :"+readNumber);
        readCount.put("readValue",readNumber);
        mRef.updateChildren(readCount);
        return true;
    }
}
