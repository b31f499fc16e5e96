/*
 * Adapter that shows position 0 as a large header card and every later entry as a normal card,
 * binding titles, time-ago text and Glide-loaded images from the list it is given. One view holder
 * class serves both layouts. It looks up views from both, and binding uses only those of the
 * layout that getItemViewType chose for that position. Item taps are passed by adapter position to
 * the listener set through setOnItemClickListener.
 */
package com.dalrilix.samsunradarproject.KayipCalinti;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrilix.samsunradarproject.DateSinceAgo;
import com.dalrilix.samsunradarproject.R;

import java.util.ArrayList;

public class KayipCalintiRecyclerView extends RecyclerView.Adapter<KayipCalintiRecyclerView.MyViewHolder> {

    public static final String TAG = "KayipRecyclerAdapter";
    Context mContext;
    ArrayList<KayipCalinti> kayipCalintiData;
    /**
     * Holds only the view inflated most recently; each holder keeps its own itemView.
     */
    private View itemLayoutView;
    private KayipCalintiRecyclerView.OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }


    public KayipCalintiRecyclerView(Context mContext, ArrayList<KayipCalinti> kayipData) {
        this.mContext = mContext;
        this.kayipCalintiData = kayipData;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView img_main;
        private TextView title, date, time_ago;
        private TextView main_title;
        private ProgressBar imgProgressBar;

        /**
         * Views missing from the inflated layout come back null from findViewById, which is why
         * onBindViewHolder touches only one set of views per position.
         */
        public MyViewHolder(View itemView) {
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
                    if (mListener != null) {
                        // getAdapterPosition returns NO_POSITION while the item is being removed
                        // or the data re-laid out; such taps are dropped instead of passing an
                        // invalid index.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                            Log.d(TAG, "Kayip Calinti "+position + "calisti");

                        }
                    }
                }
            });
        }
    }


    @Override
    public KayipCalintiRecyclerView.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Type 1 is returned only for position 0 and gets the header layout; type 2 gets the card
        // layout.
        if(viewType == 1){
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_header, parent, false);

        }
        else {
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview, parent, false);
        }


        return new KayipCalintiRecyclerView.MyViewHolder(itemLayoutView);
    }


    @Override
    public void onBindViewHolder(KayipCalintiRecyclerView.MyViewHolder holder, final int position) {



        // Must agree with getItemViewType: position 0 was inflated from the header layout, so only
        // header views are bound.
        if (position == 0 ) {
            Glide.with(mContext)
                    .load(kayipCalintiData.get(position).getImage_url())
                    .into(holder.img_main);
            // The progress bar is hidden as soon as the load is started, not when Glide finishes
            // it.
            holder.imgProgressBar.setVisibility(View.INVISIBLE);
            holder.main_title.setText(kayipCalintiData.get(position).getTitle());
            holder.time_ago.setText(DateSinceAgo.getTimeAgo(kayipCalintiData.get(position).getTime_ago()));


        } else {
            // Reads as the time-ago text, " , ", then the entry's time; for example, ago text A
            // and time T give "A , T".
            holder.date.setText(new StringBuilder()
                            .append(DateSinceAgo.getTimeAgo(kayipCalintiData.get(position).getTime_ago()))
                            .append(" , ")
                            .append(kayipCalintiData.get(position).getTime())
                            .toString()
            );
           holder.title.setText(kayipCalintiData.get(position).getTitle());
            Glide.with(mContext)
                    .load(kayipCalintiData.get(position).getImage_url())
                    .into(holder.imageView);

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first item is a header; with an empty list no view type is requested at all.
        if(position ==0){
            return 1;
        }else{
            return 2;
        }

    }


    @Override
    public int getItemCount() {
        // Size of the list passed to the constructor; the activity builds a new adapter rather
        // than changing this list.
        return kayipCalintiData.size();
    }

    public void setOnItemClickListener(KayipCalintiRecyclerView.OnItemClickListener listener) {
        mListener = listener;
    }

}
