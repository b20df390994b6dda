package com.welbenix.drinkwater.home.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.viewholder.NavDrawerViewHolder;
import com.welbenix.drinkwater.home.viewholder.NavHeaderViewHolder;

/**
 * Drawer list adapter. Position 0 is always the header, and positions 1..n are the nav items, one
 * per navTitle entry.
 */
public class NavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context = null;
    private String[] navTitle = null;
    private Integer[] navIcon = null;
    private TypedArray typedArray = null;

    public NavAdapter(String[] mTitle, TypedArray mIcons, Context context) {
        navTitle = mTitle;
        typedArray = mIcons;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    // Inflates the header layout or the drawer item layout according to viewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder result = null;

        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_nav_header, parent, false);
            result = new NavHeaderViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.drawer_item_layout, parent, false);
            result = new NavDrawerViewHolder(v);
        }

        // result stays null only for a view type other than the two constants, and getItemViewType
        // never returns one.
        return result;
    }

    /**
     * Only position 0 is the header. getItemCount adds exactly one slot for it.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    // Below we have overided the onBindViewHolder which is called per Item in
    // Collection View. If the holder at the current position is ViewHolder
    // Set the title and icon for the particular row
    //

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is never bound. Item holders get the raw adapter position, which still
        // includes the header offset, so the first title row arrives as 1, not 0.
        if (holder instanceof NavDrawerViewHolder) {
            ((NavDrawerViewHolder) holder).onBind(position, context, navTitle, typedArray);
        }
    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        return navTitle.length + 1; // the number of items in the list will be +1 the titles including the header view.
    }
}
