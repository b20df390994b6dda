/*
 * Supplies the pages of a pager that offers one serving size per page, where the page count is the
 * length of glassInfo and each page pairs the label at its index with the icon at the same index
 * of the TypedArray. instantiateItem builds a page, adds it to the container and returns the view
 * itself as the page key. isViewFromObject matches that key by identity, and destroyItem removes
 * it again. Tapping a page reports its position to the GlassSizeListener given at construction, if
 * one was given.
 */
package com.welbenix.drinkwater.home.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.iface.GlassSizeListener;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context = null;
    private String[] glassInfo = null;
    private TypedArray glassIcon = null;
    LayoutInflater layoutInflater = null;
    private GlassSizeListener glassSizeListener = null;
    private int pos = 0;

    public ViewPagerAdapter(Context context, String[] glassInfo, TypedArray glassIcon, GlassSizeListener glassSizeListener) {
        this.context = context;
        this.glassInfo = glassInfo;
        this.glassIcon = glassIcon;
        this.glassSizeListener = glassSizeListener;
    }

    @Override
    public int getCount() {
        return glassInfo.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The inflater is looked up from the context each time a page is built and kept in the
        // field.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.custom_select_serving_size, container, false);


        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.ser_linear_layout);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.custom__size_drink_glass);
        Button button = (Button) itemView.findViewById(R.id.custom_glass_serving_quantity_unit);
        // Positions run up to getCount() - 1, so glassIcon needs at least as many entries as
        // glassInfo; getResourceId returns -1 when the entry at that index holds no resource.
        imageView.setImageResource(glassIcon.getResourceId(position, -1));
        button.setText(glassInfo[position]);
        // The whole page is the tap target, not only the button. Because position is captured per
        // page, tapping the third page calls glassListener(2).
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (glassSizeListener != null)
                    glassSizeListener.glassListener(position);
            }
        });

        // PagerAdapter leaves adding the page view to this method; the same view comes back as the
        // object passed to destroyItem.
        container.addView(itemView);


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
