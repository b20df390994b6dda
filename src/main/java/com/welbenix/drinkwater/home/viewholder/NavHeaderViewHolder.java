/*
 * Wraps a header row view for a RecyclerView adapter and binds no data.
 */
package com.welbenix.drinkwater.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NavHeaderViewHolder extends RecyclerView.ViewHolder {
    public NavHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
