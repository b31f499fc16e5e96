/*
 * Shows a list of ConfirmData records as rows built from recycler_design_confirm, each with an
 * image that Picasso loads from the record's image URL and the record's title. A tap on the whole
 * row, or on any of its three image buttons, passes that row's adapter position to one
 * OnKazaItemClickListener, which the owner registers through setOnItemClickListener. The listener
 * sits in a static field, so every instance of this adapter shares it and the most recent
 * registration wins. Until a listener is set, taps do nothing.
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

public class KazaRecyclerAdapter extends RecyclerView.Adapter<KazaRecyclerAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied: click positions index straight into the caller's own list, so
     * the caller must change that list only together with notifying or replacing this adapter.
     */
    private ArrayList<ConfirmData> mKazaData;
    private Context context;
    /**
     * Static, so it is shared across all adapter instances. ViewHolders read it when a click
     * happens, not when they are built, which lets a listener set after rows exist still receive
     * clicks.
     */
    private static OnKazaItemClickListener mListener;
    public static final String TAG = "KazaRecyclerAdapter";

    /**
     * Each callback receives the adapter position of the row. The four callbacks cover the whole
     * row, the inspect button, the check button and the delete button.
     */
    public interface OnKazaItemClickListener{

        void onItemClick(int position);
        void onInceleClick(int position);
        void onCheckClick(int position);
        void onDeleteClick(int position);

    }

    public void setOnItemClickListener(OnKazaItemClickListener listener)
    {
        //Static olduğu için direk bu şekilde kullanabiliriz.
        mListener =listener;
    }
    /**
     * Non-static inner class that resolves its child views once per inflated row, so binding a
     * recycled row does not repeat findViewById.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{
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

            // All four handlers follow the same guard. Without a listener they do nothing. They
            // read the position at click time and drop NO_POSITION (-1), which RecyclerView
            // reports while a row is being removed or awaiting layout, so a callback can index the
            // list without a bounds check for -1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null)
                    {
                        int position =getAdapterPosition();
                        if (position!=RecyclerView.NO_POSITION)
                        {
                            mListener.onItemClick(position);
                            Log.d(TAG,"KAZA->RECYCLER  pozisyon " + position + "calisti");
                        }

                    }

                }
            });

            // Same guard as the row click, but forwards to onInceleClick.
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

            // Forwards to onCheckClick under the same listener and position checks.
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

            // Forwards to onDeleteClick under the same listener and position checks.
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

    /**
     * The context is kept only for Picasso when binding.
     */
    public KazaRecyclerAdapter(Context context, ArrayList<ConfirmData> Data){
        this.context = context;
        this.mKazaData = Data;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the row's layout params resolve.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_design_confirm,viewGroup,false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder( KazaRecyclerAdapter.ViewHolder viewHolder, int i) {
        // Picasso loads the URL asynchronously. When a recycled holder is bound again, the new
        // request for the same ImageView replaces the earlier one. The progress bar is hidden
        // right after the request is issued, not when the image arrives.
        Picasso.with(context).load(mKazaData.get(i).getImage_url()).into(viewHolder.img_main);
        viewHolder.imgProgressBar.setVisibility(View.INVISIBLE);
        viewHolder.main_title.setText(mKazaData.get(i).getTitle());
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows. A null list would throw
        // NullPointerException here.
        return mKazaData.size();
    }

}
