/*
 * Lists the approved entries under the "KayipCalinti" database node and opens a detail screen for
 * the tapped entry. A value listener registered in onCreate rebuilds mDataList and a new adapter
 * on every change and hides the progress bar; onDestroy removes it. A tap first raises that
 * entry's readValue in the database, then starts ContentActivity with the entry's text and image
 * URL as extras. mDataList is shared by the listener and the click handler, and adapter positions
 * index straight into it.
 */
package com.dalrilix.samsunradarproject.KayipCalinti;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dalrilix.samsunradarproject.R;
import com.dalrilix.samsunradarproject.ShowContent.ContentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class KayipCalintiActivity extends AppCompatActivity implements KayipCalintiRecyclerView.OnItemClickListener {


    private static final String TAG = "KayipCalintiActivity";
    private RecyclerView mRecyclerView;
    private KayipCalintiRecyclerView adapter;
    /**
     * Replaced, not edited, on each data change. Positions from the adapter match it because each
     * adapter is built on this same list.
     */
    private ArrayList<KayipCalinti> mDataList;
    private ContentLoadingProgressBar mProgress;



    private DatabaseReference mRef;
    private Query approved;
    private ValueEventListener approvedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayip_calinti);

        mProgress = findViewById(R.id.kayip_calinti_progressbar);
        mProgress.show();
        Toolbar mToolbar = findViewById(R.id.page_design_toolbar);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }



        mRecyclerView = findViewById(R.id.kayip_calinti_recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mRef = FirebaseDatabase.getInstance().getReference("KayipCalinti");

        // Only entries whose "permission" child is true are loaded. Being a value listener, it
        // runs again on each change and rebuilds the list, until the activity is destroyed.
        approved = mRef.orderByChild("permission").equalTo(true);
        approvedListener = approved.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {


                // A new list on each call, so entries removed or no longer approved in the
                // database drop off the screen.
                mDataList = new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // The key used later by updateReadValue is read from this mapped object, not
                    // taken from dataSnapshot.getKey().
                    KayipCalinti kayipCalinti = dataSnapshot.getValue(KayipCalinti.class);
                    mDataList.add(kayipCalinti);
                    Log.d(TAG, "Kayıp Çalıntı İlanı X Eklendi");
                }

                // All children tie on "permission", so the query returns them ordered by key;
                // reversing puts the greatest key first.
                Collections.reverse(mDataList);
                adapter = new KayipCalintiRecyclerView(getApplicationContext(), mDataList);
                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(KayipCalintiActivity.this);
                mRecyclerView.setAdapter(adapter);

                mProgress.hide();

            }

            @Override
            public void onCancelled(DatabaseError error) {

                Log.w(TAG, "Failed to read value", error.toException());
                mProgress.hide();
                Toast.makeText(KayipCalintiActivity.this, "İlanlar yüklenemedi!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // approved is always set in onCreate, so it is non-null here; removing the listener stops
        // rebuilds after the activity is gone.
        approved.removeEventListener(approvedListener);
    }

    @Override
    public void onItemClick(int position) {
        // The database write leaves the local item unchanged, so the readValue extra below carries
        // the count from before this tap.
        updateReadValue(position);
        Intent detailIntent = new Intent(KayipCalintiActivity.this, ContentActivity.class);
        final KayipCalinti clickedItem = mDataList.get(position);

        detailIntent.putExtra("title", clickedItem.getTitle());
        // Date and time are joined with " | " into one display string.
        detailIntent.putExtra("date", clickedItem.getDate() + " | " + clickedItem.getTime());
        detailIntent.putExtra("desc", clickedItem.getDesc());
        detailIntent.putExtra("image", clickedItem.getImage_url());
        detailIntent.putExtra("readValue", String.valueOf(clickedItem.getReadValue()));
        startActivity(detailIntent);


    }

    /**
     * Raises the entry's readValue in the database by writing the local count plus one: a count of
     * 4 writes 5, and a count of 0 writes 1 twice, once in the branch and once after it. Entries
     * without a key are skipped. The local object is not updated; the next onDataChange brings the
     * new value back. Always returns true.
     */
    private boolean updateReadValue(int position) {
        int readValue;

        if (mDataList.get(position).getKey() != null) {
            DatabaseReference mreference = FirebaseDatabase.getInstance().getReference("KayipCalinti").child(mDataList.get(position).getKey());
            HashMap<String, Object> mkey = new HashMap<>();

            if (mDataList.get(position).getReadValue() == 0) {

                mkey.put("readValue", 1);
                mreference.updateChildren(mkey);
            }


            readValue = mDataList.get(position).getReadValue() + 1;
            Log.d(TAG, "UpdateReadValue :" + readValue);

            mkey.put("readValue", readValue);
            mreference.updateChildren(mkey);

        }


        return true;
    }
}
