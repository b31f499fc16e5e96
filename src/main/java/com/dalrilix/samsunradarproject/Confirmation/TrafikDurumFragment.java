/*
 * Lists the mapTrafikDurum entries whose permission is still false and lets a moderator inspect,
 * approve or delete each one through TrafikRecyclerAdapter. onCreateView attaches a live Firebase
 * query, and every update from it builds a new list and adapter whose callbacks act on that list.
 * onDestroyView detaches the same listener from the same query. Approving sets only permission to
 * true and, unlike the radar screen, pushes no notification. Deleting removes the record, so the
 * entry drops out on the next update.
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
import java.util.Map;

public class TrafikDurumFragment extends Fragment {
    private static final String TAG = "SikayetConfirmFragment";
    private RecyclerView mTrafikRv;
    private ArrayList<ConfirmData>trafikData;
    private TrafikRecyclerAdapter adapterTrafik;
    private RecyclerView mRecyclerView;
    private TrafikRecyclerAdapter adapter;
    private ArrayList<ConfirmData>mData;
    private FirebaseDatabase mFirebaseRef;
    private DatabaseReference mDatabaseRef;
    /**
     * Query and listener are kept as fields so onDestroyView can remove exactly this listener.
     */
    private Query pending;
    private ValueEventListener pendingListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_sikayet,container,false);
        mTrafikRv=view.findViewById(R.id.confirm_trafik_recycler);
        // reverseLayout is true, so index 0 is drawn at the bottom. With four entries, index 3
        // appears on top.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,true); //Verilerin altta gelmesini yukarı dönmesini sağlar.
        mTrafikRv.setLayoutManager(mLinearLayoutManager);
        mTrafikRv.setHasFixedSize(true);

        // Fires now and on every later change until the view is destroyed; each call rebuilds the
        // list and adapter from the whole snapshot, so approved or deleted entries vanish after
        // the write.
        pending = FirebaseDatabase.getInstance().getReference("mapTrafikDurum").orderByChild("permission").equalTo(false);
        pendingListener = pending.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A new list is created per update. The callbacks read the trafikData field when
                // clicked, so positions always match the adapter just set.
                trafikData=new ArrayList<>();
                for (DataSnapshot snapshot1:snapshot.getChildren())
                {
                    // getValue fills ConfirmData from the child's fields, including the key used
                    // below as the record path.
                    ConfirmData trafikDurumData =snapshot1.getValue(ConfirmData.class);
                    trafikData.add(trafikDurumData);
                    // The log also repeats the first item's title on every iteration.
                    Log.d(TAG,"Onay Bekleyen Radar İlanı Eklendi " + trafikDurumData.getTitle() +trafikData.get(0).getTitle());

                }
                // A new adapter per update keeps row positions aligned with trafikData. Calling
                // notifyDataSetChanged after setAdapter redraws from the same list.
                adapterTrafik=new TrafikRecyclerAdapter(getContext(),trafikData);
                mTrafikRv.setAdapter(adapterTrafik);
                adapterTrafik.notifyDataSetChanged();

                adapterTrafik.setOnItemClickListener(new TrafikRecyclerAdapter.OnSikayetItemClickListener() {
                    // Tapping the row itself does nothing on this screen; only the three buttons
                    // act.
                    @Override
                    public void onItemClick(int position) {

                    }

                    @Override
                    public void onInceleClick(int position) {

                        // Opens ContentActivity with title, date + " | " + time, description,
                        // image URL and radarConfirm set to true.
                        Intent intent = new Intent(getActivity(), ContentActivity.class);
                        ConfirmData infoData= trafikData.get(position);
                        intent.putExtra("title",infoData.getTitle());
                        intent.putExtra("date",infoData.getDate()+" | "+infoData.getTime());
                        intent.putExtra("desc",infoData.getDesc());
                        intent.putExtra("image",infoData.getImage_url());
                        intent.putExtra("radarConfirm",true);
                        startActivity(intent);


                    }

                    @Override
                    public void onCheckClick(int position) {
                        // A record without a key cannot be addressed, so the user gets a toast and
                        // nothing is written.
                        if (trafikData.get(position).getKey()!=null) {
                            // Only permission is changed, which takes the entry out of the
                            // equalTo(false) query.
                            updateConfirm(trafikData.get(position).getKey(),trafikData.get(position).getTitle(),"mapTrafikDurum");
                        }
                        else {
                            Toast.makeText(getContext(), "Geçerli bir id bulunamadı", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDeleteClick(int position) {

                        Log.d("RadarConfirmFragment","Radar delete button calisti");
                        // The key is passed to deleteConfirm without the null check that
                        // onCheckClick makes.
                        deleteConfirm(trafikData.get(position).getKey(),"mapTrafikDurum");

                    }
                });

            }

            // Read errors are ignored, and the list keeps its last contents.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops callbacks once the view, and with it mTrafikRv, is gone. This relies on
        // onCreateView having set both fields.
        pending.removeEventListener(pendingListener);
    }
    private boolean updateConfirm(String id,String title,String methodName) {

        String confirmId=id;
        // The path is methodName/id, for example mapTrafikDurum/k for key k.
        DatabaseReference mDatabaseRef2 = FirebaseDatabase.getInstance().getReference(methodName).child(confirmId);
        Map<String, Object> postValueConfirm = new HashMap<>();
        postValueConfirm.put("permission", true);
        // updateChildren merges only the permission key and leaves the record's other fields
        // untouched.
        mDatabaseRef2.updateChildren(postValueConfirm);
        Toast.makeText(getContext(), "İlan Yayına Alındı", Toast.LENGTH_SHORT).show();
        return true;
    }
    private  boolean deleteConfirm (String id,String methodName){

        DatabaseReference reference=FirebaseDatabase.getInstance().getReference(methodName).child(id);
        // Deletes the whole record. The live query then delivers a snapshot without it.
        reference.removeValue();
        Toast.makeText(getContext(), "İhbar başarıyla silindi ", Toast.LENGTH_SHORT).show();

        return true;


    }
}
