/*
 * Binds a list of Radar entries to a RecyclerView, drawing position 0 in the header layout and
 * every other position as a card. For each row it shows the title, a relative time from
 * DateSinceAgo, an image loaded by Glide and an icon chosen from the row's category. Clicks go
 * from each holder to one static onRadarClickListener that a host such as fragmentNotice sets. The
 * listener gets the adapter position back, so the host can index its own list.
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
import com.dalrilix.samsunradarproject.Radar.Radar;

import java.util.ArrayList;

public class radarRecyclerViewAdapter extends RecyclerView.Adapter<radarRecyclerViewAdapter.MyViewHolder> {

    public static final String TAG = "radarRecyclerView";
    /**
     * Kept as passed in. fragmentNotice builds a new adapter with a new joined list on each
     * update.
     */
    private ArrayList<Radar> radarData;
    private Context mContext;
    private static onRadarClickListener mListener;


    public radarRecyclerViewAdapter(Context mContext, ArrayList<Radar> radarData) {
        this.mContext = mContext;
        this.radarData = radarData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Types come from getItemViewType: 1 is the header, and any other value is a card.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_header, parent, false);


        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if(position == 0)
        {
            // Header time is the DateSinceAgo text for time_ago, then " , " and the row's time.
            String yeni_time = DateSinceAgo.getTimeAgo(radarData.get(position).getTime_ago()) +" , "+ radarData.get(position).getTime();
            // A null image_url loads nothing and clears the previous row's picture.
            if (radarData.get(position).getImage_url() != null) {
                // Entries without a photo show a default image
                if (radarData.get(position).getImage_url().equals("notfoundresim")){
                    Glide.with(mContext).load("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/samsunradarmy_ihbar.png?alt=media&token=YOUR_DOWNLOAD_TOKEN").into(holder.img_main);
                }
                else
                {
                    Glide.with(mContext).load(radarData.get(position).getImage_url()).into(holder.img_main);
                }
            } else {
                Glide.with(mContext).clear(holder.img_main);
            }
            holder.imgProgressBar.setVisibility(View.INVISIBLE);
            holder.main_title.setText(radarData.get(position).getTitle());
            holder.header_ago.setText(yeni_time);
            Log.e(TAG , "CATEGORY " + radarData.get(position).getTitle() + radarData.get(position).getCategory());
            // The null check must come first, since a switch on a null String throws
            // NullPointerException. The strings dikkat, kazalar and trafficdurumu pick their map
            // icons. Null and any other value get the red radar icon, so a category of "kaza"
            // falls to the default because it is not "kazalar".
            if (radarData.get(position).getCategory() != null){
                String category = radarData.get(position).getCategory();
                switch (category){
                    case "dikkat":
                        holder.headerIMG.setImageResource(R.drawable.ic_alert);
                        break;
                    case "kazalar":
                        holder.headerIMG.setImageResource(R.drawable.ic_trafikkazamap);
                        break;
                    case"trafficdurumu":
                        holder.headerIMG.setImageResource(R.drawable.ic_trafficstatemap);
                        break;
                    default:
                        holder.headerIMG.setImageResource(R.drawable.radar_icon_red);
                        break;
                }
            }
            else
            {
                holder.headerIMG.setImageResource(R.drawable.radar_icon_red);
            }
        } else {
            holder.title.setText(radarData.get(position).getTitle());
            // Cards split the time: date shows only the DateSinceAgo text, and time shows " , "
            // plus the stored time, so a time of 14:05 appears as " , 14:05".
            String vactime = radarData.get(position).getTime();
            vactime =  " , " + vactime;
            holder.date.setText(DateSinceAgo.getTimeAgo(radarData.get(position).getTime_ago()));
            holder.time.setText(vactime);

            // The null check comes before equals, which would throw on a null URL. A null URL
            // clears the card image, so a recycled card does not keep the previous row's picture.
            if (radarData.get(position).getImage_url() != null ) {
                if (radarData.get(position).getImage_url().equals("notfoundresim")){
                    Glide.with(mContext).load("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/samsunradarmy_ihbar.png?alt=media&token=YOUR_DOWNLOAD_TOKEN").into(holder.imageView);
                }
                else
                {
                    Glide.with(mContext).load(radarData.get(position).getImage_url()).into(holder.imageView);
                }
            } else {
                Glide.with(mContext).clear(holder.imageView);
            }
            // Same category mapping as the header, applied to the card's small icon.
            if (radarData.get(position).getCategory() != null){
                String category = radarData.get(position).getCategory();
                switch (category){
                    case "dikkat":
                        holder.kategoriImage.setImageResource(R.drawable.ic_alert);
                        break;
                    case "kazalar":
                        holder.kategoriImage.setImageResource(R.drawable.ic_trafikkazamap);
                        break;
                    case"trafficdurumu":
                        holder.kategoriImage.setImageResource(R.drawable.ic_trafficstatemap);
                        break;
                    default:
                        holder.kategoriImage.setImageResource(R.drawable.radar_icon_red);
                        break;
                }
            }
            else
            {
                holder.kategoriImage.setImageResource(R.drawable.radar_icon_red);
            }
        }
    }

    @Override
    public int getItemCount() {
        return radarData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView title;
        private TextView date;
        private TextView time;
        private ProgressBar imgProgressBar;
        private TextView header_ago;
        private TextView main_title;
        private ImageView img_main,kategoriImage,headerIMG;


        /**
         * The views of both layouts are looked up, and ids the inflated layout lacks come back
         * null. onBindViewHolder touches only the set that matches the position's layout.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.card_image_view);
            title = itemView.findViewById(R.id.title_cardview);
            date = itemView.findViewById(R.id.date_main);
            time = itemView.findViewById(R.id.cardview_time);
            header_ago = itemView.findViewById(R.id.header_ago);
            imgProgressBar = itemView.findViewById(R.id.items_photo_progressbar);
            img_main = itemView.findViewById(R.id.img_main);
            main_title = itemView.findViewById(R.id.title_header_recycler);
            kategoriImage = itemView.findViewById(R.id.ilanKategori);
            headerIMG = itemView.findViewById(R.id.ilanHeaderImg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                    {
                        int position = getAdapterPosition();
                        // Clicks during a removal or before the next layout return NO_POSITION and
                        // are dropped.
                        if (position != RecyclerView.NO_POSITION)
                        {
                            mListener.OnRadarClick(position);
                            Log.d(TAG, " RADAR pozisyon " + position + "calisti");
                        }
                    }
                }
            });




        }

    }
    public interface onRadarClickListener {
        void OnRadarClick(int position);
    }

    public void setOnRadarClickListener(onRadarClickListener mListener)
    {

        // The listener is static, so the last one set serves every instance of this adapter.
        radarRecyclerViewAdapter.mListener = mListener;
    }




    // The first item is shown as a header, the rest as cards
    @Override
    public int getItemViewType(int position)
    {
        // The values 1 and 2 must match what onCreateViewHolder checks.
        if (position == 0)
        {

            return 1;
        } else
        {
            return 2;
        }
    }



}
