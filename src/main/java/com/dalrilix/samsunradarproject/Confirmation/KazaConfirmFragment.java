/*
 * Lists the mapKaza entries waiting for approval in the confirm_kayip_fragment layout and lets the
 * user open, approve or delete each one. onCreateView attaches a value listener to the pending
 * query. Each snapshot rebuilds kazaData and a new KazaRecyclerAdapter, then registers callbacks
 * that index into that list. Approving writes permission true and deleting removes the child, and
 * the listener then redraws the list without that entry. onDestroyView removes the listener added
 * in onCreateView.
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

public class KazaConfirmFragment extends Fragment {

    public static final String TAG = "KazaConfirmFragment";
    private ConfirmRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView, mKazaRv;
    private DatabaseReference mapKazaRef, mKayipRef;
    private Query pending;
    private ValueEventListener pendingListener;
    private KazaRecyclerAdapter adapterKaza;
    private ArrayList<ConfirmData> confirmData, kazaData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.confirm_kayip_fragment, container, false);
        mKazaRv = rootView.findViewById(R.id.confirm_kaza_recycler);
        // reverseLayout true draws from the bottom, so the snapshot's last child appears at the
        // top.
        mKazaRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        mKazaRv.setHasFixedSize(true);

        // Only entries still waiting for approval
        mapKazaRef = FirebaseDatabase.getInstance().getReference("mapKaza");
        // A listener kept until the view is destroyed: every later change to matching entries
        // rebuilds the list, including changes made by this screen.
        pending = mapKazaRef.orderByChild("permission").equalTo(false);
        pendingListener = pending.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A new list and a new adapter for each snapshot, so the scroll position resets on
                // each change and positions always refer to the current list.
                kazaData = new ArrayList<ConfirmData>();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    // Children are mapped onto ConfirmData by property name.
                    ConfirmData confirmData = postSnapshot.getValue(ConfirmData.class);

                    kazaData.add(confirmData);
                    Log.d(TAG, "Onay Bekleyen Radar İlanı Eklendi " + confirmData.getTitle());
                }
                adapterKaza = new KazaRecyclerAdapter(getContext(), kazaData);
                mKazaRv.setAdapter(adapterKaza);
                adapterKaza.notifyDataSetChanged();
                if (adapterKaza != null) {
                    // The callbacks read the kazaData field when clicked, and it always holds the
                    // latest snapshot's list, so positions from the current adapter index
                    // correctly.
                    adapterKaza.setOnItemClickListener(new KazaRecyclerAdapter.OnKazaItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Log.d(TAG, "KAZA Recycler calisti");
                        }

                        @Override
                        public void onDeleteClick(int position) {
                            Log.d(TAG, "KAZA delete button calisti");
                            // Removing the child under mapKaza takes it out of the query's
                            // results, which triggers onDataChange again.
                            deleteConfirm(kazaData.get(position).getKey(), "mapKaza");
                        }

                        @Override
                        public void onInceleClick(int position) {
                            Log.e("KazaKonfirm", "Radar İnceleme Button calisti");
                            Intent intent = new Intent(getActivity(), ContentActivity.class);
                            ConfirmData currentItem = kazaData.get(position);

                            intent.putExtra("title", currentItem.getTitle());
                            // Date and time are joined into one extra, so date D and time T arrive
                            // in ContentActivity as "D | T".
                            intent.putExtra("date", currentItem.getDate() + " | " + currentItem.getTime());
                            intent.putExtra("desc", currentItem.getDesc());
                            intent.putExtra("image", currentItem.getImage_url());
                            intent.putExtra("radarConfirm", true);
                            startActivity(intent);


                        }

                        @Override
                        public void onCheckClick(int position) {
                            // Without a key there is no child path to update, so the user gets a
                            // toast instead of a write.
                            if (kazaData.get(position).getKey() != null) {
                                updateConfirm(kazaData.get(position).getKey(), kazaData.get(position).getTitle(), "mapKaza");
                            } else {
                                Toast.makeText(getContext(), "Geçerli bir id bulunamadı", Toast.LENGTH_SHORT).show();
                            }
                            Log.d("RadarConfirmFragment", "Radar Onaylama Butonu calisti");
                        }
                    });
                } else {
                    Log.e(TAG, "null çıktı");
                }
            }

            // Errors are ignored; the list stays as the last snapshot left it.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addValueEventListener call in onCreateView; the fields hold the query and
        // listener from the latest view.
        pending.removeEventListener(pendingListener);
    }


    /**
     * Changes only the permission child, so the entry stops matching equalTo(false) and leaves the
     * list. The toast and the true result come as soon as the write is queued, not when the server
     * confirms it, and title is not read.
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
     * Removes the whole entry; the toast and the true result do not wait for the removal to finish
     * on the server.
     */
    private boolean deleteConfirm(String key, String databaseName) {
        FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
        DatabaseReference mRef = mDatabase.getReference(databaseName);
        mRef.child(key).removeValue();
        Toast.makeText(getContext(), "İhbar başarıyla silindi ", Toast.LENGTH_SHORT).show();
        return true;
    }

}
