/*
 * Binds ConfirmData entries to the recycler_design_confirm row layout, loading each row's image
 * through Picasso and setting its title. A row click or a click on any of its three buttons goes
 * to one static OnBloodItemClickListener. The holder looks up the adapter position when clicked
 * and passes it on only when it is valid. Because the listener is static, the last one set on any
 * instance serves all instances. It is read at click time, so it may be set after the adapter is
 * attached.
 */
package com.dalrilix.samsunradarproject.Confirmation;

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

import com.dalrilix.samsunradarproject.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DikkatRecycler extends RecyclerView.Adapter<DikkatRecycler.ViewHolder> {

    /**
     * Kept by reference; the owner's list is what getItemCount and binding read.
     */
    private ArrayList<ConfirmData> mDikkatData;
    private Context context;
    /**
     * One field for the whole class: every instance and every holder calls whichever listener was
     * set last.
     */
    private static OnBloodItemClickListener mListener;

    public static final String TAG = "DikkatRecycler";

    public DikkatRecycler(Context context, ArrayList<ConfirmData> mDikkatData) {
        this.context = context;
        this.mDikkatData = mDikkatData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same row layout as ConfirmRecyclerAdapter, so the view ids looked up in
        // ViewHolder must exist in it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_design_confirm, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each entry's URL is passed to Picasso as it is; a new into() on a recycled view replaces
        // the load still pending for its previous row.
        Picasso.with(context).load(mDikkatData.get(position).getImage_url()).into(holder.img_main);


        // Hidden on every bind, even while the image may still be loading.
        holder.imgProgressBar.setVisibility(View.INVISIBLE);
        holder.main_title.setText(mDikkatData.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return mDikkatData.size();
    }

    /**
     * Each callback gets the adapter position, an index into the list this adapter was built with.
     */
    public interface OnBloodItemClickListener {

        void onItemClick(int position);

        void onCheckClick(int position);

        void onInceleClick(int position);

        void onDeleteClick(int position);
    }

    public void setOnItemClickListener(OnBloodItemClickListener listener) {
        mListener = listener;
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. It looks up the
     * row's views once and sets up click handlers that check the listener and the position at
     * click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_main;
        private ProgressBar imgProgressBar;
        private TextView main_title;
        private ImageView inceleButton;
        private ImageView checkButton;
        private ImageView deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProgressBar = itemView.findViewById(R.id.confirm_photo_progressbar);
            img_main = itemView.findViewById(R.id.img_confirm);
            main_title = itemView.findViewById(R.id.title_confirm_recycler);
            inceleButton = itemView.findViewById(R.id.incele_material_button);
            checkButton = itemView.findViewById(R.id.check_material_button);
            deleteButton = itemView.findViewById(R.id.delete_material_button);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION comes back for a removed item or while a layout pass is
                        // pending; skipping it keeps -1 away from the listener, which uses the
                        // position as a list index.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                            Log.d(TAG, "BLOOD->RECYCLER  pozisyon " + position + "calisti");
                        }

                    }
                }
            });

            inceleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onInceleClick(position);
                        }

                    }


                }
            });

            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onCheckClick(position);
                        }

                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onDeleteClick(position);
                        }

                    }
                }
            });
        }
    }
}
