/*
 * Shows a list of News items in a RecyclerView, with the first item drawn as a large header and
 * every later item drawn as a card. getItemViewType returns 1 for position 0 and 2 for the rest,
 * and onCreateViewHolder uses that value to choose the layout. A single holder class looks up the
 * views of both layouts, so the fields of the layout it did not inflate are null. onBindViewHolder
 * repeats the position-0 test to decide which fields to fill. Row clicks go to a static listener
 * that every instance of the adapter shares.
 */
package com.dalrilix.samsunradarproject.News;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.dalrilix.samsunradarproject.DateSinceAgo;
import com.dalrilix.samsunradarproject.R;

import java.util.ArrayList;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.MyViewHolder> {
    private static final String TAG="NewsRecyclerViewAdapter";
    private Context context;
    private ArrayList<News> dataSet;
    /**
     * Static, so setting it on any adapter instance replaces the listener for every instance and
     * every holder.
     */
    private static OnItemClickListener mListener;
    private AdView mAdView;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public NewsRecyclerViewAdapter(Context context, ArrayList<News> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        // Type 1 comes only from position 0 in getItemViewType; every other value gets the card
        // layout.
        if(viewType==1){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_header,parent,false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview,parent,false);
        }

        MyViewHolder holder = new MyViewHolder(v);
       return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Builds the header text by joining the relative time and the clock time with " , ". For
        // example, if getTimeAgo returns "2 hours ago" and getTime returns "14:30", the header
        // shows "2 hours ago , 14:30".
        String start_desc=DateSinceAgo.getTimeAgo(dataSet.get(position).getTime_ago());
        //Object to String - - StringBuilder
        String since_ago=new StringBuilder().append(start_desc+" , "+dataSet.get(position).getTime()).toString();
            // Must stay in step with getItemViewType. A card holder has null header fields, so
            // binding header data into it would fail.
            if (position == 0){
                holder.main_title.setText(dataSet.get(position).getTitle());
                holder.imgProgressBar.setVisibility(View.INVISIBLE);
                Glide.with(context)
                        .load(dataSet.get(position).getImage_url())
                        .into(holder.img_main);
                holder.header_ago.setText(since_ago);

            }else{
                // The card splits the header's text across two views: date gets the relative time
                // and time gets " , " plus the clock time, so side by side they read the same.
                holder.title.setText(dataSet.get(position).getTitle());
                holder.date.setText(DateSinceAgo.getTimeAgo(dataSet.get(position).getTime_ago()));
                StringBuilder time=new StringBuilder().append(" , "+dataSet.get(position).getTime());
                holder.time.setText(time.toString());
                Glide.with(context)
                        .load(dataSet.get(position).getImage_url())
                        .into(holder.imageView);
        }
            Log.d(TAG,"NewsRecyclerViewAdapter position : "+ position + "eklendi-------->");


    }

    @Override
    public int getItemCount() {
        // The header counts as one of the items, so an empty list shows no rows at all.
        return dataSet.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        //recyclerview_header
        private ImageView img_main;
        private TextView header_ago;
        private TextView main_title;



        //cardview
        private ImageView imageView;
        private TextView title;
        private TextView date;
        private TextView time;
        private ProgressBar imgProgressBar;
        /**
         * Looks up the ids of both layouts, so one holder type serves both view types.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            imgProgressBar = itemView.findViewById(R.id.items_photo_progressbar);
            imageView=itemView.findViewById(R.id.card_image_view);
            date=itemView.findViewById(R.id.date_main);
            title=itemView.findViewById(R.id.title_cardview);
            time=itemView.findViewById(R.id.cardview_time);
            //recyclerview_header
            header_ago=itemView.findViewById(R.id.header_ago);
            img_main=itemView.findViewById(R.id.img_main);;
            main_title=itemView.findViewById(R.id.title_header_recycler);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        // Outside a layout pass the position can be NO_POSITION, for example after
                        // the item was removed. Such clicks are dropped.
                        int position =getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION){
                            mListener.onItemClick(position);
                            Log.d(TAG,"News pozisyon "+position +"calisti");


                        }
                    }

                }
            });
        }
    }
    /**
     * Assigns the shared static field, not a per-instance one.
     */
    public void setOnItemClickListener(NewsRecyclerViewAdapter.OnItemClickListener listener){
        this.mListener=listener;
    }
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return 1;
        }
        return 2;
    }
}
