/*
 * Binds a list of Notice items to a RecyclerView, using the header layout for position 0 and the
 * card layout for every other position. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills only the views that layout has. Clicks
 * go from the holder to one static onNoticeClickListener set through setOnNoticeListener.
 */
package com.dalrilix.samsunradarproject.u130hbarlar;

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
import com.dalrilix.samsunradarproject.DateSinceAgo;
import com.dalrilix.samsunradarproject.R;

import java.util.ArrayList;

public class noticeRecyclerViewAdapter extends RecyclerView.Adapter<noticeRecyclerViewAdapter.MyViewHolder>{

    Context context;
    /**
     * Kept as given, not copied, so the adapter sees the caller's list directly.
     */
    ArrayList<Notice> noticeData;
    private static onNoticeClickListener mListener;
    /**
     * Holds the view inflated last; it is only used to build the returned holder.
     */
    private View itemLayoutView;

    public noticeRecyclerViewAdapter(Context context, ArrayList<Notice> noticeData) {
        this.context = context;
        this.noticeData = noticeData;

    }

    // The first item is shown as a header, the rest as cards
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {

            // The values 1 and 2 are the ones onCreateViewHolder checks, and any value other than
            // 1 gets the card layout.
            return 1;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_header, parent, false);
        } else {
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview, parent, false);
        }
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        if (position == 0) {
            // The header line is the DateSinceAgo text for time_ago, then " , " and the stored
            // time.
            String yeni_time = DateSinceAgo.getTimeAgo(noticeData.get(position).getTime_ago()) +" , "+ noticeData.get(position).getTime();
            Glide.with(context).load(noticeData.get(position).getImage_url()).into(holder.img_main);
            // The spinner is hidden as soon as the load starts, not when the image arrives.
            holder.imgProgressBar.setVisibility(View.INVISIBLE);
            holder.main_title.setText(noticeData.get(position).getTitle());
            holder.time_ago.setText(yeni_time);

        } else {
            String yeni_time = DateSinceAgo.getTimeAgo(noticeData.get(position).getTime_ago()) +" , "+ noticeData.get(position).getTime();
            holder.date.setText(yeni_time);
            holder.title.setText(noticeData.get(position).getTitle());
            Glide.with(context).load(noticeData.get(position).getImage_url()).into(holder.imageView);

        }
    }

    @Override
    public int getItemCount() {
        // With an empty list nothing is bound, so position 0 exists only when there is at least
        // one item.
        return noticeData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView main_title,time_ago;
        private ImageView img_main;
        private ImageView imageView;
        private TextView title;
        private TextView date;
        private ProgressBar imgProgressBar;


        /**
         * Looks up the views of both layouts. findViewById returns null for ids the inflated
         * layout lacks, so a header holder has null card views and the reverse. Binding touches
         * only the set that matches the position.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProgressBar = itemView.findViewById(R.id.items_photo_progressbar);
            imageView = itemView.findViewById(R.id.card_image_view);
            date = itemView.findViewById(R.id.date_main);
            title = itemView.findViewById(R.id.title_cardview);
            time_ago = itemView.findViewById(R.id.header_ago);
            img_main = itemView.findViewById(R.id.img_main);
            main_title = itemView.findViewById(R.id.title_header_recycler);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                    {
                        int position = getAdapterPosition();
                        // NO_POSITION is returned while the item is being removed or the data
                        // changed before the next layout, so such clicks are dropped.
                        if (position != RecyclerView.NO_POSITION)
                        {
                            mListener.onNoticeClick(position);
                            Log.d("Constraints", "itemview Notice pozisyon " + position + "calisti");
                        }
                    }
                }
            });

        }


    }
    public interface onNoticeClickListener {
         void onNoticeClick(int position);
    }
    public void setOnNoticeListener(onNoticeClickListener mListener) {

        // The listener is static, so the last one set serves every instance of this adapter.
        noticeRecyclerViewAdapter.mListener = mListener;
    }
}
