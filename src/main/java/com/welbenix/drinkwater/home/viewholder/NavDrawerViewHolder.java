/*
 * Holds one navigation drawer row, finding its icon and title views once in the constructor and
 * filling them on each bind from a title array and an icon TypedArray indexed in step.
 */
package com.welbenix.drinkwater.home.viewholder;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbenix.drinkwater.R;

public class NavDrawerViewHolder extends RecyclerView.ViewHolder {
    private ImageView drawerImage = null;
    private TextView drawerText = null;
    private Context context = null;

    public NavDrawerViewHolder(View itemView) {
        super(itemView);
        this.drawerImage = (ImageView) itemView.findViewById(R.id.iv_NavIcon);
        this.drawerText = (TextView) itemView.findViewById(R.id.tv_NavTitle);
    }

    /**
     * Both arrays are read at position - 1, so position 1 shows entry 0, and binding position 0
     * would index navTitles at -1 and throw.
     */
    public void onBind(int position, Context context, String navTitles[], TypedArray navIcons) {
        this.context = context;
        this.drawerImage.setImageResource(navIcons.getResourceId(position - 1, -1));
        this.drawerText.setText(navTitles[position - 1]);

    }
}
