/*
 * Shows a fixed String array in a RecyclerView, one row per element. onCreateViewHolder inflates a
 * row and stores its two text views and an exposure layout in the holder. onBindViewHolder fills
 * those views from items by position. A single shared listener shows a toast with the tapped
 * title's text.
 */
package com.wp.exposure.demo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.wp.exposure.view.ExposureLinearLayout;
import com.ixvatia.analytics.R;

import android.util.Log;

public class MyRVAdapter extends RecyclerView.Adapter<MyRVAdapter.ViewHolder> {

    public static final String TAG = "MyAdapter";
    public String[] items;
    /**
     * One instance is shared by every row. It casts the clicked view to TextView, so it may only
     * be attached to text views, as is done with titleView.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(v.getContext(),
                    ((TextView)v).getText(),
                    Toast.LENGTH_SHORT).show();
        }
    };

    public MyRVAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public MyRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_text_view, parent, false);

        // Logs the row view's identity hash in hex, so new holders show up in the log and reused
        // ones do not.
        Log.d(TAG, "onCreateViewHolder: " + Integer.toHexString(view.hashCode()));

        final ViewHolder h = new ViewHolder(view);
        h.titleView = view.findViewById(R.id.tv1);
        h.subtitleView = view.findViewById(R.id.tv2);
        // Only the title gets the click listener; the subtitle is not clickable through this
        // adapter.
        h.titleView.setOnClickListener(itemClickListener);

        h.subtitleLayout = view.findViewById(R.id.tv2Layout);

        return h;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position lies between 0 and items.length - 1 because getItemCount reports items.length.
        holder.titleView.setText(items[position]);
        holder.subtitleView.setText(items[position]);

        // Tags the exposure layout with data built from the row position; for position 3 the value
        // is "3: 哈哈哈".
        holder.subtitleLayout.setExposureBindData(position + ": 哈哈哈");
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows; items must not be null or this throws.
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView subtitleView;
        public LinearLayout rootLayout;
        public ExposureLinearLayout subtitleLayout;
        /**
         * Only rootLayout is set here; the other fields are filled by onCreateViewHolder after
         * construction.
         */
        public ViewHolder(LinearLayout v){
            super(v);
            rootLayout = v;
        }
    }
}
