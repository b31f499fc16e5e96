/*
 * Lists the RadarData entries whose permission is still false and lets a moderator inspect,
 * approve or delete each one. onCreateView attaches a live Firebase query, and every update from
 * it rebuilds the list and a fresh ConfirmRecyclerAdapter whose click callbacks act on that list.
 * Approving sets permission to true and pushes a RadarBildirim record carrying the title; deleting
 * removes the record. Either change takes the entry out of the query, so the next callback redraws
 * the list without it. The query and listener fields are the state that onCreateView and
 * onDestroyView share.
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
import androidx.core.app.NotificationManagerCompat;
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
import java.util.Map;

public class RadarConfirmFragment extends Fragment {
    public static final String TAG = "RadarConfirmFragment";
    private RecyclerView mRadarRecyclerView;
    private ArrayList<ConfirmData> mRadarData;
    private ConfirmRecyclerAdapter adapter;
    private FirebaseDatabase mFirebaseRef;
    private DatabaseReference mDataBaseRef;
    /**
     * Stored so that onDestroyView detaches exactly this listener from the same query it was added
     * to.
     */
    private Query pending;
    private ValueEventListener pendingListener;
    public static final String CHANNEL_ID = "channel1";
    NotificationManagerCompat managerCompat;


    @org.jetbrains.annotations.NotNull
    @Override
    public View onCreateView(@org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_fragment_radar,container,false);
        mRadarRecyclerView=view.findViewById(R.id.confirm_radar_recycler);
        // reverseLayout is true, so index 0 sits at the bottom. With three pending items, index 2
        // is drawn on top.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,true); //Verilerin altta gelmesini yukarı dönmesini sağlar.
        mRadarRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Tells RecyclerView that changing its items does not change its own size, so it can skip
        // re-measuring itself.
        mRadarRecyclerView.setHasFixedSize(true);
        mFirebaseRef=FirebaseDatabase.getInstance();
        // Root node for radar entries. The same name is passed as methodName to updateConfirm and
        // deleteConfirm to build the record path.
        mDataBaseRef=mFirebaseRef.getReference("RadarData");

        // addValueEventListener fires now and again on every change until the view is destroyed,
        // so each call rebuilds the list and adapter from the full snapshot; approving or deleting
        // an item makes it drop out on the next callback.
        pending = mDataBaseRef.orderByChild("permission").equalTo(false);
        pendingListener = pending.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A new list is created on each update rather than clearing the old one. The
                // callbacks below read the mRadarData field at click time, so they always index
                // the list the current adapter shows.
                mRadarData = new ArrayList<>();
                for (DataSnapshot postSnapshot : snapshot.getChildren()){
                    // getValue maps the child's fields onto ConfirmData's properties. The key
                    // later used as the record path comes from whatever this mapping puts into
                    // getKey.
                    ConfirmData confirmData=postSnapshot.getValue(ConfirmData.class);
                    mRadarData.add(confirmData);
                    Log.d(TAG,"Onay Bekleyen Radar İlanı Eklendi " +confirmData.getTitle());
                }
                // Replacing the adapter on every update keeps adapter positions aligned with
                // mRadarData, which the callbacks index by position.
                adapter=new ConfirmRecyclerAdapter(getContext(),mRadarData);
                mRadarRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new ConfirmRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.d(TAG,"Radar Recycler calisti");
                    }

                    @Override
                    public void onDeleteClick(int position) {
                        Log.d(TAG,"Radar delete button calisti");
                        deleteConfirm(mRadarData.get(position).getKey(),"RadarData");
                    }

                    @Override
                    public void onInceleClick(int position) {
                        Log.d(TAG,"Radar İnceleme Button calisti");
                        // Opens ContentActivity with the entry's fields as extras. Date and time
                        // are joined as date + " | " + time, and radarConfirm is passed as true.
                        Intent intent = new Intent(getActivity(), ContentActivity.class);
                        ConfirmData infoData= mRadarData.get(position);
                        intent.putExtra("title",infoData.getTitle());
                        intent.putExtra("date",infoData.getDate()+" | "+infoData.getTime());
                        intent.putExtra("desc",infoData.getDesc());
                        intent.putExtra("image",infoData.getImage_url());
                        intent.putExtra("radarConfirm",true);
                        startActivity(intent);

                    }

                    @Override
                    public void onCheckClick(int position) {
                        // A record can only be addressed by its key. With a null key nothing is
                        // written and a toast is shown instead.
                        if (mRadarData.get(position).getKey()!=null) {
                            // Approval is written first and the notification record is pushed
                            // afterwards; both use the same title.
                            updateConfirm(mRadarData.get(position).getKey(),mRadarData.get(position).getTitle(),"RadarData");
                            addRadarNotification(mRadarData.get(position).getTitle());


                        }
                        else {
                            Toast.makeText(getContext(), "Geçerli bir id bulunamadı", Toast.LENGTH_SHORT).show();
                        }
                        Log.d(TAG, "Radar Onaylama Butonu calisti");
                    }
                });



            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Read errors are only logged, so the list keeps whatever it last showed.
                Log.e(TAG, "Failed to read value Confirmation", error.toException());
            }
        });





        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops later callbacks that would touch the RecyclerView and context of a
        // destroyed view. This relies on onCreateView having set pending and pendingListener.
        pending.removeEventListener(pendingListener);
    }
    /**
     * Always returns true, and callers ignore the result.
     */
    private boolean addRadarNotification(String title){
        DatabaseReference notificationReference = FirebaseDatabase.getInstance().getReference("RadarBildirim");

        RadarNotification radarNotificationItem = new RadarNotification();
        radarNotificationItem.setTitle(title);
        // push() generates a new unique child key on the client. It is stored both as the node
        // name and inside the item, so the notification carries its own key.
        String notificationId= notificationReference.push().getKey();
        radarNotificationItem.setKey(notificationId);

        notificationReference.child(notificationId).setValue(radarNotificationItem);


        return true;
    }
    private boolean updateConfirm(String id,String title,String methodName) {

        // methodName is the root node name, so for example "RadarData" and key k give the path
        // RadarData/k.
        DatabaseReference mDatabaseRef2 = FirebaseDatabase.getInstance().getReference(methodName).child(id);
        Map<String, Object> postValueConfirm = new HashMap<>();
        postValueConfirm.put("permission", true);
        // updateChildren merges only the permission key and leaves the record's other fields as
        // they are. Once permission is true, the record no longer matches equalTo(false).
        mDatabaseRef2.updateChildren(postValueConfirm);
        Toast.makeText(getContext(), "İlan Yayına Alındı", Toast.LENGTH_SHORT).show();
        return true;
    }
    private  boolean deleteConfirm (String id,String methodName){

        DatabaseReference reference=FirebaseDatabase.getInstance().getReference(methodName).child(id);
        // Removes the record and all its children. The live query then reports a snapshot without
        // it.
        reference.removeValue();
        Toast.makeText(getContext(), "İhbar başarıyla silindi ", Toast.LENGTH_SHORT).show();

        return true;


    }


}
