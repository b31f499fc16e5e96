/*
 * Lists the mapDikkat entries that are waiting for approval and lets the user open, approve or
 * delete each one. onCreateView attaches a value listener to the pending query. For each snapshot
 * the listener rebuilds dikkatData and a new DikkatRecycler, then registers callbacks that index
 * into that list. Approving sets permission to true and deleting removes the entry, both directly
 * in the database, and the query listener then redraws the list. onDestroyView detaches the
 * listener attached in onCreateView, so the two calls must stay paired.
 */
package com.dalrilix.samsunradarproject.Confirmation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import java.util.HashMap;

public class DikkatFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private RecyclerView mDikkatRv;
    private DatabaseReference mDatabaseRef, mapDikkatRef;
    private Query pending;
    private ValueEventListener pendingListener;
    private FirebaseDatabase mFirebaseRef;
    private ArrayList<ConfirmData> dikkatData, bloodData;
    private DikkatRecycler adapterDikkat, adapter;
    private static final String TAG = "DikkatFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.confirm_blood_fragment, container, false);
        mDikkatRv = rootView.findViewById(R.id.confirm_dikkat_recycler);
        // With reverseLayout true the list is drawn from the bottom up: the first child of the
        // snapshot is at the bottom and the last is at the top.
        mDikkatRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes skip a relayout of the parent.
        mDikkatRv.setHasFixedSize(true);

        // Only entries still waiting for approval
        mapDikkatRef = FirebaseDatabase.getInstance().getReference("mapDikkat");
        // This listener stays attached until the view is destroyed and fires again on every
        // change, including after approve or delete, so the list refreshes itself.
        pending = mapDikkatRef.orderByChild("permission").equalTo(false);
        pendingListener = pending.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each snapshot gets a fresh list and, below, a fresh adapter instead of an update
                // to the old one, so the scroll position resets on every change.
                dikkatData = new ArrayList<>();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    // Firebase maps the child's fields onto ConfirmData properties by name.
                    ConfirmData confirmData = postSnapshot.getValue(ConfirmData.class);

                    dikkatData.add(confirmData);
                    Log.d(TAG, "Onay Bekleyen Radar İlanı Eklendi " + confirmData.getTitle());
                }
                adapterDikkat = new DikkatRecycler(getContext(), dikkatData);
                mDikkatRv.setAdapter(adapterDikkat);

                if (adapterDikkat != null) {
                    // The callbacks read the dikkatData field when clicked, and that field always
                    // holds the latest snapshot's list, so a position from the new adapter indexes
                    // the right entry.
                    adapterDikkat.setOnItemClickListener(new DikkatRecycler.OnBloodItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Log.d("DikkatConfirmFragment", "Radar  Dikkat Recycler calisti");
                        }

                        @Override
                        public void onDeleteClick(int position) {
                            Log.d("RadarConfirmFragment", "Radar Dikkat delete button calisti");
                            // Removing the child drops it from the query's results, which fires
                            // onDataChange again without that entry.
                            deleteConfirm(dikkatData.get(position).getKey(), "mapDikkat");
                        }

                        @Override
                        public void onInceleClick(int position) {
                            Log.d("RadarConfirmFragment", "Radar İnceleme Button calisti");
                            // ContentActivity gets the entry's fields as extras; the date extra
                            // joins date and time, so date D and time T arrive as "D | T".
                            Intent intent = new Intent(getActivity(), ContentActivity.class);
                            ConfirmData currentItem = dikkatData.get(position);

                            intent.putExtra("title", currentItem.getTitle());
                            intent.putExtra("date", currentItem.getDate() + " | " + currentItem.getTime());
                            intent.putExtra("desc", currentItem.getDesc());
                            intent.putExtra("image", currentItem.getImage_url());
                            intent.putExtra("radarConfirm", true);
                            startActivity(intent);


                        }

                        @Override
                        public void onCheckClick(int position) {
                            // A null key gives no child to update, so a toast is shown instead of
                            // a write.
                            if (dikkatData.get(position).getKey() != null) {
                                updateConfirm(dikkatData.get(position).getKey(), dikkatData.get(position).getTitle(), "mapDikkat");
                            } else {
                                Toast.makeText(getContext(), "Geçerli bir id bulunamadı", Toast.LENGTH_SHORT).show();
                            }
                            Log.d("RadarConfirmFragment", "Radar Onaylama Butonu calisti");
                        }
                    });
                }
            }

            // Errors are ignored here, so after a failure the list keeps whatever it last showed.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView adds a listener and each onDestroyView removes it; the fields hold the
        // query and listener from the latest view.
        pending.removeEventListener(pendingListener);
    }

    /**
     * Writes only the permission child and leaves the entry's other fields as they are. The entry
     * then no longer matches equalTo(false) and drops out of the list. The toast appears once the
     * write is queued, not when the server confirms it, the method returns true in every case, and
     * the title argument is not read.
     */
    private boolean updateConfirm(String key, String title, String databaseName) {

        FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
        DatabaseReference mRef = mDatabase.getReference(databaseName);
        mRef.child(key).updateChildren(new HashMap<String, Object>(){{
            put("permission", true);
        }});

        Toast.makeText(getContext(), "İlan Yayına Alındı", Toast.LENGTH_SHORT).show();
        return true;
    }
    /**
     * Deletes the whole child under databaseName; as with approval, the toast and the true result
     * come before the server confirms the removal.
     */
    private boolean deleteConfirm(String key, String databaseName) {
        FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
        DatabaseReference mRef = mDatabase.getReference(databaseName);
        mRef.child(key).removeValue();
        Toast.makeText(getContext(), "İhbar başarıyla silindi ", Toast.LENGTH_SHORT).show();
        return true;
    }

}
