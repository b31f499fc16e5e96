/*
 * Turns a list of ConfirmData entries into rows of the recycler_design_confirm layout, each with
 * an image, a title and three action buttons. onCreateViewHolder inflates a row and builds a
 * MyViewHolder, which routes clicks on the row and its buttons to one OnItemClickListener.
 * onBindViewHolder then fills that row's image and title for a position. The listener field is
 * static, so the last listener set through setOnItemClickListener on any instance serves every row
 * of every instance. Clicks made before any listener is set are ignored.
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

public class ConfirmRecyclerAdapter extends RecyclerView.Adapter<ConfirmRecyclerAdapter.MyViewHolder> {
    /**
     * Stored by reference, not copied, so getItemCount and binding read the caller's list live;
     * after changing it the owner has to notify the adapter before the rows match.
     */
    private ArrayList<ConfirmData> confirmData;
    private Context mContext;
    /**
     * Static and shared by all adapter instances and holders; it is read at click time, so setting
     * it after the adapter is attached still takes effect.
     */
    private static OnItemClickListener mListener;
    public static final String TAG = "ConfirmRecyclerAdapter";

    public ConfirmRecyclerAdapter(Context mContext, ArrayList<ConfirmData> confirmData) {
        this.mContext = mContext;
        this.confirmData = confirmData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_design_confirm, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The literal text "null" marks an entry with no image; such rows skip loading and clear
        // whatever the recycled view last showed.
        if (!confirmData.get(position).getImage_url().equals("null")) {
            // Picasso loads in the background; a new into() on a recycled ImageView replaces the
            // load still pending for the row it showed before.
            Picasso.with(mContext).load(confirmData.get(position).getImage_url()).into(holder.img_main);
        } else {
            // Without the cancel, a load still running from the view's previous row could finish
            // after the clear and show the wrong image.
            Picasso.with(mContext).cancelRequest(holder.img_main);
            holder.img_main.setImageDrawable(null);
        }

        // Hidden on every bind, whether or not an image load is still running.
        holder.imgProgressBar.setVisibility(View.INVISIBLE);
        holder.main_title.setText(confirmData.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return confirmData.size();
    }

    /**
     * Finds the row's views once per inflated row and attaches the click handlers. Each handler
     * looks up the adapter position when clicked instead of keeping the bound position, so a row
     * that has moved reports where it is now.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, img_main;
        private ProgressBar imgProgressBar;
        private TextView title;
        private TextView date;
        private TextView time;
        private TextView main_title;
        private ImageView inceleButton;
        private ImageView checkButton;
        private ImageView deleteButton;

        public MyViewHolder(@NonNull View itemView) {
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
                        // getAdapterPosition gives NO_POSITION for a removed item or while a
                        // layout pass is pending; passing it on would hand the listener an index
                        // that is not in the list.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                            Log.d(TAG, "RECYCLER  pozisyon "+position+"calisti");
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

    /**
     * Each method receives the adapter position, which is an index into the list the adapter was
     * built with: onItemClick for the row itself and one method for each button.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

        void onCheckClick(int position);

        void onInceleClick(int position);

        void onDeleteClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
