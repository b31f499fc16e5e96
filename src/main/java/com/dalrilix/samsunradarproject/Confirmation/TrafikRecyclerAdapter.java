/*
 * Shows ConfirmData records as rows from recycler_design_confirm, each with a Picasso-loaded image
 * and a title. Taps on the row or on its three buttons pass the row's adapter position to one
 * OnSikayetItemClickListener. That listener is stored statically, so every adapter instance shares
 * it and the last registration wins. The ViewHolder is a static nested class, so it reaches the
 * listener and TAG only because both are static.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.samsunradarproject.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TrafikRecyclerAdapter extends RecyclerView.Adapter<TrafikRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. Click positions index into the caller's own list.
     */
    private ArrayList<ConfirmData> mData;
    private Context context;
    /**
     * Shared by all instances of this adapter. Handlers read it at click time, so a listener set
     * after rows exist still receives clicks.
     */
    private static OnSikayetItemClickListener mListener;
    public static final String TAG = "TrafikRecyclerAdapter";

    /**
     * Each callback receives the row's adapter position. They cover the whole row, the inspect
     * button, the check button and the delete button.
     */
    public interface OnSikayetItemClickListener{

        void onItemClick(int position);
        void onInceleClick(int position);
        void onCheckClick(int position);
        void onDeleteClick(int position);

    }

    public void setOnItemClickListener(OnSikayetItemClickListener listener)
    {
        //Static olduğu için direk bu şekilde kullanabiliriz.
        mListener =listener;
    }
    /**
     * Static nested class, so it holds no reference to the adapter. It looks up the child views
     * once per inflated row.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder{
        private ImageView img_main;
        private TextView main_title;
        private ImageView inceleButton;
        private ImageView checkButton;
        private ImageView deleteButton;
        private ProgressBar imgProgressBar;

        public ViewHolder (View itemView){
            super(itemView);

            imgProgressBar=itemView.findViewById(R.id.confirm_photo_progressbar);
            img_main = itemView.findViewById(R.id.img_confirm);
            main_title = itemView.findViewById(R.id.title_confirm_recycler);
            inceleButton = itemView.findViewById(R.id.incele_material_button);
            checkButton = itemView.findViewById(R.id.check_material_button);
            deleteButton = itemView.findViewById(R.id.delete_material_button);

            // Each handler returns early without a listener and drops NO_POSITION (-1), which
            // RecyclerView reports while a row is removed or pending layout. This lets callbacks
            // index the list directly.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null)
                    {
                        int position =getAdapterPosition();
                        if (position!=RecyclerView.NO_POSITION)
                        {
                            mListener.onItemClick(position);
                            Log.d(TAG,"itemView :  pozisyon " + position + "calisti");
                        }

                    }

                }
            });

            // Same checks, forwarding to onInceleClick.
            inceleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (mListener!=null)
                    {
                        int position =getAdapterPosition();
                        if (position!=RecyclerView.NO_POSITION)
                        {
                            mListener.onInceleClick(position);

                        }

                    }

                }
            });

            // Same checks, forwarding to onCheckClick.
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener!=null)
                    {
                        int position =getAdapterPosition();
                        if (position!=RecyclerView.NO_POSITION)
                        {
                            mListener.onCheckClick(position);


                        }

                    }
                }
            });

            // Same checks, forwarding to onDeleteClick.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (mListener!=null)
                    {
                        int position =getAdapterPosition();
                        if (position!=RecyclerView.NO_POSITION)
                        {
                            mListener.onDeleteClick(position);

                        }

                    }

                }
            });


        }
    }

    public TrafikRecyclerAdapter(Context context, ArrayList<ConfirmData> Data){
        this.context = context;
        this.mData = Data;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so layout params resolve.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_design_confirm,viewGroup,false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder( TrafikRecyclerAdapter.ViewHolder viewHolder, int i) {
        // Picasso loads asynchronously, and a new request for a recycled ImageView replaces the
        // earlier one. The progress bar is hidden as soon as the request is issued.
        Picasso.with(context).load(mData.get(i).getImage_url()).into(viewHolder.img_main);
        viewHolder.imgProgressBar.setVisibility(View.INVISIBLE);
        viewHolder.main_title.setText(mData.get(i).getTitle());
    }

    @Override
    public int getItemCount() {
        // Equals the list size, so an empty list shows no rows. A null list would throw
        // NullPointerException here.
        return mData.size();
    }

}
